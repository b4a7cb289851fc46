/*
 * A remove callback that ignores its item; MerchantOrderListItemsB passes it as onRemove.
 */
package com.elronix.spend.merchants

internal object MerchantOrderListNoopRemove : (BrandListItem) -> Unit {
    override fun invoke(item: BrandListItem) {}
}
