/*
 * Draws the rounded back arrow for the top bar in its auto-mirrored form, so it flips in
 * right-to-left layouts, labelled with the back string.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R

internal val SpendTopBarBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.back))
}
