/*
 * Holds a fee's equivalent and amount values together with their display labels.
 */
package com.elronix.spend.main.assets

import java.math.BigDecimal

data class SessionFee(
    val equivalent: BigDecimal,
    val equivalentLabel: String,
    val amount: BigDecimal,
    val amountPriceLabel: String,
    val amountLabel: String
)
