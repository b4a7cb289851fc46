/*
 * Lays out the merchant screen: a top bar with a back button over one lazy column listing the
 * ordered brands, then the others. Each row gets a fresh copy of its list, the shared slide states
 * and BrandsViewModel's callbacks, so every drag, removal or addition goes back through the view
 * model and recomposes both sections.
 */
package com.elronix.spend.merchants

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R
import com.elronix.spend.main.elronix_id.BackButtonContent

/** The user's brands in their order, then the others. */
@Composable
internal fun MerchantOrderList(viewModel: BrandsViewModel, toBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.merchant_list)) },
                navigationIcon = { BackButtonContent(toBack).invoke() }
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // Keys are brand ids, so a row's remembered drag state moves with its brand when A
            // reorders; keys must be unique over both sections, which holds because add and remove
            // move an item rather than copy it.
            items(viewModel.itemsA.size, key = { viewModel.itemsA[it].id }) { index ->
                MerchantOrderListItemsA(
                    index = index,
                    itemsA = viewModel.itemsA.toList(),
                    slideStates = viewModel.slideStates,
                    viewModel = viewModel,
                    updateSlideState = viewModel::updateSlideState,
                    updateItemPosition = viewModel::updateItemPosition,
                    onRemove = viewModel::remove,
                )
            }
            items(viewModel.itemsB.size, key = { viewModel.itemsB[it].id }) { index ->
                // The others keep no order, so a drag among them moves nothing.
                MerchantOrderListItemsB(
                    index = index,
                    itemsB = viewModel.itemsB.toList(),
                    viewModel = viewModel,
                    updateSlideState = viewModel::updateSlideState,
                    updateItemPosition = { _, _ -> },
                    onAdd = viewModel::add,
                )
            }
        }
    }
}
