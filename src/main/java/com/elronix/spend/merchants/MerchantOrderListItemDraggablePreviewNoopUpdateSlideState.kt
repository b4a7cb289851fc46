/*
 * Accepts an item and its new slide state, then ignores both.
 */
package com.elronix.spend.merchants

internal object MerchantOrderListItemDraggablePreviewNoopUpdateSlideState : (BrandListItem, SlideState) -> Unit {
    override fun invoke(item: BrandListItem, state: SlideState) {}
}
