/*
 * Draws the rounded three-dot icon for the top bar's settings action; its content description is
 * the settings string, which is how the tests find and tap it.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R

internal val SpendTopBarSettingsIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.MoreVert, contentDescription = stringResource(R.string.settings))
}
