/*
 * Draws the item at index in itemsB as a merchant row that can be added but not removed, always
 * starting with no slide.
 */
package com.elronix.spend.merchants

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.MerchantOrderListItemsB(
    index: Int,
    itemsB: List<BrandListItem>,
    viewModel: BrandsViewModel,
    updateSlideState: (BrandListItem, SlideState) -> Unit,
    updateItemPosition: (itemFrom: Int, itemTo: Int) -> Unit,
    onAdd: (BrandListItem) -> Unit,
) {
    // Draws nothing when index falls outside itemsB, since getOrNull returns null there.
    itemsB.getOrNull(index)?.let { item ->
        key(item.id) {
            // Unlike list A, slide state is fixed at SlideState.NONE here, so no slideStates map
            // is needed.
            MerchantOrderListItem(
                modifier = Modifier.animateItem(),
                viewModel = viewModel,
                item = item,
                slideState = SlideState.NONE,
                items = itemsB,
                updateSlideState = updateSlideState,
                updateItemPosition = updateItemPosition,
                onAdd = onAdd,
                onRemove = MerchantOrderListNoopRemove,
            )
        }
    }
}
