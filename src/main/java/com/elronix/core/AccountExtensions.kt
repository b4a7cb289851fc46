/*
 * Derives display strings from an Account: the year it was created, how much of its first limit
 * remains, and the weekday and time that limit resets, all read in the device's default time zone
 * and locale. It also turns an "iso4217/"-prefixed unit of account into its currency symbol.
 */
package com.elronix.core

import com.elronix.core.entity.Account
import java.math.MathContext
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Currency
import java.util.Locale

/**
 * Turns epoch seconds into a time in the device's current zone, so every derived value follows the
 * phone's time zone setting.
 */
private fun Long.atDefaultZone(): ZonedDateTime = Instant.ofEpochSecond(this).atZone(ZoneId.systemDefault())

val Account.joinedYear: String?
    get() = createdAt.atDefaultZone().year.toString()

/** What is left of the first limit, in percent of its amount. */
val Account.limitsPercentage: Float?
    get() = limits?.firstOrNull()?.takeIf { it.amount.signum() > 0 }
        ?.let { it.remaining.divide(it.amount, MathContext.DECIMAL64).toFloat() * 100 }

val Account.resetDay: String?
    get() = limits?.firstOrNull()?.resetsAt?.atDefaultZone()?.dayOfWeek
        ?.getDisplayName(TextStyle.FULL, Locale.getDefault())

val Account.resetHour: String?
    get() = limits?.firstOrNull()?.resetsAt?.atDefaultZone()?.format(DateTimeFormatter.ofPattern("HH:mm"))

/** "iso4217/USD" gives "$"; anything else is returned unchanged. */
fun String.toCurrencySign(): String =
    if (startsWith("iso4217/")) {
        // An unknown code makes getInstance throw, and then the input string comes back as is.
        runCatching { Currency.getInstance(removePrefix("iso4217/")).symbol }.getOrDefault(this)
    } else {
        this
    }
