package com.elronix.spend.main.keypad

/** Which bottom sheet the keypad shows. */
internal enum class SheetType { ASSETS }
