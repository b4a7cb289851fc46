/*
 * A shared no-argument lambda that does nothing when it is called.
 */
package com.elronix.spend.main.main_screen

internal val MainContainerNoOpAction4 = {  }
