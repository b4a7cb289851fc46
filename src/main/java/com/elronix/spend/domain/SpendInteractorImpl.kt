/*
 * Implements SpendInteractor over ElronixApi. Every network call runs on Dispatchers.IO, and the
 * latest rate and key per asset id are kept in concurrent maps. Stored values answer a request
 * while every asked-for entry is unexpired; otherwise the API is called. Changes are emitted on a
 * shared flow that is merged with the host's accounts into events, and signOut clears both stores.
 */
package com.elronix.spend.domain

import com.elronix.core.Elronix
import com.elronix.core.ElronixApi
import com.elronix.core.entity.Account
import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.Brand
import com.elronix.core.entity.CommerceSession
import com.elronix.core.entity.ExchangeRate
import com.elronix.core.entity.ExchangeRatesResponse
import com.elronix.core.entity.OneTimeKey
import com.elronix.spend.main.main_screen.Event
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.withContext

/** Talks to the Elronix API through [api]; keeps rates and keys in memory. */
internal class SpendInteractorImpl(private val api: ElronixApi) : SpendInteractor {
    /**
     * One rate per asset id, whatever its unit of account, so a fetch in another unit overwrites
     * the entry.
     */
    private val exchangeRates = ConcurrentHashMap<String, ExchangeRate>()
    private val oneTimeKeys = ConcurrentHashMap<String, OneTimeKey>()
    /**
     * Has no replay, so a collector sees only events emitted after it subscribes. The buffer of 64
     * lets emit return without waiting for slow collectors until the buffer fills.
     */
    private val ownEvents = MutableSharedFlow<Event>(extraBufferCapacity = 64)

    /**
     * The StateFlow delivers its current value first on collection, so withIndex marks index 0 as
     * cached and every later value as live.
     */
    override val events: Flow<Event> = merge(
        Elronix.appAccounts.withIndex().map { Event.AppAccountsUpdate(it.value, cached = it.index == 0) },
        ownEvents
    )

    /**
     * Returns null when any id has no stored entry (the return exits fresh) or when any entry has
     * expired. Example: with now at 1000 and expiries of 1200 and 900, the result is null. An
     * empty id list gives an empty list.
     */
    private fun <T> Map<String, T>.fresh(assetIds: List<String>, expiresAt: (T) -> Long): List<T>? {
        val now = System.currentTimeMillis() / 1000
        val stored = assetIds.map { this[it] ?: return null }
        return stored.takeIf { list -> list.all { expiresAt(it) > now } }
    }

    override fun getLocalAppAccounts(): List<AppAccount> = Elronix.appAccounts.value

    override fun getLocalExchangeRates(): List<ExchangeRate> = exchangeRates.values.toList()

    override fun getLocalOneTimeKeys(): List<OneTimeKey> = oneTimeKeys.values.toList()

    override suspend fun getExchangeRatesSmart(assetIds: List<String>, unitOfAccount: String): ExchangeRatesResponse {
        // Only rates in the requested unit count, so a stored USD rate cannot answer a request in
        // another unit.
        exchangeRates.filterValues { it.unitOfAccount == unitOfAccount }
            .fresh(assetIds) { it.expiresAt }?.let { return ExchangeRatesResponse(it) }
        val response = withContext(Dispatchers.IO) { api.getExchangeRates(assetIds, unitOfAccount) }
        // The rates are stored before the event, so collectors calling getLocalExchangeRates
        // already see them.
        response.data.forEach { exchangeRates[it.asset] = it }
        ownEvents.emit(Event.ExchangeRatesUpdate)
        return response
    }

    override suspend fun getOneTimeKeysSmart(assetIds: List<String>): List<OneTimeKey> =
        oneTimeKeys.fresh(assetIds) { it.expiresAt }
            ?: withContext(Dispatchers.IO) { api.getOneTimeKeys(assetIds) }

    override suspend fun saveOneTimeKeys(keys: List<OneTimeKey>) {
        keys.forEach { oneTimeKeys[it.asset] = it }
        ownEvents.emit(Event.OneTimeKeysUpdate)
    }

    /**
     * The account is emitted only after a successful call. An API error propagates and emits
     * nothing.
     */
    private suspend fun account(call: ElronixApi.() -> Account): Account =
        withContext(Dispatchers.IO) { api.call() }.also { ownEvents.emit(Event.Account(it)) }

    override suspend fun getAccount(): Account = account { getAccount() }

    override suspend fun deleteAccount(): Account = account { deleteAccount() }

    override suspend fun restoreAccount(): Account = account { restoreAccount() }

    /**
     * Emits a null account. The host accounts in Elronix are left as they are.
     */
    override suspend fun signOut() {
        exchangeRates.clear()
        oneTimeKeys.clear()
        ownEvents.emit(Event.Account(null))
    }

    override suspend fun getBrands(): List<Brand> = withContext(Dispatchers.IO) { api.getBrands() }

    override suspend fun createCommerceSession(
        brandId: String,
        amount: BigDecimal,
        assetId: String,
        unitOfAccount: String
    ): CommerceSession = withContext(Dispatchers.IO) {
        // The session is emitted on events only after the call succeeds.
        api.createCommerceSession(brandId, amount, assetId, unitOfAccount)
    }.also { ownEvents.emit(Event.CommerceSessionUpdate(it)) }
}
