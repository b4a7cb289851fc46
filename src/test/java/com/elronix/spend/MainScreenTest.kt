package com.elronix.spend

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.elronix.core.Elronix
import com.elronix.core.entity.OneTimeKey
import com.elronix.example.openSpendAsHost
import com.elronix.spend.domain.FakeInteractor
import com.elronix.spend.main.main_screen.SpendViewModel
import com.elronix.stub.ElronixApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val server = ElronixApiStandIn()

    @After fun close() = server.close()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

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
        rule.waitUntil(5_000) { shown("ETH 2") }
    }

    @Test
    fun flexcodeFollowsRfc6238() {
        val viewModel = SpendViewModel(FakeInteractor())
        assertEquals("287082", viewModel.flexcode(OneTimeKey("btc", "12345678901234567890", 0), 1))
        assertEquals("0", viewModel.flexcode(null, 1))
    }
}
