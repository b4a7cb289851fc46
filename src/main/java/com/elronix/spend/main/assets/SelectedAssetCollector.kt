/*
 * Resolves each emitted selection to the matching compiled asset bundle and publishes it as the
 * view model's selected bundle.
 */
package com.elronix.spend.main.assets

import com.elronix.core.shared.SelectedAsset
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@ExperimentalCoroutinesApi
internal class SelectedAssetCollector(
    private val viewModel: AssetsViewModel
) : FlowCollector<SelectedAsset?> {

    override suspend fun emit(sa: SelectedAsset?) {
        // When no bundle matches both account id and asset id, the selected bundle becomes null.
        viewModel._selectedAssetBundle.value = viewModel._assets.find {
            it.accountId == sa?.accountId && it.asset.assetId == sa?.asset?.assetId
        }
    }
}
