/*
 * Formats the localized joined_in string, passing the account's joinedYear as its argument.
 */
package com.elronix.spend.main.elronix_id

import android.content.Context
import androidx.compose.runtime.State
import com.elronix.core.entity.Account
import com.elronix.core.joinedYear
import com.elronix.spend.R

internal class JoinedInText(
    private val context: Context,
    private val accountState: State<Account?>
) : () -> String {
    override fun invoke(): String {
        // With no account loaded the argument is an empty string, so the text still renders, just
        // without a year.
        val year = accountState.value?.joinedYear ?: ""
        return context.getString(R.string.joined_in, year)
    }
}
