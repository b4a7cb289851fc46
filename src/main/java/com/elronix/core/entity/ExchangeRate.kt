package com.elronix.core.entity

import java.math.BigDecimal

/** [expiresAt] is in epoch seconds. */
data class ExchangeRate(val asset: String, val unitOfAccount: String, val price: BigDecimal, val expiresAt: Long)
