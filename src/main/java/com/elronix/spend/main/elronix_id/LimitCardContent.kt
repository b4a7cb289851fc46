/*
 * Builds a rounded card coloured with the palette's onPrimary and hands its body to
 * LimitCardInner. The raw account state is passed through unchanged, while the first limit is
 * offered as its own derived state, so code reading limitState is notified only when that limit
 * changes rather than on every account update.
 */
package com.elronix.spend.main.elronix_id

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elronix.core.entity.Account

internal class LimitCardContent(
    private val palette: ColorScheme,
    private val accountState: State<Account?>,
    private val context: Context
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // For example, an account update that leaves the first limit equal produces no new value
        // in limitState.
        val limitState = remember { derivedStateOf(FirstLimit(accountState)) }

        // The 14dp horizontal padding sits outside the card's 24dp rounded shape.
        Card(
            modifier = Modifier.padding(horizontal = 14.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = palette.onPrimary
            )
        ) {
            LimitCardInner(
                palette = palette,
                accountState = accountState,
                limitState = limitState,
                context = context
            )
        }
    }
}
