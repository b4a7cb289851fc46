/*
 * Gives a fixed 10 dp vertical gap as content for an AnimatedVisibility block, so the gap appears
 * and disappears with it.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val MainContainerAnimatedSpacer: @Composable AnimatedVisibilityScope.() -> Unit = {
  Spacer(modifier = Modifier.height(10.dp))
}
