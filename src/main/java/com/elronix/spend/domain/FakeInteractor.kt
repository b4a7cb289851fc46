/*
 * Implements SpendInteractor with MockFactory data, with no network and no state, for previews.
 * events emits one cached accounts update and then completes. Every fetch returns the same single
 * rate, key, account or brand whatever ids are asked for. Saving keys and signing out do nothing,
 * and a commerce session comes back without data, so it carries no fee.
 */
package com.elronix.spend.domain

import com.elronix.core.entity.CommerceSession
import com.elronix.core.entity.ExchangeRatesResponse
import com.elronix.core.entity.OneTimeKey
import com.elronix.spend.MockFactory
import com.elronix.spend.main.main_screen.Event
import java.math.BigDecimal
import kotlinx.coroutines.flow.flowOf

/** Answers with MockFactory's data and no network, for previews. */
internal class FakeInteractor : SpendInteractor {
    override val events = flowOf<Event>(Event.AppAccountsUpdate(listOf(MockFactory.mockAppAccount), cached = true))

    override fun getLocalAppAccounts() = listOf(MockFactory.mockAppAccount)

    override fun getLocalExchangeRates() = listOf(MockFactory.mockExchangeRate)

    override fun getLocalOneTimeKeys() = listOf(MockFactory.mockOneTimeKey)

    override suspend fun getExchangeRatesSmart(assetIds: List<String>, unitOfAccount: String) =
        ExchangeRatesResponse(getLocalExchangeRates())

    override suspend fun getOneTimeKeysSmart(assetIds: List<String>) = getLocalOneTimeKeys()

    override suspend fun saveOneTimeKeys(keys: List<OneTimeKey>) = Unit

    override suspend fun getAccount() = MockFactory.mockAccount

    /**
     * Only deletion changes anything, and only in the returned copy, so restoreAccount still
     * returns the unscheduled account.
     */
    override suspend fun deleteAccount() = MockFactory.mockAccount.copy(deletionScheduled = true)

    override suspend fun restoreAccount() = MockFactory.mockAccount

    override suspend fun signOut() = Unit

    override suspend fun getBrands() = listOf(MockFactory.mockBrand)

    override suspend fun createCommerceSession(brandId: String, amount: BigDecimal, assetId: String, unitOfAccount: String) =
        CommerceSession("mock-session", null)
}
