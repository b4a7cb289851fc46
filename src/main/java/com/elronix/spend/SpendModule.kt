package com.elronix.spend

import com.elronix.core.Elronix

/**
 * Returns a new [SpendConfig.Builder] for configuring the spend module.
 */
fun Elronix.buildSpend(): SpendConfig.Builder {
    // Each call yields a fresh builder, so settings from earlier calls are not shared.
    return SpendConfig.Builder()
}
