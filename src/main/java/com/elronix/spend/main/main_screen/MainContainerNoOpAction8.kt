/*
 * A shared no-argument lambda whose call has no effect at all.
 */
package com.elronix.spend.main.main_screen

internal val MainContainerNoOpAction8 = {  }
