/*
 * Wraps a deep link URL as a navigation route value.
 */
package com.elronix.spend.main.main_screen

internal data class LinkRoute(val url: String)
