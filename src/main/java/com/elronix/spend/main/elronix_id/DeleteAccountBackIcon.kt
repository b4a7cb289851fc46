/*
 * The delete-account screen's back icon, which reuses BackButton as a composable value.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.Composable

internal val DeleteAccountBackIcon: @Composable () -> Unit = { BackButton() }
