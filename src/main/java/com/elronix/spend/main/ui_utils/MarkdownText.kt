/*
 * Turns star-marked runs into bold or italic spans and shows them as Text, parsing again only when
 * the string changes.
 */
package com.elronix.spend.main.ui_utils

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** Shows [text] with its **bold** and *italic* parts styled. */
@Composable
internal fun MarkdownText(modifier: Modifier, text: String, style: TextStyle) {
    val annotated = remember(text) {
        buildAnnotatedString {
            var last = 0
            // Double stars are tried first, so **a** is bold, not italic; a star with no partner
            // stays plain text.
            Regex("""\*\*(.+?)\*\*|\*(.+?)\*""").findAll(text).forEach { match ->
                append(text, last, match.range.first)
                val bold = match.groups[1]
                val span = if (bold != null) SpanStyle(fontWeight = FontWeight.Bold) else SpanStyle(fontStyle = FontStyle.Italic)
                withStyle(span) { append(bold?.value ?: match.groupValues[2]) }
                // For "x *y* z" the match spans 2 to 4, so "x " is copied, "y" goes in italics,
                // last becomes 5 and the final append adds " z".
                last = match.range.last + 1
            }
            append(text, last, text.length)
        }
    }
    Text(text = annotated, modifier = modifier, style = style)
}
