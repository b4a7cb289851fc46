/*
 * Invoking this no-argument callback returns at once and does nothing.
 */
package com.elronix.spend.merchants

internal object MerchantOrderListItemNoop7Inner : () -> Unit {
    override fun invoke() {}
}
