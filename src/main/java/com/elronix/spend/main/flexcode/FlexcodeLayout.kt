/*
 * Lays out a code as a column: first a row with two 6 dp side canvases around a middle canvas
 * split into equal slots, then the code as text.
 */
package com.elronix.spend.main.flexcode

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

/** [code] as one bar a digit, wider for larger digits, between the black rects; the digits under it. */
@Composable
internal fun FlexcodeLayout(modifier: Modifier, code: String, defaultColor: Color) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp)) {
            Canvas(modifier = Modifier.width(6.dp).fillMaxHeight(), onDraw = FlexcodeBlackRectOne)
            Canvas(modifier = Modifier.weight(1f).fillMaxHeight()) {
                // coerceAtLeast(1) prevents a divide by zero when the code is empty; an empty code
                // then draws no bars.
                val slot = size.width / code.length.coerceAtLeast(1)
                code.forEachIndexed { index, digit ->
                    val barWidth = slot * (digit.digitToIntOrNull() ?: 0).plus(1) / 11
                    // Offsets each bar by half the leftover width so it sits centred in its slot.
                    drawRect(defaultColor, Offset(index * slot + (slot - barWidth) / 2, 0f), Size(barWidth, size.height))
                }
            }
            Canvas(modifier = Modifier.width(6.dp).fillMaxHeight(), onDraw = FlexcodeBlackRectTwo)
        }
        Text(text = code, style = MaterialTheme.typography.headlineSmall)
    }
}
