/*
 * Draws the item at index in itemsA as a merchant row that can be removed but not added, with its
 * slide state taken from slideStates.
 */
package com.elronix.spend.merchants

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.MerchantOrderListItemsA(
    index: Int,
    itemsA: List<BrandListItem>,
    slideStates: Map<BrandListItem, SlideState>,
    viewModel: BrandsViewModel,
    updateSlideState: (BrandListItem, SlideState) -> Unit,
    updateItemPosition: (itemFrom: Int, itemTo: Int) -> Unit,
    onRemove: (BrandListItem) -> Unit
) {
    // An index past the end of itemsA gives null, so nothing is drawn instead of throwing.
    itemsA.getOrNull(index)?.let { item ->
        key(item.id) {
            // An item missing from slideStates starts at SlideState.NONE, and key(item.id) keeps
            // this row's state tied to the item when the list reorders.
            MerchantOrderListItem(
                modifier = Modifier.animateItem(),
                viewModel = viewModel,
                item = item,
                slideState = slideStates[item] ?: SlideState.NONE,
                items = itemsA,
                updateSlideState = updateSlideState,
                updateItemPosition = updateItemPosition,
                onAdd = MerchantOrderListNoopAdd,
                onRemove = onRemove,
            )
        }
    }
}
