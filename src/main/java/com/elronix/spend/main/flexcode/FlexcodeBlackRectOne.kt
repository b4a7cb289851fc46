/*
 * Reusable (DrawScope) -> Unit callback that paints its drawing area black.
 */
package com.elronix.spend.main.flexcode

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object FlexcodeBlackRectOne : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Default top-left and size make the rectangle cover the whole scope.
        drawScope.drawRect(color = Color.Black)
    }
}
