/*
 * Exposes the shared Elronix.selectedAsset flow as Compose state, so callers recompose whenever
 * the selection changes or is cleared to null.
 */
package com.elronix.spend.main.ui_utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.elronix.core.Elronix
import com.elronix.core.shared.SelectedAsset

@Composable
internal fun rememberSelectedAsset(): State<SelectedAsset?> = Elronix.selectedAsset.collectAsState()
