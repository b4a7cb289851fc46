/*
 * Builds the payment keypad. The keys edit the amount string held in spendViewModel, derived
 * states turn the brand's promotion into the discount row, and a bottom sheet picks the asset. Pay
 * clears any error, creates a commerce session for the selected asset on the main dispatcher, and
 * only then navigates to the legacy flexcode. An amount with no digits is kept as null rather than
 * an empty string, and both the display and the Pay button rely on that.
 */
package com.elronix.spend.main.keypad

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elronix.core.Elronix
import com.elronix.core.shared.SelectedAsset
import com.elronix.core.toCurrencySign
import com.elronix.spend.R
import com.elronix.spend.main.assets.AssetsViewModel
import com.elronix.spend.main.elronix_id.BackButtonContent
import com.elronix.spend.main.main_screen.SpendViewModel
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The amount keys, discount row, asset button and sheet, and Pay, which opens the legacy flexcode. */
@Composable
internal fun Keypad(
    assetsViewModel: AssetsViewModel,
    spendViewModel: SpendViewModel,
    toBack: () -> Unit,
    toLegacyFlexcode: () -> Unit,
) {
    val context = LocalContext.current
    val palette = MaterialTheme.colorScheme
    val brandState = spendViewModel.brand.collectAsState()
    val amountState = spendViewModel.amount.collectAsState()
    val selected by assetsViewModel._selectedAssetBundle.collectAsState()
    // The remember block runs once, so this holds the unit of account as it was read at first
    // composition.
    val unitOfAccountState = remember { mutableStateOf(Elronix.unitOfAccount) }
    val promotionState = remember { derivedStateOf { brandState.value?.promotion } }
    // When there is no promotion or no amountOff, the discount is zero, which keeps the discount
    // row in its non-positive state.
    val discountState = remember { derivedStateOf { promotionState.value?.amountOff ?: BigDecimal.ZERO } }
    val discountPositiveState = remember {
        // Positive only when an amount is entered and the discount is above zero; a null amount or
        // a zero discount turns it off.
        derivedStateOf { !amountState.value.isNullOrEmpty() && discountState.value.signum() > 0 }
    }
    // Keyed on palette so that a theme change rebuilds the derived state; without the key it would
    // keep the colours of the first palette.
    val contentColorState = remember(palette) {
        derivedStateOf { if (discountPositiveState.value) palette.tertiary else palette.primary }
    }
    val showBottomSheetState = remember { mutableStateOf(false) }
    val sheetTypeState = remember { mutableStateOf(SheetType.ASSETS) }
    val scope = rememberCoroutineScope()

    Scaffold(topBar = { TopAppBar(title = { Text(brandState.value?.name.orEmpty()) }, navigationIcon = { BackButtonContent(toBack).invoke() }) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null amount shows as 0 after the currency sign.
            Text(
                text = unitOfAccountState.value.toCurrencySign() + (amountState.value ?: "0"),
                style = MaterialTheme.typography.displayMedium
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                DiscountRowContent(discountPositiveState, contentColorState, context, promotionState, unitOfAccountState, amountState, discountState)
                    .invoke(this)
            }
            OutlinedButton(onClick = {
                sheetTypeState.value = SheetType.ASSETS
                showBottomSheetState.value = true
            }) {
                // The target is the selected asset's symbol, or the choose asset text when nothing
                // is selected or the asset has no symbol.
                AnimatedContent(
                    targetState = selected?.asset?.assetData?.symbol ?: stringResource(R.string.choose_asset),
                    transitionSpec = AssetsContentTransform,
                    label = "assets button"
                ) { symbol ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(symbol)
                        AssetsButtonArrowContent(showBottomSheetState, sheetTypeState).invoke(this@AnimatedContent)
                    }
                }
            }
            assetsViewModel.errorHandler.error.value?.let { Text(text = it.message.orEmpty(), color = palette.error) }
            "123456789.0⌫".chunked(3).forEach { keys ->
                Row {
                    keys.map(Char::toString).forEach { key ->
                        TextButton(modifier = Modifier.weight(1f), onClick = {
                            val amount = amountState.value.orEmpty()
                            spendViewModel.amount.value = when {
                                // Backspace is checked first, so it still works at the two-decimal
                                // limit. For example, 12.34 ignores both a 5 and a second point,
                                // while 12.3 accepts a 4. Erasing the last character leaves an
                                // empty string, which ifEmpty turns back into null.
                                key == "⌫" -> amount.dropLast(1)
                                // One point, and two decimals at the most.
                                key == "." && "." in amount -> amount
                                "." in amount && amount.substringAfter(".").length >= 2 -> amount
                                else -> amount + key
                            }.ifEmpty { null }
                        }) {
                            Text(text = key, style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                }
            }
            // Enabled only while an amount is entered. The click first dismisses any earlier
            // error, so that error isn't left showing while this attempt runs.
            Button(
                modifier = Modifier.fillMaxWidth(),
                enabled = !amountState.value.isNullOrEmpty(),
                onClick = {
                    assetsViewModel.errorHandler.dismiss()
                    scope.launch(Dispatchers.Main) {
                        // toLegacyFlexcode runs only if createCommerceSession returns without
                        // throwing. On failure the exception goes to the error handler and the
                        // keypad stays open.
                        try {
                            spendViewModel.createCommerceSession(selected?.asset?.assetId.orEmpty())
                            toLegacyFlexcode()
                        } catch (e: Exception) {
                            assetsViewModel.errorHandler.setError(e)
                        }
                    }
                }
            ) {
                Text(stringResource(R.string.pay))
            }
        }
    }
    // The sheet lists every bundle in _assets, showing the asset id when an asset has no symbol.
    if (showBottomSheetState.value) {
        ModalBottomSheet(onDismissRequest = { showBottomSheetState.value = false }) {
            assetsViewModel._assets.forEach { bundle ->
                ListItem(
                    headlineContent = { Text(bundle.asset.assetData?.symbol ?: bundle.asset.assetId) },
                    supportingContent = { Text(bundle.asset.balance.toPlainString()) },
                    modifier = Modifier.clickable {
                        // Writes the selection to the shared Elronix.selectedAsset, built from the
                        // bundle's account id and asset, then closes the sheet.
                        Elronix.selectedAsset.value = SelectedAsset(bundle.accountId, bundle.asset)
                        showBottomSheetState.value = false
                    }
                )
            }
        }
    }
}
