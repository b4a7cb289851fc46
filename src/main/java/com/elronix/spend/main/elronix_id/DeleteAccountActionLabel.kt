package com.elronix.spend.main.elronix_id

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R

/** The action's label: restore while the deletion is scheduled, else delete. */
internal val DeleteAccountActionLabel: @Composable AnimatedContentScope.(Boolean) -> Unit = { shouldRestore ->
    Text(stringResource(if (shouldRestore) R.string.restore_account else R.string.delete_account))
}
