/*
 * Forwards each invocation unchanged to the wrapped toDataAndPrivacy callback.
 */
package com.elronix.spend.main.elronix_id

internal class ToDataAndPrivacyAction(private val toDataAndPrivacy: () -> Unit) : () -> Unit {
    override fun invoke() {
        toDataAndPrivacy()
    }
}
