/*
 * Ignores its Int argument and returns 56 dp in pixels for the given density, truncated.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class Dp56ToPx(private val density: Density) : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return with(density) { 56.dp.toPx().toInt() }
    }

}
