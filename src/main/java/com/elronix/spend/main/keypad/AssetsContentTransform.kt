/*
 * Supplies the transition for an AnimatedContent keyed on String: entering content grows
 * horizontally while fading in, and leaving content shrinks horizontally with no fade. The initial
 * and target strings are not consulted.
 */
package com.elronix.spend.main.keypad

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith

internal object AssetsContentTransform : AnimatedContentTransitionScope<String>.() -> ContentTransform {
    override fun invoke(animatedContentScope: AnimatedContentTransitionScope<String>): ContentTransform =
        (expandHorizontally() + fadeIn()).togetherWith(shrinkHorizontally())
}
