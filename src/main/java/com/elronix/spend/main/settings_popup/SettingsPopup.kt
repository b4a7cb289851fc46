/*
 * Shows the settings dropdown while PopupViewModel.open is true; dismissing it calls switch to
 * close it, and each entry closes it the same way before running its navigation callback.
 */
package com.elronix.spend.main.settings_popup

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R

/** The settings menu: Elronix ID and the merchant list. */
@Composable
internal fun SettingsPopup(popupViewModel: PopupViewModel, toElronixId: () -> Unit, toMerchants: () -> Unit) {
    DropdownMenu(expanded = popupViewModel.open, onDismissRequest = popupViewModel::switch) {
        // The menu is closed before navigating, so the flag is not left open when the user comes
        // back.
        DropdownMenuItem(text = { Text(stringResource(R.string.elronix_id)) }, onClick = { popupViewModel.switch(); toElronixId() })
        DropdownMenuItem(text = { Text(stringResource(R.string.merchant_list)) }, onClick = { popupViewModel.switch(); toMerchants() })
    }
}
