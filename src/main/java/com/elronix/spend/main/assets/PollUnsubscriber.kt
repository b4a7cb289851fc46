/*
 * Waits the given delay, then cancels the view model's exchange-rate and one-time-key jobs where
 * present and calls the optional listener.
 */
package com.elronix.spend.main.assets

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay

@FlowPreview
@ExperimentalCoroutinesApi
internal class PollUnsubscriber(
    private val delayMillis: Long,
    private val viewModel: AssetsViewModel,
    private val listener: (() -> Unit)?
) {
    suspend operator fun invoke() {
        delay(delayMillis)
        viewModel.exchangeRatesJob?.cancel()
        viewModel.oneTimeKeysJob?.cancel()
        listener?.invoke()
    }
}
