/*
 * Draws an icon button showing BackButton whose click runs the supplied back callback.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class BackButtonContent(private val toBack: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Keyed on toBack, so a new BackAction is created only when the callback instance changes.
        IconButton(onClick = remember(toBack) { BackAction(toBack) }) {
            BackButton()
        }
    }
}
