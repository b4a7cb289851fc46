package com.elronix.core.entity

import java.math.BigDecimal

/** [resetsAt] is in epoch seconds. */
data class Limit(val name: String, val amount: BigDecimal, val remaining: BigDecimal, val resetsAt: Long)
