/*
 * Shows the current commerce session's authorization details as a centered, medium-weight headline
 * inside an animated-visibility scope. It reads commerceSession.value while composing, so the text
 * updates when the session state changes.
 */
package com.elronix.spend.main.legacy_flexcode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elronix.core.entity.CommerceSession

internal class LegacyFlexcodeDetails(
    private val commerceSession: State<CommerceSession?>
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, top = 10.dp, end = 32.dp)
        // A missing session, data, authorization or details gives an empty string, so Text still
        // lays out with no characters and is not skipped.
        val details = commerceSession.value?.data?.authorization?.details.orEmpty()
        Text(
            text = details,
            modifier = modifier,
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Medium),
            textAlign = TextAlign.Center
        )
    }
}
