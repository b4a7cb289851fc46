/*
 * Keeps the settings menu's open flag as Compose state; only switch changes it, flipping it and
 * recomposing whatever reads it.
 */
package com.elronix.spend.main.settings_popup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

internal class PopupViewModel : ViewModel() {
    var open by mutableStateOf(false)
        private set

    fun switch() {
        open = !open
    }
}
