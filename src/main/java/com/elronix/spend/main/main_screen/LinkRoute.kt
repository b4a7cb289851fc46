package com.elronix.spend.main.main_screen

/** A deep link that the main screen hands on to the web view. */
internal data class LinkRoute(val url: String)
