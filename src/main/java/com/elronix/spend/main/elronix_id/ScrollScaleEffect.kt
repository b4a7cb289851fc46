package com.elronix.spend.main.elronix_id

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.GraphicsLayerScope

// Shrinks the layer down to 80% and moves it down as the content scrolls.
internal class ScrollScaleEffect(private val scrollState: ScrollState) : GraphicsLayerScope.() -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Scale drops 0.001 per scrolled pixel: 100 px gives 0.9, and from 200 px on it stays at
        // 0.8.
        val scrollScale = (1 - scrollState.value * 0.001f).coerceAtLeast(0.8f)

        graphicsLayer.scaleX = minOf(1f, scrollScale)
        graphicsLayer.scaleY = minOf(1f, scrollScale)
        graphicsLayer.translationY = scrollState.value * 0.9f
    }
}
