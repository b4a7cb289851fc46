/*
 * A brand's discount: an optional label and the amount off.
 */
package com.elronix.core.shared

import java.math.BigDecimal

data class Promotion(val label: String?, val amountOff: BigDecimal)
