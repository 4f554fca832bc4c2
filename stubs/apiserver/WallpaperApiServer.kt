// Stand-in for the wallpaper API server (not to be had here): serves the app's list calls and the
// collect count on 127.0.0.1 from a small JSON data file, filtering by classId and paging by
// pageNo/pageSize; a class listed under "errors" answers with that code and msg. Pictures named in
// the data are served as plain solid-colour PNGs under /files/.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class WallpaperApiServer(port: Int, dataFile: File = File(DEFAULT_DATA)) : AutoCloseable {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        mapOf("group" to "groups", "avatar" to "avatars", "wallpaper" to "wallpapers", "video" to "videos")
            .forEach { (path, key) -> server.createContext("/api/$path/list") { reply(it, list(key, query(it))) } }
        server.createContext("/api/collect/size") { exchange ->
            val collects = data.getAsJsonObject("collects")
            val count = collects.get(query(exchange)["userId"] ?: "")?.asInt ?: 0
            reply(exchange, ok(JsonObject().apply { addProperty("collectNum", count) }))
        }
        server.createContext("/files/") { exchange ->
            val name = exchange.requestURI.path.substringAfterLast('/')
            if (name.endsWith(".png")) send(exchange, 200, "image/png", png(name)) else send(exchange, 404, "text/plain", ByteArray(0))
        }
        server.start()
    }

    private fun list(key: String, query: Map<String, String>): JsonObject {
        val classId = query["classId"] ?: ""
        data.getAsJsonObject("errors")?.getAsJsonObject(classId)?.let { return it }
        val pageNo = query["pageNo"]?.toIntOrNull() ?: 1
        val pageSize = query["pageSize"]?.toIntOrNull() ?: 20
        val records = JsonArray()
        data.getAsJsonArray(key).map { it.asJsonObject }
            .filter { it.get("classId").asString == classId }
            .drop((pageNo - 1) * pageSize).take(pageSize)
            .forEach { records.add(it) }
        return ok(JsonObject().apply { add("records", records) })
    }

    private fun ok(payload: JsonObject) = JsonObject().apply {
        addProperty("code", "200")
        addProperty("msg", "")
        add("data", payload)
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, body: JsonObject) =
        send(exchange, 200, "application/json; charset=utf-8", body.toString().toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** A 90x160 picture in one colour taken from its name. */
    private fun png(name: String): ByteArray {
        val image = BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB)
        val rgb = name.hashCode() and 0x7F7F7F or 0x404040
        for (y in 0 until image.height) for (x in 0 until image.width) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    override fun close() = server.stop(0)

    companion object {
        const val DEFAULT_DATA = "stubs/apiserver/wallpaper-data.json"

        /** Runs the stand-in on its own: `[port] [data file]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 18321
            WallpaperApiServer(port, File(args.getOrNull(1) ?: DEFAULT_DATA))
            println("wallpaper API stand-in on http://127.0.0.1:$port/")
        }
    }
}
