/*
 * Lists the kinds of bottom sheet the keypad can show.
 */
package com.elronix.spend.main.keypad

internal enum class SheetType { ASSETS }
