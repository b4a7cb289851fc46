package com.elronix.spend.main.ui_utils

import androidx.compose.runtime.mutableStateOf

/** Holds the error to show the user until it is dismissed. */
internal class ErrorHandler {
    val error = mutableStateOf<Exception?>(null)

    fun setError(e: Exception) {
        error.value = e
    }

    fun dismiss() {
        error.value = null
    }
}
