/*
 * Builds the icon button that selects an asset page, with its check icon animated on the enabled
 * flag.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.elronix.spend.R

/** Selects a page's asset; while [enabled] it shows a check mark to tap. */
@Composable
internal fun FlexcodeButton(enabled: Boolean, onClick: () -> Unit) {
    val label = stringResource(R.string.select_asset)
    // The content description is set through semantics on the modifier, using the label read from
    // string resources.
    IconButton(onClick = onClick, modifier = Modifier.semantics { contentDescription = label }, enabled = enabled) {
        // The content is the shared check icon lambda, animated whenever enabled flips.
        AnimatedContent(targetState = enabled, label = "flexcode button", content = ComposableSingletonsFlexcodeButton.checkIconContent)
    }
}
