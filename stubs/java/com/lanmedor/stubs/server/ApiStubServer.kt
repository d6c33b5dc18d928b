/**
 * Stand-in for the backend API that the feed calls: a plain in-process replacement, not the real server.
 *
 * It serves the example data set under `/apidata/` on the classpath and computes every answer from that
 * data and the request: feed pages (by `last_video_id` or the `page_session` token), spark counts kept
 * per content id, link metadata, studio config files, ad reels by tag and the VAST documents their
 * audio ads point at. Unknown ids answer HTTP 404 with `{}`.
 * Every request is recorded in [requests], in order.
 */
package com.lanmedor.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiStubServer(private val pageSize: Int = 6) {

    data class RecordedRequest(val method: String, val path: String, val query: Map<String, String>, val body: JsonElement?)

    /** An answer: HTTP status and JSON body, or an XML document in [xml]. */
    private class Reply(val status: Int, val body: JsonElement, val xml: String? = null)

    private class SparkState(var isSparked: Boolean, var count: Int)

    private val recorded = mutableListOf<RecordedRequest>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Every request received, in order. */
    val requests: List<RecordedRequest> get() = synchronized(recorded) { recorded.toList() }

    // ---- data set ----

    private val embeds: JsonArray = resource("embeds.json")!!.jsonArray
    private val placements: JsonArray = resource("placements.json")!!.jsonArray
    private val menus: JsonElement = resource("menus.json")!!
    private val communities: JsonElement = resource("communities.json")!!
    private val brand: JsonElement = resource("brand.json")!!
    private val linkMeta: JsonObject = resource("linkmeta.json")!!.jsonObject
    private val ads: JsonObject = resource("ads.json")!!.jsonObject
    private val adItems: Map<String, JsonObject> =
        ads.getValue("items").jsonArray.associate { val o = it.jsonObject; o.str("id")!! to o }
    private val items: Map<String, JsonObject>
    private val feeds: Map<String, List<String>>

    /** Spark state per feed item id, seeded from the data. */
    private val sparks: Map<String, SparkState>

    init {
        val data = resource("feeds.json")!!.jsonObject
        items = data.getValue("items").jsonArray.associate { val o = it.jsonObject; o.str("id")!! to o }
        feeds = data.getValue("feeds").jsonObject.mapValues { (key, ids) ->
            ids.jsonArray.map { id -> id.jsonPrimitive.content.also { require(it in items) { "feed $key: no item $it" } } }
        }
        sparks = items.mapValues { (_, item) ->
            val video = item["video"]?.jsonObject
            SparkState(video.bool("isSparked") ?: false, video.int("noOfSparks") ?: 0)
        }
    }

    // ---- life cycle ----

    /** Binds 127.0.0.1 on a free port and returns the base URL, e.g. `http://127.0.0.1:40123`. */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).also { s ->
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "api-stub-server").apply { isDaemon = true } }
            s.executor = pool
            s.createContext("/") { exchange -> handle(exchange) }
            s.start()
            executor = pool
            server = s
        }
        return "http://127.0.0.1:${running.address.port}"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The current spark count of a feed item on the server. */
    fun sparkCount(contentId: String): Int {
        val state = requireNotNull(sparks[contentId]) { "unknown content id: $contentId" }
        return synchronized(state) { state.count }
    }

    // ---- dispatch ----

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val method = exchange.requestMethod.uppercase()
            val path = exchange.requestURI.path
            val query = parseQuery(exchange.requestURI.rawQuery)
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) null else runCatching { Json.parseToJsonElement(text) }.getOrNull()
            synchronized(recorded) { recorded += RecordedRequest(method, path, query, body) }
            if (text.isNotBlank() && body !is JsonObject) Reply(400, JsonObject(emptyMap()))
            else route(method, path, query, body as JsonObject? ?: JsonObject(emptyMap()))
        } catch (e: Exception) {
            Reply(500, buildJsonObject { put("error", e.toString()) })
        }
        val bytes = (reply.xml ?: reply.body.toString()).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", if (reply.xml != null) "application/xml" else "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: JsonObject): Reply = when {
        method == "GET" && path == "/goservices/embed" -> found(byId(embeds, query["id"]))
        method == "GET" && path == "/goservices/placement" -> found(byId(placements, query["placement_id"]))
        method == "GET" && path == "/goservices/feed/v1/menulist" -> ok(menus)
        method == "GET" && path == "/goservices/feed/community" -> communityFeed(query)
        method == "POST" && path == "/goservices/feed/v1/home" -> postFeed(homeFeedKey(body), body)
        method == "POST" && path.startsWith("/goservices/feed/v1/") -> postFeed("menu:" + path.removePrefix("/goservices/"), body)
        method == "POST" && path == "/api/v3/spark" -> spark(body)
        method == "GET" && path == "/api/v3/home/communities" -> ok(communities)
        method == "GET" && path == "/api/v3/studio-app-config" -> found(studioConfig(query["file_name"]))
        method == "POST" && path == "/api/v3/linkout/meta" -> linkoutMeta(body)
        method == "GET" && path == "/api/v3/brand/config" -> ok(brand)
        method == "GET" && path == "/goservices/ad_creative/feed" -> adFeed(query["tag"])
        method == "GET" && path.startsWith("/vast/") -> vast(path.removePrefix("/vast/"))
        else -> notFound()
    }

    // ---- feeds ----

    /** `section_id` wins over `embed_id`, which wins over `placement_id`; none of them is the home feed. */
    private fun homeFeedKey(body: JsonObject): String {
        body.str("section_id")?.takeIf { it.isNotEmpty() }?.let { return "section:$it" }
        body.str("embed_id")?.takeIf { it.isNotEmpty() }?.let { return "embed:$it" }
        body.str("placement_id")?.takeIf { it.isNotEmpty() }?.let { return "placement:$it" }
        return "home"
    }

    /** First page without `page_session`; later pages start after `last_video_id`, else at the token's offset. */
    private fun postFeed(key: String, body: JsonObject): Reply {
        val ids = feeds[key] ?: return notFound()
        val session = body.str("page_session")?.takeIf { it.isNotEmpty() }
        val offset = when {
            session == null -> 0
            else -> indexAfter(ids, body.str("last_video_id")) ?: tokenOffset(session, key) ?: 0
        }
        return page(key, ids, offset)
    }

    private fun communityFeed(query: Map<String, String>): Reply {
        val key = "community:${query["community_id"]}"
        val ids = feeds[key] ?: return notFound()
        return page(key, ids, indexAfter(ids, query["last_video_id"]) ?: 0)
    }

    /** Index after the item whose `id` or `video.uuid` is [lastVideoId], or null when there is no such item. */
    private fun indexAfter(ids: List<String>, lastVideoId: String?): Int? {
        if (lastVideoId.isNullOrEmpty()) return null
        val index = ids.indexOfFirst { id -> id == lastVideoId || items.getValue(id)["video"]?.jsonObject.str("uuid") == lastVideoId }
        return if (index < 0) null else index + 1
    }

    private fun token(key: String, next: Int) = "ps:$key:$next"

    private fun tokenOffset(session: String, key: String): Int? =
        if (session.startsWith("ps:$key:")) session.substringAfterLast(':').toIntOrNull() else null

    private fun page(key: String, ids: List<String>, offset: Int): Reply {
        val from = offset.coerceIn(0, ids.size)
        val to = minOf(from + pageSize, ids.size)
        return ok(buildJsonObject {
            put("feeds", JsonArray(ids.subList(from, to).map { withSpark(it) }))
            put("endOfFeed", from + pageSize >= ids.size)
            put("pageSession", token(key, to))
            put("hasSection", ids.any { items.getValue(it)["section"].let { s -> s != null && s != JsonNull } })
        })
    }

    /** The item with the server's current spark state in `video.isSparked` / `video.noOfSparks`. */
    private fun withSpark(id: String): JsonObject {
        val item = items.getValue(id)
        val video = item["video"]?.jsonObject ?: return item
        val state = sparks.getValue(id)
        val (sparked, count) = synchronized(state) { state.isSparked to state.count }
        val newVideo = JsonObject(video + mapOf("isSparked" to JsonPrimitive(sparked), "noOfSparks" to JsonPrimitive(count)))
        return JsonObject(item + ("video" to newVideo))
    }

    // ---- other endpoints ----

    private fun spark(body: JsonObject): Reply {
        val contentId = body.str("content_id") ?: return notFound()
        val state = sparks[contentId] ?: return notFound()
        val spark = body["spark"]?.jsonPrimitive?.booleanOrNull ?: return Reply(400, JsonObject(emptyMap()))
        val count = synchronized(state) {
            if (spark && !state.isSparked) state.count++
            if (!spark && state.isSparked) state.count = maxOf(0, state.count - 1)
            state.isSparked = spark
            state.count
        }
        return ok(buildJsonObject {
            put("id", contentId)
            put("contentId", contentId)
            put("spark", spark)
            put("noOfSparks", count)
        })
    }

    private fun studioConfig(fileName: String?): JsonElement? {
        if (fileName.isNullOrEmpty() || '/' in fileName || '\\' in fileName || fileName.startsWith(".")) return null
        return resource("studio/$fileName")
    }

    private fun linkoutMeta(body: JsonObject): Reply {
        val urls = (body["urls"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content } ?: emptyList()
        return ok(JsonArray(urls.distinct().mapNotNull { url ->
            linkMeta[url]?.let { meta -> buildJsonObject { put("url", url); put("meta", meta) } }
        }))
    }

    // ---- ads ----

    /** The reels of [tag], in the data's order; an unknown or missing tag has none. */
    private fun adFeed(tag: String?): Reply {
        val ids = (ads["tags"]?.jsonObject?.get(tag.orEmpty()) as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
        return ok(buildJsonObject { put("reels", JsonArray(ids.mapNotNull { adItems[it] })) })
    }

    /** `/vast/<name>.xml` from the data folder; any other name answers 404. */
    private fun vast(file: String): Reply {
        val name = file.removeSuffix(".xml").takeIf { file.endsWith(".xml") && it.matches(Regex("[A-Za-z0-9_-]+")) }
        val xml = name?.let { text("vast/$it.xml") } ?: return notFound()
        return Reply(200, JsonNull, xml)
    }

    // ---- helpers ----

    private fun byId(array: JsonArray, id: String?): JsonElement? =
        array.firstOrNull { id != null && it.jsonObject.str("id") == id }

    private fun ok(body: JsonElement) = Reply(200, body)
    private fun notFound() = Reply(404, JsonObject(emptyMap()))
    private fun found(body: JsonElement?) = if (body == null) notFound() else ok(body)

    private fun resource(name: String): JsonElement? = text(name)?.let { Json.parseToJsonElement(it) }

    private fun text(name: String): String? =
        ApiStubServer::class.java.getResourceAsStream("/apidata/$name")?.use { input -> input.readBytes().toString(Charsets.UTF_8) }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = if ('=' in pair) pair.substringAfter('=') else ""
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun JsonObject?.str(key: String): String? = (this?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
    private fun JsonObject?.bool(key: String): Boolean? = (this?.get(key) as? JsonPrimitive)?.booleanOrNull
    private fun JsonObject?.int(key: String): Int? = (this?.get(key) as? JsonPrimitive)?.content?.toIntOrNull()
}
