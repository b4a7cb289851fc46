/*
 * Each test gets a fresh server and interactor, since JUnit builds a new instance per test, and
 * close stops the server afterwards. The helpers wrap the compose rule: shown and shownMatching
 * test for text without failing, await polls up to ten seconds, top reads a node's top edge so row
 * order can be compared, and drag moves a row in ten steps.
 */
package com.elronix.spend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.elronix.core.Elronix
import com.elronix.core.ElronixApi
import com.elronix.core.entity.Account
import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.AvailableAsset
import com.elronix.core.entity.Limit
import com.elronix.core.entity.OneTimeKey
import com.elronix.core.shared.SelectedAsset
import com.elronix.example.openSpendAsHost
import com.elronix.spend.domain.FakeInteractor
import com.elronix.spend.domain.SpendInteractor
import com.elronix.spend.domain.SpendInteractorImpl
import com.elronix.spend.domain.fetchExchangeRates
import com.elronix.spend.main.assets.AssetsViewModel
import com.elronix.spend.main.elronix_id.FirstLimit
import com.elronix.spend.main.elronix_id.JoinedInText
import com.elronix.spend.main.elronix_id.LimitsPercentage
import com.elronix.spend.main.elronix_id.ResetTimeText
import com.elronix.spend.main.main_screen.SpendViewModel
import com.elronix.stub.ElronixApiStandIn
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Each job from the spend screen, opened as the host opens it, against the stand-in; then the rules
 * the jobs rest on: the store's expiry, polling, errors, selection, flexcodes and the account texts.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class SpendScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val server = ElronixApiStandIn()
    private val interactor = SpendInteractorImpl(ElronixApi(server.url))
    private val btc = AvailableAsset("btc", BigDecimal.ONE, null)
    private val eth = AvailableAsset("eth", BigDecimal.ONE, null)

    @After fun close() = server.close()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * String.matches needs the whole text to fit the pattern, and a node with no text counts as no
     * match.
     */
    private fun shownMatching(regex: String) = rule.onAllNodes(SemanticsMatcher(regex) { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text.matches(Regex(regex)) }
    }).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String) = rule.waitUntil(10_000) { shown(text) }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    private fun openMenu(entry: String) {
        await("Coffee House")
        rule.onNodeWithContentDescription("Settings").performClick()
        tap(entry)
    }

    /**
     * The pointer moves rows × 64 pixels in ten equal steps, so the row passes through in-between
     * positions instead of jumping.
     */
    private fun drag(text: String, rows: Float) = rule.onNodeWithText(text).performTouchInput {
        down(center)
        repeat(10) { moveBy(Offset(0f, rows * 64 / 10)) }
        up()
    }

    @Test
    fun showsHostAssetsWithFlexcodesFromStandInKeysAndSelectsOne() {
        openSpendAsHost(server)
        // Three secrets mean a key was handed out for each of btc, eth and usdc.
        rule.waitUntil(10_000) { shown("Coffee House") && server.secrets.size == 3 }
        // Codes for the steps on either side are accepted, so a 30-second boundary crossed before
        // the screen renders still passes; at 95 000 ms the step is 3 and steps 2 to 4 are tried.
        val step = (System.currentTimeMillis() / 30_000).toInt()
        val key = OneTimeKey("btc", server.secrets.getValue("btc"), 0)
        // flexcode reads nothing from the interactor, so a view model on FakeInteractor serves
        // only to compute the expected codes.
        val codes = (step - 1..step + 1).map { SpendViewModel(FakeInteractor()).flexcode(key, it) }
        rule.waitUntil(10_000) { codes.any(::shown) }
        rule.onNodeWithText("BTC 0.5").assertExists()

        rule.onNodeWithContentDescription("Select asset").performClick()
        rule.waitForIdle()
        // The select button stores btc in the global Elronix.selectedAsset, which the test reads
        // directly.
        assertEquals("btc", Elronix.selectedAsset.value?.asset?.assetId)
        rule.onNodeWithText("BTC 0.5").performTouchInput { swipeLeft() }
        await("ETH 2")
    }

    @Test
    fun paysBrandAfterARefusedSessionAndShowsTheAuthorization() {
        openSpendAsHost(server)
        await("Coffee House")
        tap("Coffee House")
        // No asset is chosen yet, and the server checks the asset before the amount, so unknown
        // asset comes first.
        tap("0")
        tap("Pay")
        await("unknown asset")
        tap("Asset")
        tap("ETH")
        tap("Pay")
        // ETH is now chosen, but the amount is still 0, which the server refuses.
        await("amount must be above 0")
        tap("⌫")
        await("$5 off at Coffee House")
        tap("3")
        // The saving follows the amount up to the promotion's 5.00: typing 3 saves $3.00, and 312
        // saves $5.00.
        await("Saving $3.00")
        tap("1")
        tap("2")
        await("Saving $5.00")
        tap("Pay")
        rule.waitUntil(10_000) { shownMatching("\\d{12}") }
        // The server scales 312 to 312.00 and keeps the unit after its slash; the $1.05 fee is
        // ETH's 0.0003 at its price of 3500.00.
        listOf("312.00 USD at Coffee House", "Show this code at Coffee House before it expires.", "Fee $1.05", "0.0003 ETH")
            .forEach { assertTrue(it, shown(it)) }
    }

    @Test
    fun elronixIdShowsAccountThenDeletesAndRestoresIt() {
        openSpendAsHost(server)
        openMenu("Elronix ID")
        await("Joined in 2021")
        // The server answers 750.00 remaining of 1000.00 for its weekly limit.
        assertTrue(shown("Weekly limit") && shown("$750.00 of $1000.00 left"))
        assertTrue(shownMatching("Resets on \\w+day at \\d\\d:\\d\\d"))
        tap("Data and privacy")
        tap("Delete account")
        await("Restore account")
        tap("Restore account")
        await("Delete account")
        // The log keeps only the delete and restore calls, and each must appear once, in this
        // order.
        assertEquals(listOf("DELETE /account", "POST /account/restore"), server.requests.filter { "DELETE" in it || "restore" in it })
    }

    @Test
    fun signOutLeavesTheSpendScreen() {
        val scenario = openSpendAsHost(server)
        openMenu("Elronix ID")
        tap("Sign out")
        tap("Confirm")
        // isFinishing is read on the activity's thread through onActivity, polled until sign-out
        // finishes the activity.
        rule.waitUntil(10_000) { var finishing = false; scenario.onActivity { finishing = it.isFinishing }; finishing }
    }

    @Test
    fun dragsBrandDownPastNeighbourAndMainScreenFollows() {
        openSpendAsHost(server)
        openMenu("Merchant list")
        // Rows start as Coffee House, Book Nook, Fresh Market, so 1.6 rows carries Coffee House
        // past Book Nook only.
        drag("Coffee House", 1.6f)
        rule.waitUntil(5_000) { top("Book Nook") < top("Coffee House") && top("Coffee House") < top("Fresh Market") }
        rule.onNodeWithContentDescription("Back").performClick()
        await("$5 off at Coffee House")
        // The main screen shows brands in the order left on the merchant screen.
        assertTrue(top("Book Nook") < top("Coffee House"))
    }

    @Test
    fun removesAndAddsBrandsAndDragPastEitherEndKeepsOrder() {
        openSpendAsHost(server)
        openMenu("Merchant list")
        rule.onNodeWithContentDescription("Remove Book Nook").performClick()
        rule.onNodeWithContentDescription("Add Book Nook").performClick()
        // Re-adding appends Book Nook to the end of A, after Fresh Market, and its button turns
        // back to Remove.
        rule.waitUntil(5_000) { shown("Book Nook") && top("Fresh Market") < top("Book Nook") }
        rule.onNodeWithContentDescription("Remove Book Nook").assertExists()
        // Book Nook is already last and Coffee House first, so dragging either past its end must
        // leave the order unchanged.
        drag("Book Nook", 3.6f)
        drag("Coffee House", -2.6f)
        rule.waitForIdle()
        assertTrue(top("Coffee House") < top("Fresh Market") && top("Fresh Market") < top("Book Nook"))
    }

    /**
     * Depth-first search of the view tree for the first WebView; null when none is found.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    @Test
    fun deepLinkOpensInWebViewAndBackReturnsToMainScreen() {
        val scenario = openSpendAsHost(server, "https://shop.test/offer")
        rule.waitForIdle()
        scenario.onActivity {
            // Robolectric's WebView shadow records the last loaded URL rather than fetching it.
            assertEquals("https://shop.test/offer", shadowOf(it.window.decorView.webView()).lastLoadedUrl)
            // Back from the web page returns to the main screen instead of finishing the activity.
            it.onBackPressedDispatcher.onBackPressed()
        }
        await("Coffee House")
    }

    private fun calls(path: String) = server.requests.count { path in it }

    /**
     * Each poll runs the main looper's queued work, so view-model coroutines on the main thread
     * advance between checks.
     */
    private fun awaitMain(condition: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun storedRatesAndKeysAnswerUntilOneAskedForExpires() = runBlocking {
        // The second call is answered from the store, leaving one request.
        repeat(2) { interactor.getExchangeRatesSmart(listOf("btc"), "iso4217/USD") }
        assertEquals(1, calls("exchange_rates"))
        // eth is not stored yet, so a request is made even though btc is.
        interactor.getExchangeRatesSmart(listOf("btc", "eth"), "iso4217/USD")
        assertEquals(2, calls("exchange_rates"))
        repeat(2) { interactor.getOneTimeKeysSmart(listOf("btc")) }
        interactor.saveOneTimeKeys(interactor.getOneTimeKeysSmart(listOf("btc")))
        interactor.getOneTimeKeysSmart(listOf("btc"))
        assertEquals(3, calls("one_time_keys"))
        // With a lifetime of 0, every rate expires as it arrives, so both usdc calls reach the
        // server, taking the count from 2 to 4.
        server.lifetimeSeconds = 0
        repeat(2) { interactor.getExchangeRatesSmart(listOf("usdc"), "iso4217/USD") }
        assertEquals(4, calls("exchange_rates"))
        server.close()
        // Once the server is closed, a direct fetch yields an empty list rather than throwing.
        assertEquals(emptyList<Any>(), interactor.fetchExchangeRates(listOf("eth"), "iso4217/EUR"))
    }

    @Test
    fun accountUpdateRestartsPollingAndSelectionFollows() {
        Elronix.appAccounts.value = listOf(AppAccount("w", "Wallet", listOf(btc)))
        Elronix.selectedAsset.value = SelectedAsset("w", eth)
        val viewModel = AssetsViewModel(interactor)
        awaitMain { viewModel._assets.singleOrNull()?.run { exchangeRate != null && oneTimeKey != null } == true }
        val firstPoll = viewModel.oneTimeKeysJob!!
        // The selected eth is not among the account's assets yet, so no bundle is selected.
        assertNull(viewModel._selectedAssetBundle.value)
        Elronix.appAccounts.value = listOf(AppAccount("w", "Wallet", listOf(btc, eth)))
        awaitMain { viewModel._assets.size == 2 && viewModel._assets.all { it.exchangeRate != null && it.oneTimeKey != null } }
        // The new account list cancels the first key-polling job, and the selection resolves to
        // eth once the account holds it.
        assertTrue(firstPoll.isCancelled)
        assertEquals("eth", viewModel._selectedAssetBundle.value?.asset?.assetId)
    }

    @Test
    fun compileErrorReachesTheErrorHandler() {
        val failing = object : SpendInteractor by interactor {
            // Delegation keeps every call real except reading stored keys, which throws.
            override fun getLocalOneTimeKeys(): List<OneTimeKey> = throw IllegalStateException("store unreadable")
        }
        val viewModel = AssetsViewModel(failing)
        awaitMain { viewModel.errorHandler.error.value?.message == "store unreadable" }
    }

    @Test
    fun flexcodeFollowsRfc6238() {
        val viewModel = SpendViewModel(FakeInteractor())
        // The secret's text bytes are the HMAC key here, and the time step is 1.
        assertEquals("287082", viewModel.flexcode(OneTimeKey("btc", "12345678901234567890", 0), 1))
        assertEquals("0", viewModel.flexcode(null, 1))
    }

    @Test
    fun accountTextsWithoutAccountOrLimits() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val none = mutableStateOf<Account?>(null)
        // With no account the join text has nothing after Joined in, and the bar is full at 100.
        assertEquals("Joined in ", JoinedInText(context, none)())
        assertEquals(100f, LimitsPercentage(none)())
        val noLimits = mutableStateOf<Account?>(Account("a", 0, false, emptyList()))
        // An empty limit list gives no first limit and a blank day and time in the reset text.
        assertNull(FirstLimit(noLimits)())
        assertEquals("Resets on  at ", ResetTimeText(context, noLimits)())
        assertEquals(100f, LimitsPercentage(noLimits)())
        val limited = Account("a", 0, false, listOf(Limit("Weekly", BigDecimal("1000"), BigDecimal("750"), 0)))
        // 750 remaining of 1000 gives 75.
        assertEquals(75f, LimitsPercentage(mutableStateOf(limited))())
    }
}
