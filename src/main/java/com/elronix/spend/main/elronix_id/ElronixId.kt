/*
 * Shows the account screen. On entering composition it asks the interactor for the account, and
 * the view model's account state then drives the joined line and the limit card. Fetch failures go
 * to the shared error handler, whose current error appears as text under the limit card. Sign out
 * goes through a confirmation dialog, whose open flag is local remembered state.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elronix.spend.R
import com.elronix.spend.main.assets.AssetsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The account, fetched on opening, with its limit card, data and privacy, and sign out. */
@Composable
internal fun ElronixId(
    assetsViewModel: AssetsViewModel,
    toBack: () -> Unit,
    toDataAndPrivacy: () -> Unit,
    onSignedOut: () -> Unit,
) {
    val palette = MaterialTheme.colorScheme
    val context = LocalContext.current
    val accountState = assetsViewModel._account.collectAsState()
    val scrollState = rememberScrollState()
    val signOutDialog = remember { mutableStateOf(false) }
    // Keyed on Unit, so the fetch runs once each time the screen enters composition rather than on
    // every recomposition, and leaving the screen cancels it.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.Main) {
            try {
                // The returned value is not used here; what the screen shows comes only from
                // _account.
                assetsViewModel.interactor.getAccount()
            } catch (e: Exception) {
                assetsViewModel.errorHandler.setError(e)
            }
        }
    }

    Scaffold(topBar = { TopAppBar(title = {}, navigationIcon = { BackButtonContent(toBack).invoke() }) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The header's layer takes its transform from ScrollScaleEffect, which is given the
            // scroll state so the header can change as the column scrolls.
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).graphicsLayer(ScrollScaleEffect(scrollState))) {
                LockIconContent(palette).invoke()
                Text(stringResource(R.string.elronix_id), style = MaterialTheme.typography.headlineLarge)
                // Hidden until an account arrives, so a null account keeps both the joined line
                // and the limit card out of the layout.
                AnimatedVisibility(visible = accountState.value != null) {
                    JoinedInContent(palette, context, accountState).invoke(this)
                }
            }
            AnimatedVisibility(visible = accountState.value != null) {
                LimitCardContent(palette, accountState, context).invoke(this)
            }
            // Shows the shared error handler's current error, or empty text when that error has no
            // message.
            assetsViewModel.errorHandler.error.value?.let { Text(it.message.orEmpty(), color = palette.error) }
            TextButton(onClick = ToDataAndPrivacyAction(toDataAndPrivacy)) { Text(stringResource(R.string.data_and_privacy)) }
            TextButton(onClick = SignOutDialogOpener(signOutDialog)) { Text(stringResource(R.string.sign_out)) }
        }
    }
    // The dialog is drawn outside the Scaffold. Dismissing or cancelling clears the flag, while
    // confirm hands onSignedOut to signOut.
    if (signOutDialog.value) {
        AlertDialog(
            onDismissRequest = { signOutDialog.value = false },
            title = { Text(stringResource(R.string.sign_out_question)) },
            confirmButton = {
                TextButton(onClick = { assetsViewModel.signOut(onSignedOut) }) { Text(stringResource(R.string.confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { signOutDialog.value = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}
