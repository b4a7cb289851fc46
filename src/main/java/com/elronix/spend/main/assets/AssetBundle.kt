/*
 * One asset of one host account, joined with its stored rate and one-time key when they exist.
 */
package com.elronix.spend.main.assets

import com.elronix.core.entity.AvailableAsset
import com.elronix.core.entity.ExchangeRate
import com.elronix.core.entity.OneTimeKey

internal data class AssetBundle(
    val accountId: String,
    val asset: AvailableAsset,
    val exchangeRate: ExchangeRate?,
    val oneTimeKey: OneTimeKey?
)
