/*
 * Fixed sample data for previews and FakeInteractor: one host account holding 1.5 of an ETH asset,
 * a USD rate, a one-time key, an account record and a brand. The rate and key expire at
 * Long.MAX_VALUE, so a freshness check comparing them with the current time always finds them
 * unexpired.
 */
package com.elronix.spend

import com.elronix.core.entity.Account
import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.AssetData
import com.elronix.core.entity.AvailableAsset
import com.elronix.core.entity.Brand
import com.elronix.core.entity.ExchangeRate
import com.elronix.core.entity.OneTimeKey
import com.elronix.core.shared.SelectedAsset
import java.math.BigDecimal

internal object MockFactory {
    val mockSelectedAsset = SelectedAsset("mock-account", AvailableAsset("eth", BigDecimal("1.5"), AssetData("ETH", "#627EEA")))
    val mockAppAccount = AppAccount("mock-account", "Wallet", listOf(mockSelectedAsset.asset))
    val mockExchangeRate = ExchangeRate("eth", "iso4217/USD", BigDecimal("3500.00"), Long.MAX_VALUE)
    val mockOneTimeKey = OneTimeKey("eth", "mock-secret", Long.MAX_VALUE)
    val mockAccount = Account("mock-account", 1_600_000_000L, false, emptyList())
    val mockBrand = Brand("mock-brand", "Coffee House", "#6F4E37", null)
}
