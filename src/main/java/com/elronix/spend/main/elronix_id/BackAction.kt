/*
 * Forwards each invocation unchanged to the wrapped toBack callback.
 */
package com.elronix.spend.main.elronix_id

internal class BackAction(private val toBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        toBack()
    }
}
