/*
 * Holds the current exception as Compose state; setError replaces any earlier one and dismiss
 * clears it to null.
 */
package com.elronix.spend.main.ui_utils

import androidx.compose.runtime.mutableStateOf

internal class ErrorHandler {
    val error = mutableStateOf<Exception?>(null)

    fun setError(e: Exception) {
        error.value = e
    }

    fun dismiss() {
        error.value = null
    }
}
