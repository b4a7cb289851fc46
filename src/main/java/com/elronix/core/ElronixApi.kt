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
import org.json.JSONObject

/**
 * Blocking client of the Elronix API: call it from Dispatchers.IO. An answer other than 2xx throws
 * an IOException with the server's error.
 */
internal class ElronixApi(private val baseUrl: String) {

    private fun request(method: String, path: String, body: JSONObject? = null): JSONObject {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val ok = code in 200..299
            val text = (if (ok) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (!ok) {
                val error = runCatching { JSONObject(text).getString("error") }.getOrDefault(text)
                throw IOException("$method $path: $code $error")
            }
            return JSONObject(text)
        } finally {
            connection.disconnect()
        }
    }

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)

    private fun JSONObject.list(): List<JSONObject> =
        getJSONArray("data").let { array -> List(array.length()) { array.getJSONObject(it) } }

    private fun List<String>.query() = URLEncoder.encode(joinToString(","), "UTF-8")

    fun getExchangeRates(assetIds: List<String>, unitOfAccount: String): ExchangeRatesResponse =
        ExchangeRatesResponse(
            request("GET", "/exchange_rates?assets=${assetIds.query()}&unit_of_account=${listOf(unitOfAccount).query()}")
                .list().map {
                    ExchangeRate(
                        it.getString("asset"),
                        it.getString("unit_of_account"),
                        BigDecimal(it.getString("price")),
                        it.getLong("expires_at")
                    )
                }
        )

    fun getOneTimeKeys(assetIds: List<String>): List<OneTimeKey> =
        request("GET", "/one_time_keys?assets=${assetIds.query()}").list().map {
            OneTimeKey(it.getString("asset"), it.getString("secret"), it.getLong("expires_at"))
        }

    private fun JSONObject.account() = Account(
        getString("id"),
        getLong("created_at"),
        getBoolean("deletion_scheduled"),
        optJSONArray("limits")?.let { array ->
            List(array.length()) { array.getJSONObject(it) }.map {
                Limit(
                    it.getString("name"),
                    BigDecimal(it.getString("amount")),
                    BigDecimal(it.getString("remaining")),
                    it.getLong("resets_at")
                )
            }
        }
    )

    fun getAccount(): Account = request("GET", "/account").account()

    /** Schedules the account's deletion. */
    fun deleteAccount(): Account = request("DELETE", "/account").account()

    /** Cancels a scheduled deletion. */
    fun restoreAccount(): Account = request("POST", "/account/restore").account()

    fun getBrands(): List<Brand> = request("GET", "/brands").list().map {
        Brand(
            it.getString("id"),
            it.getString("name"),
            it.text("color"),
            it.optJSONObject("promotion")?.let { p -> Promotion(p.text("label"), BigDecimal(p.getString("amount_off"))) }
        )
    }

    fun createCommerceSession(brandId: String, amount: BigDecimal, assetId: String, unitOfAccount: String): CommerceSession {
        val body = JSONObject()
            .put("brand", brandId)
            .put("amount", amount.toPlainString())
            .put("asset", assetId)
            .put("unit_of_account", unitOfAccount)
        val session = request("POST", "/commerce_sessions", body)
        return CommerceSession(
            session.getString("id"),
            session.optJSONObject("data")?.let { data ->
                CommerceSession.Data(
                    data.optJSONObject("authorization")?.let {
                        CommerceSession.Authorization(it.text("number"), it.text("details"), it.text("instructions"))
                    },
                    data.text("fee")?.let(::BigDecimal)
                )
            }
        )
    }
}
