/*
 * Supplies the account's limitsPercentage, falling back to 100f whenever accountState holds null.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.State
import com.elronix.core.entity.Account
import com.elronix.core.limitsPercentage

internal class LimitsPercentage(private val accountState: State<Account?>) : () -> Float {
    override fun invoke(): Float {
        return accountState.value?.limitsPercentage ?: 100f
    }
}
