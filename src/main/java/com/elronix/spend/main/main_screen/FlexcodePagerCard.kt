/*
 * Renders a horizontal pager with one card per asset bundle. Each card shows the asset's symbol
 * and balance, a select button and the bundle's flexcode. The code is recomputed from the one-time
 * key and the current time step, so the cards change as the step advances.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elronix.core.shared.SelectedAsset
import com.elronix.spend.main.assets.AssetsViewModel
import com.elronix.spend.main.flexcode.FlexcodeLayout
import com.elronix.spend.toColor

/** One page an asset: its flexcode for time step [flexcodeState] in its colour, and a button that selects it. */
@Composable
internal fun FlexcodePagerCard(
    pagerState: PagerState,
    flexcodeState: Int,
    height: Int,
    selectedDenomination: SelectedAsset?,
    assetsViewModel: AssetsViewModel,
    spendViewModel: SpendViewModel,
    onDenominationSelect: (SelectedAsset) -> Unit,
) {
    HorizontalPager(state = pagerState, modifier = Modifier.height(height.dp)) { page ->
        val bundle = assetsViewModel._assets.getOrNull(page) ?: return@HorizontalPager
        // A page is selected only when both the account id and the asset id match. A null
        // selection matches no page, so every button then stays enabled.
        val selected = selectedDenomination?.accountId == bundle.accountId &&
            selectedDenomination.asset.assetId == bundle.asset.assetId
        Card(modifier = Modifier.padding(16.dp)) {
            Column {
                Row(modifier = Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "${bundle.asset.assetData?.symbol ?: bundle.asset.assetId} ${bundle.asset.balance.toPlainString()}",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The selected page's button is disabled, so a tap can only select one of the
                    // other pages.
                    FlexcodeButton(enabled = !selected) { onDenominationSelect(SelectedAsset(bundle.accountId, bundle.asset)) }
                }
                FlexcodeLayout(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    code = spendViewModel.flexcode(bundle.oneTimeKey, flexcodeState),
                    defaultColor = bundle.asset.assetData?.color?.toColor() ?: MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
