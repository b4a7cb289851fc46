/*
 * An add callback that ignores its item; MerchantOrderListItemsA passes it as onAdd.
 */
package com.elronix.spend.merchants

internal object MerchantOrderListNoopAdd : (BrandListItem) -> Unit {
    override fun invoke(item: BrandListItem) {}
}
