/*
 * Sets the shared signOutDialog flag to true on each call; nothing here resets it.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.MutableState

internal class SignOutDialogOpener(private val signOutDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        signOutDialog.value = true
    }
}
