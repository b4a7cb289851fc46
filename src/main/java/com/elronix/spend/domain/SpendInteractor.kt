/*
 * The boundary the spend view models call for data. Local getters return what is already held,
 * without suspending. The suspending calls may reach the network, and events carries changes that
 * any caller can observe.
 */
package com.elronix.spend.domain

import com.elronix.core.entity.Account
import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.Brand
import com.elronix.core.entity.CommerceSession
import com.elronix.core.entity.ExchangeRate
import com.elronix.core.entity.ExchangeRatesResponse
import com.elronix.core.entity.OneTimeKey
import com.elronix.spend.main.main_screen.Event
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow

internal interface SpendInteractor {
    /** The host's accounts (the current ones cached) merged with this interactor's events. */
    val events: Flow<Event>

    fun getLocalAppAccounts(): List<AppAccount>

    fun getLocalExchangeRates(): List<ExchangeRate>

    fun getLocalOneTimeKeys(): List<OneTimeKey>

    /** The stored rates while none asked for has expired; else fetched, stored and reported. */
    suspend fun getExchangeRatesSmart(assetIds: List<String>, unitOfAccount: String): ExchangeRatesResponse

    /** The stored keys while none asked for has expired; else fetched, but not stored. */
    suspend fun getOneTimeKeysSmart(assetIds: List<String>): List<OneTimeKey>

    /**
     * Keys reach the store only through this method, since getOneTimeKeysSmart does not store what
     * it fetches.
     */
    suspend fun saveOneTimeKeys(keys: List<OneTimeKey>)

    suspend fun getAccount(): Account

    suspend fun deleteAccount(): Account

    suspend fun restoreAccount(): Account

    suspend fun signOut()

    suspend fun getBrands(): List<Brand>

    suspend fun createCommerceSession(brandId: String, amount: BigDecimal, assetId: String, unitOfAccount: String): CommerceSession
}
