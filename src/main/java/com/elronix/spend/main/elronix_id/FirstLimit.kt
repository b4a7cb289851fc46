/*
 * Reads the account's first limit, yielding null when no account is loaded, its limits are null,
 * or the list is empty.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.State
import com.elronix.core.entity.Account
import com.elronix.core.entity.Limit

internal class FirstLimit(private val accountState: State<Account?>) : () -> Limit? {
    override fun invoke(): Limit? {
        return accountState.value?.limits?.firstOrNull()
    }
}
