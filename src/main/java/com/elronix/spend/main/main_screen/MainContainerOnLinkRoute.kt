/*
 * A callback that accepts a LinkRoute, ignores it and does nothing.
 */
package com.elronix.spend.main.main_screen

internal val MainContainerOnLinkRoute = { _: LinkRoute -> }
