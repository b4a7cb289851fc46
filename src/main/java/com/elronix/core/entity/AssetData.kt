package com.elronix.core.entity

/** [color] is "#RRGGBB". */
data class AssetData(val symbol: String, val color: String?)
