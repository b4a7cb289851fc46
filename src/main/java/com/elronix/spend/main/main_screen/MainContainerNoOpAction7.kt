/*
 * A shared no-argument lambda that returns immediately and does nothing.
 */
package com.elronix.spend.main.main_screen

internal val MainContainerNoOpAction7 = {  }
