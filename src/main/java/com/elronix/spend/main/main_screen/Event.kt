/*
 * Defines the events the main screen receives: account list updates, one-time key updates,
 * exchange rate updates, the account, and commerce session changes.
 */
package com.elronix.spend.main.main_screen

import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.CommerceSession

/** What the interactor reports. */
internal sealed class Event {
    /** [cached] is true for the accounts the host had already set when collecting began. */
    data class AppAccountsUpdate(val accounts: List<AppAccount>, val cached: Boolean) : Event()
    data object OneTimeKeysUpdate : Event()
    data object ExchangeRatesUpdate : Event()
    /**
     * Carries a nullable account, so null is a valid payload.
     */
    data class Account(val account: com.elronix.core.entity.Account?) : Event()
    data class CommerceSessionUpdate(val session: CommerceSession) : Event()
}
