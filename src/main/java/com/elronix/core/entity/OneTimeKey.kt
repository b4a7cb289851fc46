package com.elronix.core.entity

/** [expiresAt] is in epoch seconds. */
data class OneTimeKey(val asset: String, val secret: String, val expiresAt: Long)
