package com.elronix.spend.merchants

/** Where a row slides while another is dragged over it. */
internal enum class SlideState { NONE, UP, DOWN }
