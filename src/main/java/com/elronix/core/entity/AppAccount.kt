/*
 * One host account: its id, display name and assets.
 */
package com.elronix.core.entity

data class AppAccount(val accountId: String, val displayName: String, val assets: List<AvailableAsset>)
