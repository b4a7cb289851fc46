/*
 * Shows the spend string as the top bar's title, kept as a composable lambda so it can be passed
 * in as a slot.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elronix.spend.R

internal val SpendTopBarTitle: @Composable () -> Unit = { Text(stringResource(R.string.spend)) }
