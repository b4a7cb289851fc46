/*
 * Wraps the delete account screen's title, back icon, action label and explanation lambdas in
 * composable lambda instances, each created once and held in a singleton under a fixed key.
 */
package com.elronix.spend.main.elronix_id

import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the composable lambdas of the delete account screen as shared singletons.
object DeleteAccountLambdas {

    /**
     * Each key stays fixed so the runtime can match this lambda's group across recompositions;
     * tracked is false because the block never changes, so no invalidation is recorded.
     */
    internal val title = composableLambdaInstance(
        key = -339195981,
        tracked = false,
        block = DeleteAccountTitle
    )

    /**
     * Follows the same pattern as title: a fixed key and an untracked block, here wrapping the
     * back icon lambda.
     */
    internal val backIcon = composableLambdaInstance(
        key = -432204462,
        tracked = false,
        block = DeleteAccountBackIcon
    )

    /**
     * Content for AnimatedContent keyed by the Boolean shouldRestore, so the screen swaps views
     * when that value flips.
     */
    internal val actionLabel = composableLambdaInstance(
        key = 1365882694,
        tracked = false,
        block = DeleteAccountActionLabel
    )

    /**
     * Wraps the explanation lambda, which only shows a string resource, so there is nothing in it
     * to track.
     */
    internal val explanation = composableLambdaInstance(
        key = -1564809228,
        tracked = false,
        block = DeleteAccountExplanation
    )
}
