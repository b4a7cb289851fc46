/*
 * Shows a 14sp outline-coloured line of text, produced by JoinedInText from the observed account,
 * as the body of a composable lambda run in an AnimatedVisibilityScope.
 */
package com.elronix.spend.main.elronix_id

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import com.elronix.core.entity.Account

internal class JoinedInContent(
    private val palette: ColorScheme,
    private val context: Context,
    private val accountState: State<Account?>
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // derivedStateOf re-runs JoinedInText only when accountState changes, and remember keeps
        // that one derived state across recompositions instead of rebuilding it each time.
        val text by remember { derivedStateOf(JoinedInText(context, accountState)) }
        Text(
            text = text,
            color = palette.outline,
            fontSize = 14.sp
        )
    }
}
