// Stand-in for the game's backend server: its data files (app load, slot machines, rules) and the
// clock of its time zone. Part of the stand-in server described in StandInServer.kt.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The data files of the folder, with "{origin}" in them replaced by the server's origin:
 * app-load.json (the app load of game/load), rules.json (tournament, token, reward, VIP and promo
 * rules) and machine-<id>.json (a slot machine: reels, pay lines, pay table, sprite cells);
 * bundle/ holds the images of the machines' asset bundle, assets/ the images the app load names.
 */
internal class StandInData(private val dir: File, val origin: String) {
    val rules: JsonObject = read("rules.json")
    val appLoad: JsonObject = read("app-load.json")
    val zone: ZoneId = ZoneId.of(rules.str("timeZone", "America/New_York"))

    private val machines = HashMap<Int, Machine?>()
    private var bundle: ByteArray? = null

    fun file(name: String): File? {
        val file = File(dir, name).canonicalFile
        return if (file.path.startsWith(dir.canonicalPath + File.separator)) file else null
    }

    fun machine(id: Int): Machine? = machines.getOrPut(id) {
        file("machine-$id.json")?.takeIf { it.isFile }?.let { Machine(id, read(it.name)) }
    }

    /**
     * The content paths of the app load.
     */
    val contents: List<JsonObject>
        get() = appLoad.obj("gameData")?.arr("content")?.map { it.asJsonObject }.orEmpty()

    val v26Config: JsonObject
        get() = appLoad.obj("gameData")?.obj("appData")?.obj("v26_config") ?: JsonObject()

    /**
     * The asset bundle zip: the files of bundle/, each folder entry before the files in it.
     */
    @Synchronized
    fun bundleZip(): ByteArray = bundle ?: ByteArrayOutputStream().also { out ->
        val root = File(dir, "bundle")
        ZipOutputStream(out).use { zip ->
            root.walkTopDown().filter { it != root }.sortedBy { it.relativeTo(root).invariantSeparatorsPath }.forEach { file ->
                val name = file.relativeTo(root).invariantSeparatorsPath
                if (file.isDirectory) {
                    zip.putNextEntry(ZipEntry("$name/"))
                } else {
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(file.readBytes())
                }
                zip.closeEntry()
            }
        }
    }.toByteArray().also { bundle = it }

    private fun read(name: String): JsonObject =
        JsonParser.parseString(File(dir, name).readText().replace("{origin}", origin)).asJsonObject

    companion object {
        fun load(origin: String): StandInData = StandInData(locateDataFolder(), origin)
    }
}

/**
 * A slot machine of machine-<id>.json. Its "machine" object is the definition the app reads:
 * reelDefinitions (symbols of each reel, top to bottom, wrapping), imageNames, payLines (the row,
 * 0 to 2, crossed on each reel) and payTable (WILD, NORMAL and CASH rows: the icon "<symbol>.png"
 * and what a count of the symbol pays). "sprite" gives the size of one symbol cell of the bundle's
 * ReelSprite.png, whose cells are stacked in imageNames order.
 */
internal class Machine(val id: Int, val json: JsonObject) {
    private val definition = json.obj("machine") ?: JsonObject()
    val reelDefinitions: JsonArray = definition.arr("reelDefinitions")
    val imageNames: JsonArray = definition.arr("imageNames")
    private val reels: List<List<Int>> = reelDefinitions.map { reel -> reel.asJsonObject.arr("symbols").map { it.asInt } }
    private val payLines: List<Pair<Int, List<Int>>> = definition.arr("payLines").map { line ->
        line.asJsonObject.int("id") to line.asJsonObject.arr("positions").map { it.asInt }
    }
    private var wild: Int? = null
    private var cash: Int? = null
    private val pays = HashMap<Int, Map<Int, Int>>()
    private var cashPays: Map<Int, Int> = emptyMap()
    private var cashPrize = 0

    init {
        for (element in definition.arr("payTable")) {
            val row = element.asJsonObject
            val symbol = row.str("icon").substringBefore('.').toIntOrNull() ?: continue
            val lines = row.arr("lines").associate { line ->
                line.asJsonObject.int("multiplier") to digits(line.asJsonObject.str("value"))
            }
            when (row.str("type").uppercase()) {
                "WILD" -> wild = symbol
                "CASH" -> {
                    cash = symbol
                    cashPays = lines
                    cashPrize = digits(row.str("cashValue"))
                    continue
                }
            }
            pays[symbol] = lines
        }
    }

