/*
 * Builds an intent for SpendActivity that carries the optional deep link as its data URI, then
 * starts it.
 */
package com.elronix.spend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * How the host opens the spend screen: `Elronix.buildSpend().deepLink(url).build().open(context)`.
 */
class SpendConfig private constructor(private val deepLink: String?) {

    fun open(context: Context) {
        val intent = Intent(context, SpendActivity::class.java).setData(deepLink?.let(Uri::parse))
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. From an Activity, the spend screen joins that activity's task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class Builder {
        private var deepLink: String? = null

        fun deepLink(url: String) = apply { deepLink = url }

        fun build() = SpendConfig(deepLink)
    }
}
