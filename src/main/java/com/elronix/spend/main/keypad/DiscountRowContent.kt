/*
 * Fills a Row with the promotion line: a savings element, a text label, a 2 dp gap and a chevron.
 * The same discountPositiveState drives both AnimatedVisibility calls, so savings shows when the
 * discount is positive and the chevron shows when it is not. The label text comes from
 * PromotionTextSupplier, read through derivedStateOf.
 */
package com.elronix.spend.main.keypad

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elronix.core.shared.Promotion
import java.math.BigDecimal

internal class DiscountRowContent(
    private val discountPositiveState: State<Boolean>,
    private val contentColorState: State<Color>,
    private val context: Context,
    private val promotionState: State<Promotion?>,
    private val unitOfAccountState: State<String>,
    private val amountState: State<String?>,
    private val discountState: State<BigDecimal>,
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {

        // Calling AnimatedVisibility on rowScope selects the RowScope overload, whose default
        // transitions fade and expand or shrink horizontally.
        rowScope.AnimatedVisibility(
            visible = discountPositiveState.value,
            content = { SavingsContent(contentColorState).invoke(this) }
        )

        // The keyless remember keeps the first supplier, but the text still follows value changes
        // because derivedStateOf tracks each State read inside it.
        val promotionTextState = remember {
            derivedStateOf(
                PromotionTextSupplier(
                    context,
                    discountPositiveState,
                    promotionState,
                    unitOfAccountState,
                    amountState,
                    discountState
                )
            )
        }

        Text(
            modifier = Modifier
                .animateContentSize()
                .padding(horizontal = 8.dp),
            text = promotionTextState.value,
            color = contentColorState.value
        )

        Spacer(modifier = Modifier.width(2.dp))
        rowScope.AnimatedVisibility(
            visible = !discountPositiveState.value,
            content = { ChevronRightIconContent(contentColorState).invoke(this) }
        )
    }
}
