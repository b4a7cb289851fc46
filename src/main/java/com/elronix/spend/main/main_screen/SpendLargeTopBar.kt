/*
 * Draws the large Material 3 top app bar, blurred by a caller-supplied radius, with the same
 * title, back icon and settings icon as the small bar. The back button runs toBack, the settings
 * button calls switch on the popup view model, and the scroll behavior collapses the bar as
 * content scrolls.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.unit.Dp
import com.elronix.spend.main.settings_popup.PopupViewModel

/**
 * The blur radius is held as State, so the caller can change or animate it without creating a new
 * bar object.
 */
internal class SpendLargeTopBar(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val blur: State<Dp>,
    private val toBack: () -> Unit,
    private val settingsPopupViewModel: PopupViewModel
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading blur.value here recomposes the bar when the radius changes. Unbounded edge
        // treatment lets the blur spread past the bar's bounds instead of being clipped. The
        // container color is set to surface in place of the default large bar color.
        LargeTopAppBar(
            title = SpendTopBarTitle,
            modifier = Modifier.blur(
                blur.value,
                BlurredEdgeTreatment.Unbounded
            ),
            navigationIcon = { IconButton(onClick = toBack) { SpendTopBarBackIcon() } },
            actions = {
                IconButton(
                    onClick = { settingsPopupViewModel.switch() },
                    content = SpendTopBarSettingsIcon
                )
            },
            colors = TopAppBarDefaults.largeTopAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            scrollBehavior = scrollBehavior,
        )
    }
}
