/*
 * Dispatches each incoming event to view model updates: account, key and rate events rebuild the
 * compiled assets, while rate and commerce-session events also refresh the fee bundle.
 */
package com.elronix.spend.main.assets

import com.elronix.spend.main.main_screen.Event
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@ExperimentalCoroutinesApi
internal class EventsCollector(
    private val viewModel: AssetsViewModel
) : FlowCollector<Event> {

    override suspend fun emit(event: Event) {
        when (event) {
            is Event.AppAccountsUpdate -> {
                viewModel.compileAccountsAssets(event.accounts)
                // Only non-cached account data calls unsubscribePoll with zero delay and a
                // listener that calls poll again.
                if (!event.cached) {
                    viewModel.unsubscribePoll(0L) { viewModel.poll() }
                }
            }
            is Event.OneTimeKeysUpdate -> {
                // This event carries no accounts, so the locally stored accounts are recompiled
                // instead.
                viewModel.compileAccountsAssets(viewModel.interactor.getLocalAppAccounts())
            }
            is Event.ExchangeRatesUpdate -> {
                viewModel.compileAccountsAssets(viewModel.interactor.getLocalAppAccounts())
                viewModel.updateFeeBundle()
            }
            is Event.Account -> {
                // Account events only replace the held account value and trigger no recompilation.
                viewModel._account.value = event.account
            }
            is Event.CommerceSessionUpdate -> {
                viewModel._commerceSession.value = event.session
                viewModel.updateFeeBundle()
            }
        }
    }
}
