/*
 * The asset the host selected, with the account that holds it.
 */
package com.elronix.core.shared

import com.elronix.core.entity.AvailableAsset

data class SelectedAsset(val accountId: String, val asset: AvailableAsset)
