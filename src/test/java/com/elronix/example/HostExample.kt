/*
 * Shows how a host app opens the spend screen, run as a Robolectric test. openSpendAsHost points
 * Elronix at the server, clears the selection, publishes two accounts holding three assets, builds
 * spend with an optional deep link and opens it on the application, then launches the activity
 * Robolectric recorded as started. HostExample prints every text node once the brand list has
 * loaded.
 */
package com.elronix.example

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.elronix.core.Elronix
import com.elronix.core.entity.AppAccount
import com.elronix.core.entity.AssetData
import com.elronix.core.entity.AvailableAsset
import com.elronix.spend.SpendActivity
import com.elronix.spend.buildSpend
import com.elronix.stub.ElronixApiStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The host app's part: the API's address, its accounts, and opening the spend screen. */
fun openSpendAsHost(server: ElronixApiStandIn, deepLink: String? = null): ActivityScenario<SpendActivity> {
    Elronix.baseUrl = server.url
    // Elronix holds this globally, so a selection from an earlier opening is cleared rather than
    // carried over.
    Elronix.selectedAsset.value = null
    Elronix.appAccounts.value = listOf(
        AppAccount(
            "wallet-1", "Main wallet", listOf(
                AvailableAsset("btc", "0.5".toBigDecimal(), AssetData("BTC", "#F7931A")),
                AvailableAsset("eth", "2".toBigDecimal(), AssetData("ETH", "#627EEA"))
            )
        ),
        AppAccount("wallet-2", "Savings", listOf(AvailableAsset("usdc", "150".toBigDecimal(), AssetData("USDC", "#2775CA"))))
    )
    val app = ApplicationProvider.getApplicationContext<Application>()
    Elronix.buildSpend().apply { deepLink?.let(::deepLink) }.build().open(app)
    // The intent that open started is read back from Robolectric's shadow of the application and
    // launched as a scenario the caller can drive.
    return ActivityScenario.launch(shadowOf(app).nextStartedActivity)
}

/** Run by the README's start command: opens the spend screen and prints what it shows. */
@RunWith(AndroidJUnit4::class)
class HostExample {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun run() = ElronixApiStandIn().use { server ->
        openSpendAsHost(server)
        // Waiting for a brand name means the brands answer has arrived, so the printout shows a
        // loaded screen.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Coffee House").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .forEach { println(it.config[SemanticsProperties.Text].joinToString(" / ")) }
    }
}
