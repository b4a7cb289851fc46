/*
 * Defines the composable lambda that shows the delete account screen's explanation text from
 * string resources.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R

internal val DeleteAccountExplanation: @Composable () -> Unit = {
    Text(stringResource(R.string.delete_explanation))
}
