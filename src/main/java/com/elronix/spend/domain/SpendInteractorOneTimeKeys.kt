package com.elronix.spend.domain

import com.elronix.core.entity.OneTimeKey

/**
 * Non-fatal fetch of one-time keys for the provided asset IDs.
 * Fetched keys are saved before being returned.
 *
 * Returns the current keys, or an empty list on any error.
 */
internal suspend fun SpendInteractor.fetchOneTimeKeys(assetIds: List<String>): List<OneTimeKey> {
    return try {
        // Empty input skips both the fetch and the save.
        if (assetIds.isEmpty()) {
            emptyList()
        } else {
            val oneTimeKeys = getOneTimeKeysSmart(assetIds)
            // If saving throws, the fetched keys are dropped and an empty list is returned.
            saveOneTimeKeys(oneTimeKeys)
            oneTimeKeys
        }
    } catch (ignored: Throwable) {
        emptyList()
    }
}
