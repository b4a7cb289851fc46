/*
 * Shows the pay screen for the view model's commerce session. It draws a code derived from the
 * session, picking a taller layout when the code is long, followed by the details, the
 * instructions and, when present, the fee labels. Because the code comes from a derived state, it
 * changes whenever the session state it reads changes.
 */
package com.elronix.spend.main.legacy_flexcode

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elronix.spend.R
import com.elronix.spend.main.assets.AssetsViewModel
import com.elronix.spend.main.elronix_id.BackButtonContent

/** The session's number as a flexcode (a placeholder until there is one), details, instructions and fee. */
@Composable
internal fun LegacyFlexcode(assetsViewModel: AssetsViewModel, toBack: () -> Unit) {
    val session = assetsViewModel._commerceSession.collectAsState()
    val fee = assetsViewModel.feeBundle.collectAsState().value
    // Remembered without keys, so the derived state is built once and recomputes only when the
    // session it reads changes.
    val code = remember { derivedStateOf(LegacyFlexcodeCode(session)) }
    // This flag is set by the effect below rather than derived, so it changes after the code does,
    // not in the same composition. Because the effect is keyed on the code, it reruns for each new
    // code: a 13-digit code sets the flag to true, and a 12-digit code sets it to false.
    val complexCode = remember { mutableStateOf(false) }
    // Numbers longer than twelve digits get the taller layout.
    LaunchedEffect(code.value) { complexCode.value = code.value.length > 12 }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.pay)) },
                navigationIcon = { BackButtonContent(toBack).invoke() }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The target flips to true once the code is no longer 0, which animates from the
            // placeholder to the code layout.
            AnimatedContent(targetState = code.value != "0", label = "legacy flexcode") { ready ->
                with(LegacyFlexcodeAnimatedContent(complexCode, code)) { invoke(ready) }
            }
            AnimatedVisibility(visible = true) { with(LegacyFlexcodeDetails(session)) { invoke() } }
            AnimatedVisibility(visible = true) { with(LegacyFlexcodeInstructions(session)) { invoke() } }
            // The fee block appears only when feeBundle holds a value, and its three labels are
            // shown as given.
            if (fee != null) {
                Column(modifier = Modifier.fillMaxWidth().padding(32.dp)) {
                    Text(stringResource(R.string.fee, fee.equivalentLabel), style = MaterialTheme.typography.titleMedium)
                    Text(fee.amountLabel, color = MaterialTheme.colorScheme.outline)
                    Text(fee.amountPriceLabel, color = MaterialTheme.colorScheme.outline)
                }
            }
        }
    }
}
