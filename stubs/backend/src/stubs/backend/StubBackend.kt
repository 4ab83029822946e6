/*
 * STAND-IN, not part of the app: a small local server in place of the app's Parse-style backend,
 * for tests and local runs. It serves the calls of app.datastore.ApiService, and those the code
 * makes that ApiService does not hold yet (listed in the README), from its own in-memory state,
 * seeded from stubs/backend/seed.json, and keeps what the app's ELK logger sends ([elkUrl]). Built
 * on the JDK's com.sun.net.httpserver and Moshi.
 *
 * It listens on 127.0.0.1 on a free port and reports its base URL (…/parse/); point the system
 * property cyriro.api.url at it. E-mails it "sends" (login codes, password resets) are printed
 * and kept in [StubBackend.outbox]. Nothing here grants premium: licence codes are always refused
 * and Google receipts never verified.
 */
package stubs.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A JSON object as the stub keeps and serves it. */
typealias Json = MutableMap<String, Any?>

/** An e-mail the stub "sent": [code] is the login code or the password reset token it carries. */
data class Mail(val to: String, val subject: String, val body: String, val code: String)

/** A Parse error: answered with [status] and {"code": code, "error": message}. */
class ParseError(val status: Int, val code: Int, message: String) : Exception(message)

class StubBackend(
    seed: Map<String, Any?> = readSeed(),
    private val applicationId: String = System.getProperty("cyriro.api.applicationId") ?: "cyriro-android",
) {
    private val mails = mutableListOf<Mail>()
    private val state = BackendState(seed, applicationId) { mail ->
        synchronized(mails) { mails += mail }
        println("[stub backend] mail to ${mail.to}: ${mail.subject}: ${mail.body}")
    }
    private var server: HttpServer? = null
    private val logs = mutableListOf<Any?>()

    /** Every event the app's ELK logger sent (POST {elkUrl}log), oldest first. */
    val elkEvents: List<Any?> get() = synchronized(logs) { logs.toList() }

    /** The ELK log transport's base URL, to give the app as cyriro.elk.url. */
    val elkUrl: String get() = "http://127.0.0.1:${server!!.address.port}/elk/"

    /** The like and dislike counts of the exam's [keyword] definition. */
    fun keywordVotes(examGuid: String, keyword: String, definition: String): List<Int> =
        synchronized(state) { state.votes(examGuid, keyword, definition) }

    /** Every e-mail sent so far, oldest first. */
    val outbox: List<Mail> get() = synchronized(mails) { mails.toList() }

    /**
     * Set by a test, as an outage of the cloud function of this name (or of the class, "classes/Name"):
     * its calls hang while this is set (ten seconds at most), then fail with a server error (503).
     * Cleared, the calls are served again.
     */
    @Volatile var failingCall: String? = null

    /**
     * Called by a test, as the backend's editors publish: [edit] adds, changes or removes exam
     * versions of the first bundle (their JSON as served), for all calls from then on.
     */
    fun editExams(edit: (MutableList<Json>) -> Unit) = synchronized(state) { state.editExams(edit) }

    /** The base URL, ending in /parse/, to give the app as cyriro.api.url. */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/parse/"

    fun start(): StubBackend {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/parse/", ::handle)
        server.createContext("/elk/", ::handleLog)
        server.start()
        this.server = server
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            val headers = exchange.requestHeaders
            if (headers.getFirst("X-Parse-Application-Id") != applicationId) throw ParseError(403, 119, "unauthorized")
            val failing = failingCall
            val path = exchange.requestURI.path
            if (failing != null && (path == "/parse/functions/$failing" || path.startsWith("/parse/$failing/"))) {
                val end = System.currentTimeMillis() + 10_000
                while (failingCall == failing && System.currentTimeMillis() < end) Thread.sleep(20)
                throw ParseError(503, 1, "Service unavailable")
            }
            val raw = exchange.requestBody.readBytes().decodeToString()
            val body: Json = if (headers.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) {
                formOf(raw).toMutableMap()
            } else {
                @Suppress("UNCHECKED_CAST")
                (if (raw.isBlank()) null else normalized(json.fromJson(raw))) as? Json ?: linkedMapOf()
            }
            val query = formOf(exchange.requestURI.rawQuery.orEmpty())
            synchronized(state) {
                state.route(exchange.requestMethod, exchange.requestURI.path.removePrefix("/parse/"), body, query,
                    headers.getFirst("X-Parse-Session-Token"))
            }
        } catch (e: ParseError) {
            e.status to errorOf(e.code, e.message)
        } catch (e: JsonDataException) {
            400 to errorOf(107, "Invalid JSON: ${e.message}")
        } catch (e: JsonEncodingException) {
            400 to errorOf(107, "Invalid JSON: ${e.message}")
        } catch (e: RuntimeException) {
            e.printStackTrace()
            500 to errorOf(1, "Internal server error: $e")
        }
        val bytes = json.toJson(answer).encodeToByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun handleLog(exchange: HttpExchange) {
        val found = exchange.requestMethod == "POST" && exchange.requestURI.path == "/elk/log"
        if (found) synchronized(logs) { logs += json.fromJson(exchange.requestBody.readBytes().decodeToString()) }
        val bytes = "{}".encodeToByteArray()
        exchange.sendResponseHeaders(if (found) 200 else 404, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun errorOf(code: Int, message: String?): Json = linkedMapOf("code" to code, "error" to message)

    companion object {
        val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

        /** The seed: the test resource stubs/backend/seed.json, else that file from the project folder. */
        fun readSeed(): Map<String, Any?> = parseSeed(
            StubBackend::class.java.getResourceAsStream("/stubs/backend/seed.json")?.use { it.readBytes().decodeToString() }
                ?: File("stubs/backend/seed.json").readText(),
        )

        @Suppress("UNCHECKED_CAST")
        fun parseSeed(text: String): Map<String, Any?> = normalized(json.fromJson(text)) as Map<String, Any?>

        /** Mutable maps and lists, and whole numbers as Long, so that what is served is as written. */
        fun normalized(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to normalized(v) }
            is List<*> -> value.mapTo(ArrayList()) { normalized(it) }
            is Double -> if (value % 1.0 == 0.0) value.toLong() else value
            else -> value
        }

        private fun formOf(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
            val (name, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }
    }
}

/**
 * Starts the stub on a free local port and serves until stopped (Ctrl-C). An argument names
 * another seed file.
 */
fun main(args: Array<String>) {
    val seed = args.firstOrNull()?.let { StubBackend.parseSeed(File(it).readText()) } ?: StubBackend.readSeed()
    val backend = StubBackend(seed).start()
    println("Stub backend serving at ${backend.baseUrl}")
    println("Run the app or tests with -Dcyriro.api.url=${backend.baseUrl}")
}
