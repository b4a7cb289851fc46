/*
 * Builds the main screen. The top bar swaps between small and large on scroll, a lazy list holds
 * the flexcode pager card, any error and the user's brands, and the settings popup is overlaid at
 * the top end. A deep link is handed on once, and a once-a-second poll supplies the 30-second time
 * step that the flexcodes are drawn for. Picking a brand sets the brand and clears the amount
 * before moving to the keypad.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.elronix.core.Elronix
import com.elronix.spend.main.assets.AssetsViewModel
import com.elronix.spend.main.settings_popup.PopupViewModel
import com.elronix.spend.main.settings_popup.SettingsPopup
import com.elronix.spend.main.ui_utils.rememberSelectedAsset
import com.elronix.spend.merchants.BrandsViewModel
import kotlinx.coroutines.delay

/** The top bars, settings popup, flexcode pager card and the user's brands; [deepLink] goes to [onLinkRoute] once. */
@Composable
internal fun MainContainer(
    assetsViewModel: AssetsViewModel,
    spendViewModel: SpendViewModel,
    brandsViewModel: BrandsViewModel,
    popupViewModel: PopupViewModel,
    deepLink: String?,
    toBack: () -> Unit,
    toKeypad: () -> Unit,
    toElronixId: () -> Unit,
    toMerchants: () -> Unit,
    onLinkRoute: (LinkRoute) -> Unit,
) {
    // Saved with rememberSaveable, so the flag survives configuration changes and a recreated
    // screen doesn't route the same link again.
    val linkHandled = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (deepLink != null && !linkHandled.value) {
            linkHandled.value = true
            onLinkRoute(LinkRoute(deepLink))
        }
    }
    // The step is the index of the current 30-second window since the epoch: 1_700_000_015_000 ms
    // gives 56_666_667. Polling every second catches the change within about a second, and because
    // the value only differs at a window boundary, readers recompose about once per window.
    val step by produceState((System.currentTimeMillis() / 30_000).toInt()) {
        while (true) {
            value = (System.currentTimeMillis() / 30_000).toInt()
            delay(1_000)
        }
    }
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val listState = rememberLazyListState()
    // derivedStateOf notifies only when the boolean flips, not on every change of scroll offset.
    val scrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    // Animates the large bar's blur to 8 dp while the popup is open, and back to 0 when it closes.
    val blur = animateDpAsState(if (popupViewModel.open) 8.dp else 0.dp, label = "top bar blur")
    val selectedAsset = rememberSelectedAsset()
    val error = assetsViewModel.errorHandler.error.value

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                Box {
                    // Both bars sit in one Box and show on opposite values of scrolled, so one
                    // fades out as the other enters. The small bar also slides in from an offset
                    // of Dp56ToPx at the current density.
                    AnimatedVisibility(visible = scrolled, enter = slideInVertically(initialOffsetY = Dp56ToPx(LocalDensity.current)) + fadeIn(), exit = fadeOut()) {
                        SmallSpendTopBar(scrollBehavior, toBack, popupViewModel).invoke(this)
                    }
                    AnimatedVisibility(visible = !scrolled, enter = fadeIn(), exit = fadeOut()) {
                        SpendLargeTopBar(scrollBehavior, blur, toBack, popupViewModel).invoke(this)
                    }
                }
            }
        ) { padding ->
            LazyColumn(state = listState, contentPadding = padding) {
                item {
                    // The page count reads _assets.size each time it is asked, and choosing a
                    // page's asset writes Elronix.selectedAsset.
                    FlexcodePagerCard(rememberPagerState { assetsViewModel._assets.size }, step, 300, selectedAsset.value, assetsViewModel, spendViewModel) {
                        Elronix.selectedAsset.value = it
                    }
                }
                if (error != null) {
                    // Shows the error's message, or its toString when it has none, and a tap
                    // dismisses it.
                    item {
                        Text(
                            text = error.message ?: error.toString(),
                            modifier = Modifier.clickable { assetsViewModel.errorHandler.dismiss() }.padding(16.dp),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
                item { AnimatedVisibility(visible = brandsViewModel.itemsA.isNotEmpty(), content = MainContainerAnimatedSpacer) }
                // Keyed by id so that rows keep their state across list changes; LazyColumn
                // requires these keys to be unique.
                items(brandsViewModel.itemsA, key = { it.id }) { item ->
                    ListItem(
                        headlineContent = { Text(item.brand.name) },
                        supportingContent = { Text(item.brand.promotion?.label.orEmpty()) },
                        modifier = Modifier.clickable {
                            // The amount is reset to null, so the keypad opens showing 0 for the
                            // chosen brand.
                            spendViewModel.brand.value = item.brand
                            spendViewModel.amount.value = null
                            toKeypad()
                        }
                    )
                }
            }
        }
        // Placed after the Scaffold in the Box, so the popup draws above it, 56 dp down from the
        // top end.
        Box(modifier = Modifier.align(Alignment.TopEnd).padding(top = 56.dp)) {
            SettingsPopup(popupViewModel, toElronixId, toMerchants)
        }
    }
}
