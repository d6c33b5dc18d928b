/*
 * Core SDK stand-in: the network layer the feed's repositories run on. Real HTTP with
 * HttpURLConnection against the base URL that URLConstants takes from the host's settings.
 */
package com.lanmedor.core.network

import com.lanmedor.core.utility.Parser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

/** Where the API lives; [baseUrl] comes from the host's settings, never from code. */
class URLConstants(
    val baseUrl: String,
    val genuinApiKey: String = "",
)

/**
 * One request: [queryParams] go into the URL, [bodyParams] into a JSON body (POST).
 * [onRequestSent] gets the id under which the request can be cancelled.
 */
class BGNetworkRequestModel(
    val urlString: String,
    val queryParams: Map<String, Any?>? = null,
    val bodyParams: Map<String, Any?>? = null,
    val onRequestSent: (requestId: String) -> Unit = {},
)

class BGNetworkManager(private val urlConstants: URLConstants) {
    private val calls = ConcurrentHashMap<String, HttpURLConnection>()

    suspend fun <T> get(model: BGNetworkRequestModel, serializer: KSerializer<T>): T? =
        execute("GET", model, serializer)

    suspend fun <T> post(model: BGNetworkRequestModel, serializer: KSerializer<T>): T? =
        execute("POST", model, serializer)

    fun cancel(requestId: String) {
        calls.remove(requestId)?.disconnect()
    }

    /** Any failure (transport, HTTP status, decoding) answers null, as the repositories expect. */
    private suspend fun <T> execute(method: String, model: BGNetworkRequestModel, serializer: KSerializer<T>): T? =
        withContext(Dispatchers.IO) {
            val query = model.queryParams?.entries?.joinToString("&") { (k, v) ->
                "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v?.toString().orEmpty(), "UTF-8")}"
            }
            val connection = URL(urlConstants.baseUrl + model.urlString + if (query.isNullOrEmpty()) "" else "?$query")
                .openConnection() as HttpURLConnection
            val requestId = UUID.randomUUID().toString()
            calls[requestId] = connection
            model.onRequestSent(requestId)
            try {
                connection.requestMethod = method
                connection.setRequestProperty("Accept", "application/json")
                if (method == "POST") {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    val body = Parser.toJsonElement(model.bodyParams.orEmpty()).toString()
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                if (connection.responseCode !in 200..299) return@withContext null
                val text = connection.inputStream.bufferedReader().use { it.readText() }
                Parser.json.decodeFromString(serializer, text)
            } catch (e: Exception) {
                null
            } finally {
                calls.remove(requestId)
                connection.disconnect()
            }
        }

    /** The body of a GET of [url] as text, or null on any failure; a relative url is taken from the base URL. */
    suspend fun getText(url: String): String? = withContext(Dispatchers.IO) {
        val connection = URL(URL(urlConstants.baseUrl), url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) null
            else connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        } finally {
            connection.disconnect()
        }
    }
}
