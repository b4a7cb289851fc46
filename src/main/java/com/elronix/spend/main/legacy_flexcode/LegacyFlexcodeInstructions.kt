/*
 * Renders the current commerce session's authorization instructions as Markdown inside an
 * animated-visibility scope. The text is centered and tinted with the theme's outline color. It
 * reads the session state while composing, so the text updates when the session changes.
 */
package com.elronix.spend.main.legacy_flexcode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elronix.core.entity.CommerceSession
import com.elronix.spend.main.ui_utils.MarkdownText

internal class LegacyFlexcodeInstructions(
    private val commerceSession: State<CommerceSession?>
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp)
        // Any null link falls back to an empty string, so MarkdownText always receives a non-null
        // text.
        val instructions = commerceSession.value?.data?.authorization?.instructions.orEmpty()
        MarkdownText(
            modifier = modifier,
            text = instructions,
            style = MaterialTheme.typography.labelLarge.copy(
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center
            )
        )
    }
}
