/*
 * An asset with its balance and optional symbol and colour.
 */
package com.elronix.core.entity

import java.math.BigDecimal

data class AvailableAsset(val assetId: String, val balance: BigDecimal, val assetData: AssetData?)
