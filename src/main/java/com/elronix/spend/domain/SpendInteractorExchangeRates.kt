package com.elronix.spend.domain

import com.elronix.core.entity.ExchangeRate

/**
 * Non-fatal fetch of exchange rates for the provided asset IDs.
 *
 * Returns the current rates, or an empty list on any error.
 */
internal suspend fun SpendInteractor.fetchExchangeRates(
    assetIds: List<String>,
    unitOfAccount: String,
): List<ExchangeRate> {
    return try {
        getExchangeRatesSmart(assetIds, unitOfAccount).data
    } catch (ignored: Throwable) {
        // Callers cannot tell a failed fetch from assets that simply have no rates.
        emptyList()
    }
}
