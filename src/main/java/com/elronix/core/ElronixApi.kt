/*
 * Maps each Elronix API endpoint to one blocking HTTP call through request, which sends an
 * optional JSON body and parses the JSON answer. The fields are then copied into entity classes.
 * Money is parsed from strings into BigDecimal, and times are read as longs. List endpoints wrap
 * their items in a "data" array, while account endpoints answer with the account object itself.
 */
package com.elronix.core

import com.elronix.core.entity.Account
import com.elronix.core.entity.Brand
import com.elronix.core.entity.CommerceSession
import com.elronix.core.entity.ExchangeRate
import com.elronix.core.entity.ExchangeRatesResponse
import com.elronix.core.entity.Limit
import com.elronix.core.entity.OneTimeKey
import com.elronix.core.shared.Promotion
import java.io.IOException
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Blocking client of the Elronix API: call it from Dispatchers.IO. An answer other than 2xx throws
 * an IOException with the server's error.
 */
internal class ElronixApi(private val baseUrl: String) {

    private fun request(method: String, path: String, body: JSONObject? = null): JSONObject {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // The status picks which stream to read. For 4xx and 5xx the body is on errorStream, which
        // can be null, and then the text is empty.
        val ok = connection.responseCode in 200..299
        val text = (if (ok) connection.inputStream else connection.errorStream)
            ?.bufferedReader()?.use { it.readText() }.orEmpty()
        if (!ok) {
            // Uses the body's "error" string when the body is JSON with that key. Otherwise the
            // message is built from the request, such as "GET /account: 500".
            throw IOException(runCatching { JSONObject(text).getString("error") }.getOrDefault("$method $path: ${connection.responseCode}"))
        }
        // A 2xx body that is empty or not a JSON object makes JSONObject throw a JSONException
        // here.
        return JSONObject(text)
    }

    /**
     * A missing key and a JSON null both become Kotlin null, since isNull is true for either.
     */
    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)

    /**
     * Parses the field's string form, so "0.10" keeps scale 2 and never passes through a double.
     */
    private fun JSONObject.decimal(name: String) = BigDecimal(getString(name))

    /**
     * A null array gives an empty list. The !! is reached only when the length came from a
     * non-null array.
     */
    private fun JSONArray?.objects(): List<JSONObject> = List(this?.length() ?: 0) { this!!.getJSONObject(it) }

    /**
     * Joins the ids with commas and URL-encodes the whole string, so ["btc","eth"] is sent as
     * "btc%2Ceth".
     */
    private fun List<String>.query() = URLEncoder.encode(joinToString(","), "UTF-8")

    fun getExchangeRates(assetIds: List<String>, unitOfAccount: String) = ExchangeRatesResponse(
        request("GET", "/exchange_rates?assets=${assetIds.query()}&unit_of_account=${listOf(unitOfAccount).query()}")
            .getJSONArray("data").objects()
            .map { ExchangeRate(it.getString("asset"), it.getString("unit_of_account"), it.decimal("price"), it.getLong("expires_at")) }
    )

    fun getOneTimeKeys(assetIds: List<String>): List<OneTimeKey> =
        request("GET", "/one_time_keys?assets=${assetIds.query()}").getJSONArray("data").objects()
            .map { OneTimeKey(it.getString("asset"), it.getString("secret"), it.getLong("expires_at")) }

    /**
     * limits stays null when the field is null or missing, which is distinct from an empty list.
     */
    private fun JSONObject.account() = Account(
        getString("id"),
        getLong("created_at"),
        getBoolean("deletion_scheduled"),
        if (isNull("limits")) null else getJSONArray("limits").objects()
            .map { Limit(it.getString("name"), it.decimal("amount"), it.decimal("remaining"), it.getLong("resets_at")) }
    )

    fun getAccount(): Account = request("GET", "/account").account()

    /** Schedules the account's deletion. */
    fun deleteAccount(): Account = request("DELETE", "/account").account()

    /** Cancels a scheduled deletion. */
    fun restoreAccount(): Account = request("POST", "/account/restore").account()

    fun getBrands(): List<Brand> = request("GET", "/brands").getJSONArray("data").objects().map {
        // A brand without a promotion object gets null. Inside a promotion the label may be
        // absent, but amount_off must be present.
        val promotion = it.optJSONObject("promotion")?.let { p -> Promotion(p.text("label"), p.decimal("amount_off")) }
        Brand(it.getString("id"), it.getString("name"), it.text("color"), promotion)
    }

    /**
     * The amount is sent through toPlainString, so a value held as 1E+2 goes out as "100".
     */
    fun createCommerceSession(brandId: String, amount: BigDecimal, assetId: String, unitOfAccount: String): CommerceSession {
        val session = request(
            "POST",
            "/commerce_sessions",
            JSONObject().put("brand", brandId).put("amount", amount.toPlainString()).put("asset", assetId)
                .put("unit_of_account", unitOfAccount)
        )
        val data = session.optJSONObject("data")
        val authorization = data?.optJSONObject("authorization")?.let {
            CommerceSession.Authorization(it.text("number"), it.text("details"), it.text("instructions"))
        }
        // Session data is null when the answer has no "data" object. The fee is parsed only when
        // it is present.
        return CommerceSession(session.getString("id"), data?.let { CommerceSession.Data(authorization, it.text("fee")?.let(::BigDecimal)) })
    }
}
