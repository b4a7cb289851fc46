/*
 * Draws the body of an animated switch driven by a Boolean target state. When the target is true,
 * it shows the code at full strength in the selected asset's color. When false, it shows the same
 * code almost invisible under a progress spinner, in a Box fixed at the 1.14 ratio. Both branches
 * read the shared complexCode and code states while composing, so they recompose when either
 * changes.
 */
package com.elronix.spend.main.legacy_flexcode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.elronix.spend.main.flexcode.FlexcodeLayout
import com.elronix.spend.main.ui_utils.rememberSelectedAsset
import com.elronix.spend.toColor

internal class LegacyFlexcodeAnimatedContent(
    private val complexCode: MutableState<Boolean>,
    private val code: State<String>
) {
    @Composable
    operator fun AnimatedContentScope.invoke(targetState: Boolean) {
        if (targetState) {
            val selectedAsset = rememberSelectedAsset()
            // The code is drawn in the selected asset's color, or in Magenta if any link in that
            // chain is null.
            FlexcodeLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(if (complexCode.value) 1.14F else 1.1F),
                code = code.value,
                defaultColor = selectedAsset.value?.asset?.assetData?.color?.toColor()
                    ?: Color.Magenta
            )
        } else {
            // Faded placeholder code with a progress indicator on top
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.14F),
                contentAlignment = Alignment.Center
            ) {
                // The placeholder uses the theme's primary color rather than the asset color, at
                // 2% alpha, so only a faint trace shows.
                FlexcodeLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(if (complexCode.value) 1.14F else 1.1F)
                        .alpha(.02F),
                    code = code.value,
                    defaultColor = MaterialTheme.colorScheme.primary
                )
                // It is declared after the layout, so the Box draws it on top.
                CircularProgressIndicator()
            }
        }
    }
}
