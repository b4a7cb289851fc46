/*
 * Holds the spend screens' asset state: each host asset as an AssetBundle joined with the rate and
 * key the interactor holds, plus the selected bundle, the account, the commerce session and its
 * fee. init starts collecting interactor events and the host's selection, then starts two polling
 * loops that refetch rates and keys and sleep until the earliest expiry. All work runs in
 * viewModelScope, and failures of the account actions go to errorHandler.
 */
package com.elronix.spend.main.assets

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elronix.core.Elronix
import com.elronix.core.entity.Account
import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.CommerceSession
import com.elronix.core.toCurrencySign
import com.elronix.spend.domain.SpendInteractor
import com.elronix.spend.domain.fetchExchangeRates
import com.elronix.spend.domain.fetchOneTimeKeys
import com.elronix.spend.main.ui_utils.ErrorHandler
import java.math.RoundingMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The host's assets with their polled rates and one-time keys, the selection, account and session. */
@FlowPreview
@ExperimentalCoroutinesApi
internal class AssetsViewModel(val interactor: SpendInteractor) : ViewModel() {
    val errorHandler = ErrorHandler()
    val _account = MutableStateFlow<Account?>(null)
    val _commerceSession = MutableStateFlow<CommerceSession?>(null)
    val _selectedAssetBundle = MutableStateFlow<AssetBundle?>(null)
    /**
     * This is Compose state, so screens reading _assets recompose when compileAccountsAssets
     * replaces the list.
     */
    var _assets by mutableStateOf(emptyList<AssetBundle>())
    var exchangeRatesJob: Job? = null
    var oneTimeKeysJob: Job? = null
    val feeBundle = MutableStateFlow<SessionFee?>(null)

    init {
        viewModelScope.launch { interactor.events.collect(EventsCollector(this@AssetsViewModel)) }
        viewModelScope.launch { Elronix.selectedAsset.collect(SelectedAssetCollector(this@AssetsViewModel)) }
        poll()
    }

    /**
     * Rebuilds every bundle from locally stored rates and keys only, so an asset with none stored
     * gets null there. Afterwards the current selection is re-emitted through
     * SelectedAssetCollector, even when building failed.
     */
    suspend fun compileAccountsAssets(accounts: List<AppAccount>) {
        try {
            val rates = interactor.getLocalExchangeRates().associateBy { it.asset }
            val keys = interactor.getLocalOneTimeKeys().associateBy { it.asset }
            _assets = accounts.flatMap { account ->
                account.assets.map { AssetBundle(account.accountId, it, rates[it.assetId], keys[it.assetId]) }
            }
        } catch (e: Exception) {
            CompileAccountsErrorReport(this, e)()
        }
        SelectedAssetCollector(this).emit(Elronix.selectedAsset.value)
    }

    /** Milliseconds until the first expiry, or 10 s without one. */
    private fun untilExpiry(expiries: List<Long>): Long {
        val now = System.currentTimeMillis() / 1000
        // Example: with now at 1000, an earliest expiry of 1030 gives 30000 ms. An expiry of 990
        // gives -10, which is raised to 1 s, so the loop never spins. No expiries gives 10 s.
        return ((expiries.minOrNull() ?: (now + 10)) - now).coerceAtLeast(1) * 1000
    }

    /**
     * distinct makes an asset held in two host accounts get requested once.
     */
    private fun assetIds() = interactor.getLocalAppAccounts().flatMap { it.assets }.map { it.assetId }.distinct()

    /**
     * The two loops run independently. Each job is kept so that signOut can cancel it.
     */
    fun poll() {
        exchangeRatesJob = viewModelScope.launch {
            while (true) {
                delay(untilExpiry(interactor.fetchExchangeRates(assetIds(), Elronix.unitOfAccount).map { it.expiresAt }))
            }
        }
        oneTimeKeysJob = viewModelScope.launch {
            while (true) {
                delay(untilExpiry(interactor.fetchOneTimeKeys(assetIds()).map { it.expiresAt }))
            }
        }
    }

    fun unsubscribePoll(delayMillis: Long, listener: (() -> Unit)?) {
        viewModelScope.launch { PollUnsubscriber(delayMillis, this@AssetsViewModel, listener)() }
    }

    /**
     * The result is null unless both a session fee and a rate for the selected asset exist.
     * Example: fee 0.002, price 3500.00 and sign "$" give 7.00, "$7.00", "1 ETH = $3500.00" and
     * "0.002 ETH".
     */
    fun updateFeeBundle() {
        val fee = _commerceSession.value?.data?.fee
        val bundle = _selectedAssetBundle.value
        val rate = bundle?.exchangeRate
        feeBundle.value = if (fee == null || rate == null) null else {
            val sign = rate.unitOfAccount.toCurrencySign()
            val symbol = bundle.asset.assetData?.symbol ?: bundle.asset.assetId
            val equivalent = (fee * rate.price).setScale(2, RoundingMode.HALF_UP)
            val price = rate.price.setScale(2, RoundingMode.HALF_UP)
            SessionFee(equivalent, "$sign$equivalent", fee, "1 $symbol = $sign$price", "${fee.toPlainString()} $symbol")
        }
    }

    /**
     * Runs block in viewModelScope and passes any Exception to errorHandler.
     */
    private fun launchReporting(block: suspend () -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            errorHandler.setError(e)
        }
    }

    fun deleteAccount() = launchReporting { interactor.deleteAccount() }

    fun restoreAccount() = launchReporting { interactor.restoreAccount() }

    /**
     * Polling is cancelled before the stores are cleared. onDone runs only if no exception was
     * thrown before it.
     */
    fun signOut(onDone: () -> Unit) = launchReporting {
        exchangeRatesJob?.cancel()
        oneTimeKeysJob?.cancel()
        interactor.signOut()
        onDone()
    }
}
