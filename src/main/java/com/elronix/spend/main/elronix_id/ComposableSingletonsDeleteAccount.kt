package com.elronix.spend.main.elronix_id

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the composable lambdas of the delete account screen as shared singletons.
object `ComposableSingletons$DeleteAccountKt` {

    /**
     * Each key stays fixed so the runtime can match this lambda's group across recompositions;
     * tracked is false because the block never changes, so no invalidation is recorded.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = -339195981,
        tracked = false,
        block = `ComposableSingletons$DeleteAccountKt$1`
    ) as Function2<@ParameterName(name = "\$composer") Composer, @ParameterName(
        name = "changed"
    ) Int, Unit>

    internal val lambda_2 = composableLambdaInstance(
        key = -432204462,
        tracked = false,
        block = `ComposableSingletons$DeleteAccountKt$2`
    ) as Function2<@ParameterName(name = "\$composer") Composer, @ParameterName(
        name = "changed"
    ) Int, Unit>

    /**
     * Content for AnimatedContent keyed by the Boolean shouldRestore, so the screen swaps views
     * when that value flips.
     */
    internal val lambda_3 = composableLambdaInstance(
        key = 1365882694,
        tracked = false,
        block = `ComposableSingletons$DeleteAccountKt$3`
    ) as Function4<@ParameterName(name = "\$this\$AnimatedContent") AnimatedContentScope, @ParameterName(
        name = "shouldRestore"
    ) Boolean, @ParameterName(name = "\$composer") Composer, @ParameterName(
        name = "changed"
    ) Int, Unit>

    internal val lambda_4 = composableLambdaInstance(
        key = -1564809228,
        tracked = false,
        block = `ComposableSingletons$DeleteAccountKt$4`
    ) as Function2<@ParameterName(name = "\$composer") Composer, @ParameterName(
        name = "changed"
    ) Int, Unit>
}
