/*
 * A row's shift during another row's drag: none, one row up, or one row down.
 */
package com.elronix.spend.merchants

internal enum class SlideState { NONE, UP, DOWN }
