/*
 * Formats the localized reset_time string with the account's resetDay and resetHour as its two
 * arguments.
 */
package com.elronix.spend.main.elronix_id

import android.content.Context
import androidx.compose.runtime.State
import com.elronix.core.entity.Account
import com.elronix.core.resetDay
import com.elronix.core.resetHour
import com.elronix.spend.R

internal class ResetTimeText(
    private val context: Context,
    private val accountState: State<Account?>
) : () -> String {
    override fun invoke(): String {
        // Each value falls back to an empty string separately when no account is loaded, keeping
        // both format arguments in place.
        val day = accountState.value?.resetDay ?: ""
        val hour = accountState.value?.resetHour ?: ""
        return context.getString(R.string.reset_time, day, hour)
    }
}
