/*
 * Draws the rounded lock icon tinted onPrimary inside a primary-coloured circular badge, shifted
 * 4dp to the left.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

internal class LockIconContent(private val palette: ColorScheme) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Order matters: offset moves the whole badge, clip comes before background so the fill is
        // circular, and padding after size leaves the icon 28dp inside the 38dp circle (38 − 2 ×
        // 5).
        val lockIconModifier = Modifier
            .offset(x = (-4).dp)
            .clip(CircleShape)
            .background(palette.primary)
            .size(38.dp)
            .padding(5.dp)
        Icon(
            imageVector = Icons.Rounded.Lock,
            contentDescription = null,
            modifier = lockIconModifier,
            tint = palette.onPrimary
        )
    }
}
