package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.Composable

/** The delete account screen's back icon. */
internal val `ComposableSingletons$DeleteAccountKt$2`: @Composable () -> Unit = { BackButton() }
