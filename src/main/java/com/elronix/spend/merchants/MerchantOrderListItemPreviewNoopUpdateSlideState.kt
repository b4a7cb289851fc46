/*
 * Receives an item and a slide state, then returns without using either.
 */
package com.elronix.spend.merchants

internal object MerchantOrderListItemPreviewNoopUpdateSlideState : (BrandListItem, SlideState) -> Unit {
    override fun invoke(item: BrandListItem, state: SlideState) {}
}
