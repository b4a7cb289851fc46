/*
 * Renders the assets button's down-arrow icon and turns it by an animated angle computed from two
 * caller-owned states. The animated State itself, not its current float, is passed to
 * RotationLayerBlock, so the angle is read inside the graphics layer block.
 */
package com.elronix.spend.main.keypad

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

internal class AssetsButtonArrowContent(
    private val showBottomSheetState: MutableState<Boolean>,
    private val sheetTypeState: MutableState<SheetType>,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The arrow flips while the assets sheet is shown
        val rotateState = animateFloatAsState(
            targetValue = if (showBottomSheetState.value && sheetTypeState.value == SheetType.ASSETS) 180F else 0F,
            animationSpec = tween(durationMillis = 500),
            label = "assets button angle"
        )
        Icon(
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(RotationLayerBlock(rotateState)),
            imageVector = Icons.Rounded.KeyboardArrowDown,
            contentDescription = null
        )
    }
}
