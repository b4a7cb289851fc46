/*
 * Draws a small rounded right-chevron icon as the content of an AnimatedVisibility, tinted from a
 * colour State shared with the caller. The icon has no content description.
 */
package com.elronix.spend.main.keypad

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ChevronRightIconContent(private val contentColorState: State<Color>) :
    @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Icon(
            modifier = Modifier.size(20.dp),
            imageVector = Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = contentColorState.value
        )
    }
}
