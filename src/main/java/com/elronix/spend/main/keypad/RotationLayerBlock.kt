/*
 * Sets the layer's rotationX from the State; at 180 degrees the icon is drawn upside down about
 * its horizontal axis.
 */
package com.elronix.spend.main.keypad

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotationLayerBlock(private val rotateState: State<Float>) :
    GraphicsLayerScope.() -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationX = rotateState.value
    }
}