    /**
     * The reel sprite's frames ("<symbol>.png" cells stacked top to bottom), as an action's
     * reelSpriteConfig.
     */
    fun spriteConfig(): JsonObject {
        val sprite = json.obj("sprite") ?: JsonObject()
        val w = sprite.int("frameWidth", 100)
        val h = sprite.int("frameHeight", 100)
        val frames = JsonObject()
        imageNames.forEachIndexed { index, name ->
            frames.add(name.asString, GSON.toJsonTree(mapOf(
                "frame" to mapOf("x" to 0, "y" to index * h, "w" to w, "h" to h),
                "spriteSourceSize" to mapOf("x" to 0, "y" to 0, "w" to w, "h" to h),
                "sourceSize" to mapOf("w" to w, "h" to h),
                "pivot" to mapOf("w" to 0, "h" to 0, "x" to 0.5, "y" to 0.5),
                "rotated" to false,
                "trimmed" to false)))
        }
        return JsonObject().apply {
            add("frames", frames)
            add("meta", GSON.toJsonTree(mapOf("image" to sprite.str("image", "ReelSprite.png"), "format" to "RGBA8888",
                "size" to mapOf("w" to w, "h" to h * imageNames.size()), "scale" to "1", "version" to "1.0")))
        }
    }

    class Outcome(val stops: List<Int>, val lineWins: List<Pair<Int, Int>>, val scatterWin: Int, val cashPrize: Int) {
        val credited: Int
            get() = lineWins.sumOf { it.second } + scatterWin
    }

    /**
     * Stops every reel at random; the symbols shown are the stop and the two below it. A pay line
     * pays for the run of its symbol from the first reel (wilds stand in for any symbol but cash);
     * cash symbols pay wherever they show, and a full count of them wins the cash prize.
     */
    fun spin(random: java.util.Random, multiplier: Int): Outcome {
        val stops = reels.map { random.nextInt(it.size) }
        val shown = reels.mapIndexed { reel, symbols -> List(ROWS) { row -> symbols[(stops[reel] + row) % symbols.size] } }
        val lineWins = payLines.mapNotNull { (id, rows) ->
            val line = rows.take(shown.size).mapIndexed { reel, row -> shown[reel][row] }
            val symbol = line.firstOrNull { it != wild } ?: wild ?: return@mapNotNull null
            if (symbol == cash) {
                return@mapNotNull null
            }
            val run = line.takeWhile { it == symbol || it == wild }.size
            val pay = payFor(pays[symbol].orEmpty(), run)
            if (pay > 0) id to pay * multiplier else null
        }
        val cashCount = shown.sumOf { column -> column.count { it == cash } }
        val fullCount = cashPays.keys.maxOrNull() ?: Int.MAX_VALUE
        return Outcome(stops, lineWins, payFor(cashPays, cashCount) * multiplier,
            if (cash != null && cashCount >= fullCount) cashPrize else 0)
    }

    private fun payFor(table: Map<Int, Int>, count: Int): Int =
        table.filterKeys { it <= count }.maxByOrNull { it.key }?.value ?: 0

    private fun digits(text: String): Int = text.filter { it.isDigit() }.toIntOrNull() ?: 0

    companion object {
        const val ROWS = 3
    }
}

/**
 * The server's clock, in the time zone of its days (tournaments, daily limits, app ids).
 */
internal class Clock(val zone: ZoneId) {
    fun now(): Long = System.currentTimeMillis()

    fun today(): LocalDate = LocalDate.now(zone)

    fun millisToMidnight(): Long {
        val now = ZonedDateTime.now(zone)
        return Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay(zone)).toMillis()
    }

    /**
     * The current hour, as the app ids carry it: YYYYMMDDHH.
     */
    fun hour(): String = ZonedDateTime.now(zone).format(DateTimeFormatter.ofPattern("yyyyMMddHH"))

    /**
     * A time as the account service writes dates: 2024-01-01T12:00:00-0500.
     */
    fun iso(millis: Long): String =
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
}

internal fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

internal fun JsonObject.str(name: String, default: String = ""): String =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: default

internal fun JsonObject.int(name: String, default: Int = 0): Int =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: default

internal fun JsonObject.long(name: String, default: Long = 0): Long =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull() ?: default

internal fun JsonElement.objects(): List<JsonObject> =
    if (isJsonArray) asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject } else emptyList()

internal fun sha256(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

private val RANDOM = java.security.SecureRandom()

/**
 * A random hexadecimal code of the given length.
 */
internal fun newCode(length: Int): String = buildString { repeat(length) { append("0123456789abcdef"[RANDOM.nextInt(16)]) } }
