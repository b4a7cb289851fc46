/*
 * Supplies the current session's authorization number as text, returning "0" when any part is null
 * or the number is blank.
 */
package com.elronix.spend.main.legacy_flexcode

import androidx.compose.runtime.State
import com.elronix.core.entity.CommerceSession

internal class LegacyFlexcodeCode(private val commerceSession: State<CommerceSession?>) :
    () -> String {
    override fun invoke(): String {
        return commerceSession.value
            ?.data
            ?.authorization
            ?.number
            ?.takeIf { it.isNotBlank() }
            ?: "0"
    }
}
