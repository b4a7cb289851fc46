/*
 * Draws the small Material 3 top app bar with the same title, back icon and settings icon as the
 * large bar. The back button runs the caller's toBack callback, the settings button calls switch
 * on the popup view model, and the caller's scroll behavior controls how the bar reacts to
 * scrolling.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import com.elronix.spend.main.settings_popup.PopupViewModel

/**
 * Implements the composable AnimatedVisibilityScope extension function type, so an instance can be
 * passed wherever such content lambda is expected.
 */
internal class SmallSpendTopBar(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val toBack: () -> Unit,
    private val settingsPopupViewModel: PopupViewModel
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The scroll behavior only takes effect if the same instance is also connected to the
        // scrolling content.
        TopAppBar(
            title = SpendTopBarTitle,
            navigationIcon = { IconButton(onClick = toBack) { SpendTopBarBackIcon() } },
            actions = {
                IconButton(
                    onClick = { settingsPopupViewModel.switch() },
                    content = SpendTopBarSettingsIcon
                )
            },
            scrollBehavior = scrollBehavior,
        )
    }
}
