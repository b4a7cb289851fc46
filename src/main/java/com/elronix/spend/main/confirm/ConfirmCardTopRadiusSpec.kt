/*
 * Supplies the card's top corner radius animation with a 500 ms Dp tween for a Boolean transition.
 */
package com.elronix.spend.main.confirm

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private object ConfirmCardTopRadiusSpec {
    /**
     * No per-segment branching, so expanding and collapsing animate the radius identically.
     */
    @Composable
    operator fun invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Dp> = tween<Dp>(
        durationMillis = 500
    )
}
