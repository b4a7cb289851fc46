package com.elronix.spend

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/**
 * Hosts the spend navigation graph, optionally starting from a deep link.
 */
@Composable
fun PayNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    deepLink: String? = null,
) {
    // The start destination must name a route that spendNavGraph registers in this graph, or
    // NavHost cannot start.
    NavHost(
        navController = navController,
        startDestination = "com.elronix.spend",
        modifier = modifier,
    ) {
        spendNavGraph(modifier, navController, deepLink)
    }
}

/**
 * The spend screen, opened by [SpendConfig.open] with the deep link, if any, as its data.
 */
class SpendActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { PayNavHost(deepLink = intent.dataString) } }
    }
}
