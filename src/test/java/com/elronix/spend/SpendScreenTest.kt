package com.elronix.spend

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.elronix.core.Elronix
import com.elronix.core.entity.OneTimeKey
import com.elronix.example.openSpendAsHost
import com.elronix.spend.domain.FakeInteractor
import com.elronix.spend.main.main_screen.SpendViewModel
import com.elronix.stub.ElronixApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each job from the spend screen, opened as the host opens it, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class SpendScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val server = ElronixApiStandIn()

    @After fun close() = server.close()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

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

    private fun drag(text: String, rows: Float) = rule.onNodeWithText(text).performTouchInput {
        down(center)
        repeat(10) { moveBy(Offset(0f, rows * 64 / 10)) }
        up()
    }

    @Test
    fun showsHostAssetsWithFlexcodesFromStandInKeysAndSelectsOne() {
        openSpendAsHost(server)
        rule.waitUntil(10_000) { shown("Coffee House") && synchronized(server.secrets) { server.secrets.size == 3 } }
        val step = (System.currentTimeMillis() / 30_000).toInt()
        val key = OneTimeKey("btc", synchronized(server.secrets) { server.secrets.getValue("btc") }, 0)
        val codes = (step - 1..step + 1).map { SpendViewModel(FakeInteractor()).flexcode(key, it) }
        rule.waitUntil(10_000) { codes.any(::shown) }
        rule.onNodeWithText("BTC 0.5").assertExists()

        rule.onNodeWithContentDescription("Select asset").performClick()
        rule.waitForIdle()
        assertEquals("btc", Elronix.selectedAsset.value?.asset?.assetId)
        rule.onNodeWithText("BTC 0.5").performTouchInput { swipeLeft() }
        await("ETH 2")
    }

    @Test
    fun paysBrandAfterARefusedSessionAndShowsTheAuthorization() {
        openSpendAsHost(server)
        await("Coffee House")
        tap("Coffee House")
        tap("0")
        tap("Pay")
        await("unknown asset")
        tap("Asset")
        tap("ETH")
        tap("Pay")
        await("amount must be above 0")
        tap("⌫")
        await("$5 off at Coffee House")
        tap("3")
        await("Saving $3.00")
        tap("1")
        tap("2")
        await("Saving $5.00")
        tap("Pay")
        rule.waitUntil(10_000) { shownMatching("\\d{12}") }
        listOf("312.00 USD at Coffee House", "Show this code at Coffee House before it expires.", "Fee $1.05", "0.0003 ETH")
            .forEach { assertTrue(it, shown(it)) }
    }

    @Test
    fun elronixIdShowsAccountThenDeletesAndRestoresIt() {
        openSpendAsHost(server)
        openMenu("Elronix ID")
        await("Joined in 2021")
        assertTrue(shown("Weekly limit") && shown("$750.00 of $1000.00 left"))
        assertTrue(shownMatching("Resets on \\w+day at \\d\\d:\\d\\d"))
        tap("Data and privacy")
        tap("Delete account")
        await("Restore account")
        tap("Restore account")
        await("Delete account")
        assertEquals(listOf("DELETE /account", "POST /account/restore"), server.requests.filter { "DELETE" in it || "restore" in it })
    }

    @Test
    fun signOutLeavesTheSpendScreen() {
        val scenario = openSpendAsHost(server)
        openMenu("Elronix ID")
        tap("Sign out")
        tap("Confirm")
        rule.waitUntil(10_000) { var finishing = false; scenario.onActivity { finishing = it.isFinishing }; finishing }
    }

    @Test
    fun dragsBrandDownPastNeighbourAndMainScreenFollows() {
        openSpendAsHost(server)
        openMenu("Merchant list")
        drag("Coffee House", 1.6f)
        rule.waitUntil(5_000) { top("Book Nook") < top("Coffee House") && top("Coffee House") < top("Fresh Market") }
        rule.onNodeWithContentDescription("Back").performClick()
        await("$5 off at Coffee House")
        assertTrue(top("Book Nook") < top("Coffee House"))
    }

    @Test
    fun removesAndAddsBrandsAndDragPastEitherEndKeepsOrder() {
        openSpendAsHost(server)
        openMenu("Merchant list")
        rule.onNodeWithContentDescription("Remove Book Nook").performClick()
        rule.onNodeWithContentDescription("Add Book Nook").performClick()
        rule.waitUntil(5_000) { shown("Book Nook") && top("Fresh Market") < top("Book Nook") }
        rule.onNodeWithContentDescription("Remove Book Nook").assertExists()
        drag("Book Nook", 3.6f)
        drag("Coffee House", -2.6f)
        rule.waitForIdle()
        assertTrue(top("Coffee House") < top("Fresh Market") && top("Fresh Market") < top("Book Nook"))
    }

    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    @Test
    fun deepLinkOpensInWebViewAndBackReturnsToMainScreen() {
        val scenario = openSpendAsHost(server, "https://shop.test/offer")
        rule.waitForIdle()
        scenario.onActivity {
            assertEquals("https://shop.test/offer", shadowOf(it.window.decorView.webView()).lastLoadedUrl)
            it.onBackPressedDispatcher.onBackPressed()
        }
        await("Coffee House")
    }
}
