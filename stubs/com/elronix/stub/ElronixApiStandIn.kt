// Stand-in for the Elronix API server, which can't be had here: a small HTTP server on this
// machine that works out the API's answers from its own in-memory data. Not the real server.
package com.elronix.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class ElronixApiStandIn : AutoCloseable {
    private val prices = mapOf("btc" to "43000.00", "eth" to "3500.00", "usdc" to "1.00")
    private val networkFees = mapOf("btc" to "0.00002", "eth" to "0.0003", "usdc" to "0.25")
    private val brands = mapOf("coffee" to "Coffee House", "books" to "Book Nook", "market" to "Fresh Market")
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    @Volatile private var deletionScheduled = false

    /** How long rates and keys stay valid, in seconds. */
    @Volatile var lifetimeSeconds = 30L

    /** Each request's method and path, in order. */
    val requests = CopyOnWriteArrayList<String>()

    /** The last secret handed out for each asset. */
    val secrets = ConcurrentHashMap<String, String>()

    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun expiresAt() = System.currentTimeMillis() / 1000 + lifetimeSeconds

    private fun answer(exchange: HttpExchange) {
        val call = "${exchange.requestMethod} ${exchange.requestURI.path}"
        requests += call
        val query = exchange.requestURI.rawQuery.orEmpty().split("&")
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val assets = query["assets"].orEmpty().split(",").filter { it in prices }
        val (code, body) = when (call) {
            "GET /exchange_rates" -> 200 to list(assets.map {
                JSONObject().put("asset", it).put("unit_of_account", query["unit_of_account"])
                    .put("price", prices[it]).put("expires_at", expiresAt())
            })
            "GET /one_time_keys" -> 200 to list(assets.map {
                val secret = ByteArray(20).also(random::nextBytes).joinToString("") { b -> "%02x".format(b) }
                secrets[it] = secret
                JSONObject().put("asset", it).put("secret", secret).put("expires_at", expiresAt())
            })
            "GET /account" -> 200 to account()
            "DELETE /account" -> 200 to account(scheduled = true)
            "POST /account/restore" -> 200 to account(scheduled = false)
            "GET /brands" -> 200 to list(brands.map { (id, name) ->
                val promotion = if (id != "coffee") JSONObject.NULL else JSONObject().put("label", "$5 off at $name").put("amount_off", "5.00")
                JSONObject().put("id", id).put("name", name).put("color", "#6F4E37").put("promotion", promotion)
            })
            "POST /commerce_sessions" -> session(JSONObject(exchange.requestBody.bufferedReader().readText()))
            else -> 404 to JSONObject().put("error", "not found")
        }
        val bytes = body.toString().toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun list(items: List<JSONObject>) = JSONObject().put("data", JSONArray(items))

    private fun account(scheduled: Boolean = deletionScheduled): JSONObject {
        deletionScheduled = scheduled
        val week = 7 * 86400L
        val limit = JSONObject().put("name", "Weekly limit").put("amount", "1000.00").put("remaining", "750.00")
            .put("resets_at", (System.currentTimeMillis() / 1000 / week + 1) * week)
        return JSONObject().put("id", "acc-1").put("created_at", 1615766400L)
            .put("deletion_scheduled", scheduled).put("limits", JSONArray(listOf(limit)))
    }

    private fun session(request: JSONObject): Pair<Int, JSONObject> {
        val brand = brands[request.optString("brand")]
        val asset = request.optString("asset")
        val amount = request.optString("amount").toBigDecimalOrNull()
        val error = when {
            brand == null -> "unknown brand"
            asset !in prices -> "unknown asset"
            amount == null || amount.signum() <= 0 -> "amount must be above 0"
            else -> null
        }
        if (error != null) return 400 to JSONObject().put("error", error)
        val number = (1..12).joinToString("") { random.nextInt(10).toString() }
        val details = "${amount!!.setScale(2, RoundingMode.HALF_UP)} ${request.optString("unit_of_account").substringAfter("/")} at $brand"
        val authorization = JSONObject().put("number", number).put("details", details)
            .put("instructions", "Show this code at **$brand** before it *expires*.")
        return 200 to JSONObject().put("id", UUID.randomUUID().toString())
            .put("data", JSONObject().put("fee", networkFees[asset]).put("authorization", authorization))
    }
}
