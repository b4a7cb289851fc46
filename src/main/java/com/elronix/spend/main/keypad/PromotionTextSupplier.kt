/*
 * Builds the promotion row's label from shared states. When the discount is positive, it gives a
 * savings phrase with a currency sign and an amount; otherwise it gives the promotion's label, or
 * an empty string if there is no promotion. It runs inside derivedStateOf, so each State read here
 * becomes a dependency.
 */
package com.elronix.spend.main.keypad

import android.content.Context
import androidx.compose.runtime.State
import com.elronix.core.shared.Promotion
import com.elronix.core.toCurrencySign
import com.elronix.spend.R
import com.elronix.spend.getAmount
import java.math.BigDecimal

internal class PromotionTextSupplier(
    private val context: Context,
    private val discountPositiveState: State<Boolean>,
    private val promotionState: State<Promotion?>,
    private val unitOfAccountState: State<String>,
    private val amountState: State<String?>,
    private val discountState: State<BigDecimal>,
) : () -> String {

    override fun invoke(): String =
        if (discountPositiveState.value)
            buildString {
                append(context.getString(R.string.saving))
                append(' ')
                append(unitOfAccountState.value.toCurrencySign())
                // The entered amount is capped at the discount. For example, an amount worth 12.5
                // with a discount of 5 shows 5.00, and a null amount gives 0.00.
                append(
                    (amountState.value?.getAmount() ?: BigDecimal.ZERO)
                        .coerceAtMost(discountState.value)
                        .setScale(2)
                        .toPlainString()
                )
            }
        else
            promotionState.value?.label.orEmpty()
}
