/*
 * Holds shared composable lambdas for FlexcodeButton: an animated body that switches on a Boolean,
 * and two previews that render the button disabled and enabled with empty content.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFlexcodeButton {

  /**
   * When enabled, it shows a check icon with no content description; otherwise it shows an
   * IconButton with an empty click handler and no content.
   */
  val checkIconContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { enabled ->
    if (enabled) {
      Icon(imageVector = Icons.Filled.Check, contentDescription = null)
    } else {
      IconButton(onClick = { }) { }
    }
  }

  val disabledPreview: @Composable () -> Unit = {
    FlexcodeButton(enabled = false) { }
  }

  val enabledPreview: @Composable () -> Unit = {
    FlexcodeButton(enabled = true) { }
  }
}
