/*
 * Draws a 20 dp savings icon, tinted from a colour state, as content for an animated visibility
 * block.
 */
package com.elronix.spend.main.keypad

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Savings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Implements the composable function type on AnimatedVisibilityScope, so an instance can be passed
 * wherever such content is expected.
 */
internal class SavingsContent(private val contentColorState: State<Color>) :
    @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading contentColorState.value here makes the tint recompose whenever that state
        // changes.
        Icon(
            modifier = Modifier.size(20.dp),
            imageVector = Icons.Rounded.Savings,
            contentDescription = null,
            tint = contentColorState.value
        )
    }
}
