package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.Composable

internal val `ComposableSingletons$DeleteAccountKt$2`: @Composable () -> Unit = { BackButton() }
