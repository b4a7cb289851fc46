/*
 * Builds the delete account screen. The view model's account decides whether the one button
 * schedules deletion or restores the account, and its label animates between the two.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elronix.spend.main.assets.AssetsViewModel

/** Data and privacy: schedules the account's deletion, or restores it while one is scheduled. */
@Composable
internal fun DeleteAccount(assetsViewModel: AssetsViewModel, toBack: () -> Unit) {
    // True only when an account is loaded and its deletionScheduled is true. A null account counts
    // as not scheduled, so the button then deletes.
    val shouldRestore = assetsViewModel._account.collectAsState().value?.deletionScheduled == true
    Scaffold(
        topBar = {
            TopAppBar(
                title = DeleteAccountTitle,
                navigationIcon = { IconButton(onClick = toBack, content = DeleteAccountBackIcon) }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            DeleteAccountExplanation()
            // The click reads shouldRestore from this composition, so it acts on the same state
            // that picks the label.
            Button(onClick = { if (shouldRestore) assetsViewModel.restoreAccount() else assetsViewModel.deleteAccount() }) {
                // Reuses the shared label lambda with shouldRestore as its target, so flipping the
                // flag swaps the label with an animation.
                AnimatedContent(targetState = shouldRestore, label = "delete account", content = DeleteAccountActionLabel)
            }
        }
    }
}
