/*
 * Renders the inside of the limit card: the passed limit's name and its remaining amount, with the
 * progress and the reset time derived from the account state.
 */
package com.elronix.spend.main.elronix_id

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elronix.core.Elronix
import com.elronix.core.entity.Account
import com.elronix.core.entity.Limit
import com.elronix.core.toCurrencySign
import com.elronix.spend.R

/** The first limit: its name, what remains of its amount, that share as progress, and its reset time. */
@Composable
internal fun LimitCardInner(palette: ColorScheme, accountState: State<Account?>, limitState: State<Limit?>, context: Context) {
    // Remembered without keys, so each derived state is built once and then recomputes only when
    // the account state it reads changes.
    val percentage = remember { derivedStateOf(LimitsPercentage(accountState)) }
    val resetTime = remember { derivedStateOf(ResetTimeText(context, accountState)) }
    val limit = limitState.value
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        // With no limit, only the no limits text shows, and return@Column skips the rest of the
        // card.
        if (limit == null) {
            Text(stringResource(R.string.no_limits), color = palette.outline)
            return@Column
        }
        val sign = Elronix.unitOfAccount.toCurrencySign()
        Text(limit.name, style = MaterialTheme.typography.titleMedium, color = palette.primary)
        // toPlainString keeps the BigDecimal amounts out of exponent notation, and each amount is
        // prefixed with the unit of account's sign.
        Text(stringResource(R.string.remaining_of, sign + limit.remaining.toPlainString(), sign + limit.amount.toPlainString()))
        // Progress is the percentage divided by 100, so a percentage of 40 fills 0.4 of the bar.
        LinearProgressIndicator(
            progress = { percentage.value / 100f },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        )
        Text(resetTime.value, color = palette.outline)
    }
}
