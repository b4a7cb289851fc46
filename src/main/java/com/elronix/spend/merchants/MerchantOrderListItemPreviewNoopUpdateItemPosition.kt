/*
 * Ignores the from and to indexes it is given, changing nothing.
 */
package com.elronix.spend.merchants

internal object MerchantOrderListItemPreviewNoopUpdateItemPosition : (Int, Int) -> Unit {
    override fun invoke(itemFrom: Int, itemTo: Int) {}
}
