// Stand-in for the game's backend server, which is not part of this project and is not rebuilt:
// a small HTTP server on a free port of 127.0.0.1 that answers every endpoint the app's DAOs call.
// It works each answer out from the request and from the state it keeps in memory (members and
// their sessions, tournaments, token banks, cloud variables, sweepstakes entries) and reads its
// plain data files (app load, slot machine, rules, placeholder images) from this folder.
// An endpoint it does not know answers 404 and is logged.
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Starts and stops the stand-in server. The start command and the tests that need a backend call
 * start() and point the app's server origin at the answer:
 * `Constants.Urls.serverOrigin = StandInServer.start()` (or -Dpchslots.server.origin=<origin>).
 */
object StandInServer {
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /**
     * The origin (scheme, host and port, no trailing slash) of the running server; empty when it
     * is stopped.
     */
    @JvmStatic
    var origin: String = ""
        private set

    /**
     * Starts the server with fresh state (once; a running server is kept) and returns its origin.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (http != null) {
            return origin
        }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        val address = "http://127.0.0.1:${server.address.port}"
        val backend = Backend(StandInData.load(address))
        server.createContext("/") { exchange -> backend.handle(exchange) }
        val pool = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "stand-in-server").apply { isDaemon = true } }
        server.executor = pool
        server.start()
        http = server
        executor = pool
        origin = address
        LOG.info("Stand-in server listening on $address")
        return address
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
        origin = ""
    }
}

internal val LOG: Logger = Logger.getLogger("StandInServer")

internal val GSON: Gson = GsonBuilder().disableHtmlEscaping().create()

/**
 * One request: the path under /api/, the query, and the body's fields (a JSON object of strings or
 * a form) as strings.
 */
internal class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: Map<String, String>,
    private val headers: Headers,
    val remoteAddress: String
) {
    /**
     * A body field; empty when absent.
     */
    operator fun get(name: String): String = body[name] ?: ""

    fun param(name: String): String = query[name] ?: ""

    fun header(name: String): String = headers.getFirst(name) ?: ""
}

internal class Answer(val status: Int, val bytes: ByteArray, val contentType: String) {
    companion object {
        fun json(status: Int, body: Any?): Answer =
            Answer(status, GSON.toJson(body).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
    }
}

internal fun ok(body: Any? = emptyMap<String, Any>()): Answer = Answer.json(200, body)

/**
 * An error answer: {"code", "detail"} and any other fields.
 */
internal fun failure(status: Int, code: Any, detail: String, vararg extra: Pair<String, Any?>): Answer =
    Answer.json(status, linkedMapOf<String, Any?>("code" to code, "detail" to detail).apply { putAll(extra) })

/**
 * An endpoint: method and path pattern (under /api/); the handler gets the pattern's groups.
 */
internal class Route(private val method: String, pattern: String, val handler: (Call, List<String>) -> Answer) {
    private val regex = Regex(pattern)

    fun match(call: Call): List<String>? =
        if (call.method != method) null else regex.matchEntire(call.path)?.groupValues?.drop(1)
}

/**
 * Routes requests: /api/... to the endpoints of the parts below (one at a time, so the state stays
 * consistent), /assets/... to the placeholder images of the data folder, /pages/... to a plain
 * page for the web links of the app load.
 */
internal class Backend(private val data: StandInData) {
    private val clock = Clock(data.zone)
    private val accounts = Accounts(data, clock)
    private val players = Players(data, clock, accounts)
    private val tournaments = Tournaments(data, clock, accounts, players)
    private val appLoad = AppLoad(data, clock, players, tournaments)
    private val routes: List<Route> = accounts.routes() + players.routes() + tournaments.routes() + appLoad.routes()

    fun handle(exchange: HttpExchange) {
        val answer = try {
            answer(exchange)
        } catch (e: Exception) {
            LOG.log(Level.WARNING, "${exchange.requestMethod} ${exchange.requestURI} failed", e)
            failure(500, 500, e.toString())
        }
        exchange.responseHeaders.set("Content-Type", answer.contentType)
        exchange.sendResponseHeaders(answer.status, if (answer.bytes.isEmpty()) -1 else answer.bytes.size.toLong())
        if (answer.bytes.isNotEmpty()) {
            exchange.responseBody.use { it.write(answer.bytes) }
        }
        exchange.close()
    }

    private fun answer(exchange: HttpExchange): Answer {
        val method = exchange.requestMethod.uppercase()
        val rawPath = exchange.requestURI.rawPath
        val bodyBytes = exchange.requestBody.use { it.readBytes() }
        return when {
            rawPath.startsWith("/api/") -> {
                val call = Call(method, decode(rawPath.removePrefix("/api/")), parseQuery(exchange.requestURI.rawQuery),
                    parseBody(bodyBytes, exchange.requestHeaders.getFirst("Content-Type") ?: ""),
                    exchange.requestHeaders, exchange.remoteAddress.address.hostAddress)
                for (route in routes) {
                    val groups = route.match(call) ?: continue
                    return synchronized(this) { route.handler(call, groups) }
                }
                unknown(method, rawPath)
            }
            method == "GET" && rawPath.startsWith("/assets/") -> asset(decode(rawPath.removePrefix("/assets/")))
                ?: unknown(method, rawPath)
            method == "GET" && rawPath.startsWith("/pages/") -> page(decode(rawPath.removePrefix("/pages/")))
            else -> unknown(method, rawPath)
        }
    }

    private fun unknown(method: String, path: String): Answer {
        LOG.warning("No endpoint for $method $path")
        return failure(404, 404, "No endpoint for $method $path")
    }

    private fun asset(name: String): Answer? {
        val file = data.file("assets/$name")?.takeIf { it.isFile } ?: return null
        val type = when (file.extension.lowercase()) {
            "png" -> "image/png"
            "zip" -> "application/zip"
            "json" -> "application/json"
            else -> "application/octet-stream"
        }
        return Answer(200, file.readBytes(), type)
    }

    /**
     * The web pages the app load links to (rules, terms, redeem...): a page naming itself.
     */
    private fun page(name: String): Answer {
        val title = name.substringBefore('.').replace('-', ' ').replace('_', ' ')
        val html = "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>" +
            "<p>Page of the stand-in server.</p></body></html>"
        return Answer(200, html.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            decode(pair.substringBefore('=')) to decode(pair.substringAfter('=', ""))
        }

    /**
     * A form, or a JSON object whose values are read as strings (nulls left out).
     */
    private fun parseBody(bytes: ByteArray, contentType: String): Map<String, String> {
        val text = String(bytes, Charsets.UTF_8).trim()
        if (text.isEmpty()) {
            return emptyMap()
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            return parseQuery(text)
        }
        val json = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            return emptyMap()
        }
        if (!json.isJsonObject) {
            return emptyMap()
        }
        return json.asJsonObject.entrySet()
            .filter { !it.value.isJsonNull }
            .associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }
    }

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
}

/**
 * Finds the data folder: the system property pchslots.standin.dir, else stubs/server found from
 * the working directory or from where the classes were loaded, going up.
 */
internal fun locateDataFolder(): File {
    System.getProperty("pchslots.standin.dir")?.let { return File(it) }
    val starts = listOfNotNull(
        File(System.getProperty("user.dir")),
        runCatching { File(StandInServer::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
    )
    for (start in starts) {
        var dir: File? = start.absoluteFile
        while (dir != null) {
            val candidate = File(dir, "stubs/server")
            if (File(candidate, "app-load.json").isFile) {
                return candidate
            }
            dir = dir.parentFile
        }
    }
    throw IllegalStateException("The stand-in server's data folder (stubs/server) was not found")
}
