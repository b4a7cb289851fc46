/*
 * Draw callback that fills its scope with black, just as FlexcodeBlackRectOne does.
 */
package com.elronix.spend.main.flexcode

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object FlexcodeBlackRectTwo : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // With no offset or size given, the fill spans the full scope bounds.
        drawScope.drawRect(color = Color.Black)
    }
}
