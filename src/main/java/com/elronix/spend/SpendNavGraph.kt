/*
 * Registers the spend screens as a nested graph under route "com.elronix.spend", with "main" as
 * the start. Every view model is requested from the graph's back-stack entry, so screens asking
 * for the same type share one instance that lives as long as the graph. All initializers close
 * over one lazily built SpendInteractorImpl, so a single interactor and its in-memory stores back
 * every screen.
 */
package com.elronix.spend

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.elronix.core.Elronix
import com.elronix.core.ElronixApi
import com.elronix.spend.domain.SpendInteractorImpl
import com.elronix.spend.main.assets.AssetsViewModel
import com.elronix.spend.main.elronix_id.DeleteAccount
import com.elronix.spend.main.elronix_id.ElronixId
import com.elronix.spend.main.keypad.Keypad
import com.elronix.spend.main.legacy_flexcode.LegacyFlexcode
import com.elronix.spend.main.main_screen.MainContainer
import com.elronix.spend.main.main_screen.SpendViewModel
import com.elronix.spend.main.settings_popup.PopupViewModel
import com.elronix.spend.main.web_view.WebViewScreen
import com.elronix.spend.merchants.BrandsViewModel
import com.elronix.spend.merchants.MerchantOrderList

/** The spend screens; their view models live in this graph's back-stack entry and share one interactor. */
internal fun NavGraphBuilder.spendNavGraph(modifier: Modifier, navController: NavHostController, deepLink: String?) {
    // Built on first use, and it reads Elronix.baseUrl at that moment. Reading the lateinit
    // property throws if the host has not set it.
    val interactor by lazy { SpendInteractorImpl(ElronixApi(Elronix.baseUrl)) }
    // An initializer runs only when the graph entry holds no view model of that type yet.
    val assets: CreationExtras.() -> AssetsViewModel = { AssetsViewModel(interactor) }
    val spend: CreationExtras.() -> SpendViewModel = { SpendViewModel(interactor) }
    val brands: CreationExtras.() -> BrandsViewModel = { BrandsViewModel(interactor) }
    val back: () -> Unit = { navController.popBackStack() }
    // Looked up on each call. getBackStackEntry throws if the graph is not on the back stack.
    val graph = { navController.getBackStackEntry("com.elronix.spend") }
    navigation(startDestination = "main", route = "com.elronix.spend") {
        composable("main") {
            // Calling finish on this Activity closes the whole spend screen.
            val activity = LocalContext.current as Activity
            MainContainer(
                viewModel(graph(), initializer = assets),
                viewModel(graph(), initializer = spend),
                viewModel(graph(), initializer = brands),
                viewModel(graph()) { PopupViewModel() },
                deepLink,
                activity::finish,
                { navController.navigate("keypad") },
                { navController.navigate("elronix_id") },
                { navController.navigate("merchants") },
            ) { navController.navigate("web_view?url=" + Uri.encode(it.url)) }
        }
        // Keypad gets the same assets and spend instances that main uses.
        composable("keypad") {
            Keypad(viewModel(graph(), initializer = assets), viewModel(graph(), initializer = spend), back) {
                navController.navigate("legacy_flexcode")
            }
        }
        composable("legacy_flexcode") {
            LegacyFlexcode(viewModel(graph(), initializer = assets), back)
        }
        composable("elronix_id") {
            val activity = LocalContext.current as Activity
            ElronixId(viewModel(graph(), initializer = assets), back, { navController.navigate("delete_account") }, activity::finish)
        }
        composable("delete_account") {
            DeleteAccount(viewModel(graph(), initializer = assets), back)
        }
        composable("merchants") {
            MerchantOrderList(viewModel(graph(), initializer = brands), back)
        }
        // Reads back the url argument that main encoded with Uri.encode. A missing value becomes
        // an empty string.
        composable("web_view?url={url}") { entry ->
            WebViewScreen(modifier, entry.arguments?.getString("url").orEmpty())
        }
    }
}
