/*
 * Process-wide settings the host fills in before opening the spend screen. The accounts and
 * selected asset are state flows that the spend screens collect.
 */
package com.elronix.core

import com.elronix.core.entity.AppAccount
import com.elronix.core.shared.SelectedAsset
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The core's settings, set by the host app before it opens the spend screen.
 */
object Elronix {
    /** Where the Elronix API answers. */
    lateinit var baseUrl: String
    var unitOfAccount = "iso4217/USD"
    val appAccounts = MutableStateFlow<List<AppAccount>>(emptyList())
    val selectedAsset = MutableStateFlow<SelectedAsset?>(null)
}
