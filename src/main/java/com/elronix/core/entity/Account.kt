package com.elronix.core.entity

/** [createdAt] is in epoch seconds. */
data class Account(val id: String, val createdAt: Long, val deletionScheduled: Boolean, val limits: List<Limit>?)
