// Stand-in for the scheduling service (the real one can't be had here). It serves, over HTTPS on
// 127.0.0.1:443, only the endpoints the app calls, and computes every answer from stubs/seed.json and
// the request; changes (logins, notes, settings, tokens, sessions) are kept while it runs. Shift days
// in the seed are offsets from today (a start of "now" is the top of the current hour), so any day's
// run has current, next and this-week shifts.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory

object StubServer {
    private const val STARTED = "stub.server.started"
    private var server: HttpsServer? = null
    private lateinit var seed: JSONObject
    private val sessions = mutableMapOf<String, JSONObject>()
    private val notes = mutableMapOf<String, Pair<String, String>>()
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    /** Device tokens stored per account id. */
    val tokens = mutableMapOf<String, MutableSet<String>>()
    /** Addresses the forgot-ID mail went to. */
    val sentIds = mutableListOf<String>()
    private val ssoSessions = mutableSetOf<String>()
    private val ssoCodes = mutableMapOf<String, String>()
    /** Headers of the answer being made (one request at a time): a redirect's Location, a Set-Cookie. */
    private val replyHeaders = mutableMapOf<String, String>()

    /**
     * Starts once per JVM, whatever class loader asks (Robolectric may load this class more than
     * once). When 127.0.0.1:443 is already held by this stand-in (another class loader or JVM, whose
     * certificate the truststore holds), it keeps going with that one.
     */
    @Synchronized
    fun start() {
        if (System.getProperty(STARTED) != null) return
        val trust = File(System.getProperty("javax.net.ssl.trustStore") ?: "target/stub-server/truststore.jks").absoluteFile
        val dir = trust.parentFile.apply { mkdirs() }
        val keystore = File(dir, "keystore.jks")
        val pass = System.getProperty("javax.net.ssl.trustStorePassword") ?: "changeit"
        val srv = try { HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 50) } catch (e: BindException) {
            check(answersWithOurCertificate(trust, pass)) { "127.0.0.1:443 is taken by another server" }
            System.setProperty(STARTED, "elsewhere")
            return
        }
        keystore.delete(); trust.delete()
        val names = File("stubs/hosts").readLines().map { it.substringBefore('#') }.mapNotNull { it.trim().split(Regex("\\s+")).getOrNull(1) }
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=${names[0]}",
            "-ext", "SAN=" + names.joinToString(",") { "dns:$it" }, "-keystore", keystore.path, "-storepass", pass, "-keypass", pass)
        keytool("-exportcert", "-alias", "stub", "-keystore", keystore.path, "-storepass", pass, "-file", File(dir, "stub.cer").path)
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", File(dir, "stub.cer").path, "-keystore", trust.path, "-storepass", pass)
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(load(keystore, pass), pass.toCharArray()) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        seed = JSONObject(File("stubs/seed.json").readText())
        server = srv.apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { handle(it) }
            start()
        }
        System.setProperty(STARTED, "yes")
    }

    private fun load(file: File, pass: String) = KeyStore.getInstance("JKS").apply { FileInputStream(file).use { load(it, pass.toCharArray()) } }

    /** Only the holder of the key of the certificate in our truststore completes this handshake. */
    private fun answersWithOurCertificate(trust: File, pass: String) = try {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(load(trust, pass)) }
        val ctx = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }
        (ctx.socketFactory.createSocket("127.0.0.1", 443) as SSLSocket).use { it.soTimeout = 5000; it.startHandshake() }
        true
    } catch (e: Exception) { false }

    /** Back to the seed: accounts, notes, sessions, tokens and sent mail as they were at start. */
    @Synchronized
    fun reset() {
        seed = JSONObject(File("stubs/seed.json").readText())
        sessions.clear(); notes.clear(); tokens.clear(); sentIds.clear(); ssoSessions.clear(); ssoCodes.clear()
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(STARTED)
    }

    private fun keytool(vararg args: String) {
        val tool = File(System.getProperty("java.home"), "bin/keytool").takeIf { it.canExecute() }?.path ?: "keytool"
        val p = ProcessBuilder(listOf(tool) + args).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        check(p.waitFor() == 0) { "keytool failed: $out" }
    }

    // ---------------------------------------------------------------------------------------------
    private fun handle(ex: HttpExchange) {
        val params = mutableMapOf<String, String>()
        fun parse(s: String?) = s?.split("&")?.filter { it.contains("=") }?.forEach {
            val (k, v) = it.split("=", limit = 2)
            params[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
        }
        parse(ex.requestURI.rawQuery)
        parse(ex.requestBody.readBytes().toString(Charsets.UTF_8))
        var code = 200
        val (body, headers) = synchronized(this) {
            replyHeaders.clear()
            (try { route(ex.requestURI.path.substringAfterLast('/').lowercase(), params) } catch (e: Exception) {
                code = if (e is NoSuchElementException) 404 else 400
                JSONObject().put("error", e.toString()).toString()
            }) to replyHeaders.toMap()
        }
        val bytes = (body ?: """<html><body><a href="/cgi-bin/w2w.dll/moblogin">Sign in</a></body></html>""").toByteArray()
        ex.responseHeaders.add("Content-Type", if (body != null && body.startsWith("{")) "application/json; charset=utf-8" else "text/html; charset=utf-8")
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(if ("Location" in headers) 302 else code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Null answers as an expired session: the service's sign-in page. */
    private fun route(endpoint: String, q: Map<String, String>): String? {
        if (endpoint == "androidlogin") return login(q["id"] ?: "", q["pw"] ?: "")
        if (endpoint == "emailid") return forgotId(q["email"] ?: "")
        if (endpoint == "login") return ssoLogin(q)
        if (endpoint == "ssoland") return ssoLand(q["code"])
        val acct = sessions[q["SID"] ?: q["sid"]] ?: return null
        val c = seed.getJSONObject("company")
        return when (endpoint) {
            "home.jso" -> data(home(acct, c, q["SID"] in ssoSessions))
            "shiftsonweek.jso" -> {
                val start = weekStart(parseDate(q["ondate"]) ?: today())
                data(JSONObject().put("Published", published(start)).put("ShiftsOnWeek", shiftJsons(mine(acct), start, 7)))
            }
            "shiftsthisandnextweek.jso" -> {
                val start = weekStart(today())
                data(JSONObject().put("Published", published(start)).put("ShiftsThisWeek", shiftJsons(mine(acct), start, 7))
                    .put("ShiftsNextWeek", shiftJsons(mine(acct), addDays(start, 7), 7)))
            }
            "mgrschedcountsthisweek.jso" -> counts(acct, weekStart(today()), q)
            "mgrschedcountsnextweek.jso" -> counts(acct, addDays(weekStart(today()), 7), q)
            "filters.jso" -> data(filters())
            "mgraddnotes" -> {
                notes[fmt(weekStart(parseDate(q["SchedDate"]) ?: today()))] = (q["PublicNote"] ?: "") to (q["PrivateNote"] ?: "")
                data(JSONObject().put("RESULT", "SUCCESS"))
            }
            "empupdateid" -> changeLogin(acct, q)
            "empnewid" -> {
                if (taken(acct, q["UserID"])) return data(JSONObject().put("RESULT", "FAIL").put("MSG", "That username is taken."))
                acct.put("id", q["UserID"]).put("pw", q["PW1"]).put("caseSensitive", q["CaseSensitive"] == "Y").put("firstLogin", false)
                data(JSONObject().put("RESULT", "SUCCESS"))
            }
            "signoff" -> { sessions.remove(q["SID"]); JSONObject().put("status", "signed off").toString() }
            "androidstoretoken" -> {
                tokens.getOrPut(acct.getString("id")) { mutableSetOf() }.add(q["Token"] ?: "")
                data(JSONObject().put("RESULT", "SUCCESS"))
            }
            "iossavenotification" -> {
                val saved = JSONObject(q["DATA"] ?: "{}").getJSONObject("data").getJSONArray("Notification").getJSONObject(0)
                val settings = acct.getJSONObject("settings")
                saved.keys().forEach { settings.put(it, saved.getString(it)) }
                JSONObject().put("status", "success").toString()
            }
            // The notification settings as text inside "data", the way W2WPushSettings.parseSettings reads them.
            "iosgetnotification" -> {
                val settings = JSONObject().put("Notification", JSONArray().put(acct.getJSONObject("settings")))
                acct.getJSONObject("perms").let { p -> p.keys().forEach { settings.put(it, p.getString(it)) } }
                JSONObject().put("data", settings.toString()).toString()
            }
            else -> throw NoSuchElementException("unknown endpoint $endpoint")
        }
    }

    private fun data(o: JSONObject) = JSONObject().put("data", o).toString()

    private fun accounts() = seed.getJSONArray("accounts").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * androidlogin answers {"data":{"RESULT":"SUCCESS","SID":…,"BaseURL":…,"w2aat":<JWT sub, sid>,
     * "FirstLogin":"Y"|"N"}} or {"data":{"RESULT":"FAIL","MSG":…}}.
     */
    private fun login(id: String, pw: String): String {
        val acct = accounts().firstOrNull { it.getString("id").equals(id, true) }
        val ok = acct != null && if (acct.optBoolean("caseSensitive")) acct.getString("pw") == pw else acct.getString("pw").equals(pw, true)
        if (!ok) return data(JSONObject().put("RESULT", "FAIL").put("MSG", "The username or password is incorrect."))
        val sid = UUID.randomUUID().toString().replace("-", "").take(20).uppercase()
        sessions[sid] = acct!!
        return data(JSONObject().put("RESULT", "SUCCESS").put("SID", sid).put("BaseURL", seed.getString("baseUrl"))
            .put("w2aat", jwt(acct.getString("empId"), sid)).put("FirstLogin", if (acct.optBoolean("firstLogin")) "Y" else "N"))
    }

    /**
     * The company's SSO / proxy sign-in page (shiftapp.example/cgi-bin/login.dll/login?companyid=…[&codeflow=native]):
     * a form; posting a good id and pw there redirects to the service host's ssoland with a one-time code.
     */
    private fun ssoLogin(q: Map<String, String>): String {
        val c = seed.getJSONObject("company")
        if (q["companyid"] != c.getString("id") && q["codeflow"] != "native") return "<html><body>Unknown company</body></html>"
        val acct = accounts().firstOrNull { it.getString("id").equals(q["id"], true) && it.getString("pw") == q["pw"] }
            ?: return """<html><body><form method="post">${c.getString("name")}${if (q.containsKey("pw")) " (try again)" else ""}
                <input name="id"><input name="pw" type="password"><input type="submit"></form></body></html>"""
        val sid = UUID.randomUUID().toString().replace("-", "").take(20).uppercase()
        sessions[sid] = acct
        ssoSessions.add(sid)
        val code = UUID.randomUUID().toString()
        ssoCodes[code] = sid
        replyHeaders["Location"] = "${seed.getString("baseUrl")}ssoland?code=$code"
        return ""
    }

    /** The service host takes the code: sets the session's w2aat cookie and lands on home?SID=. */
    private fun ssoLand(code: String?): String? {
        val sid = ssoCodes.remove(code) ?: return null
        replyHeaders["Set-Cookie"] = "w2aat=${jwt(sessions.getValue(sid).getString("empId"), sid)}; Path=/; Secure"
        replyHeaders["Location"] = "${seed.getString("baseUrl")}home?SID=$sid"
        return ""
    }

    private fun jwt(sub: String, sid: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = enc.encodeToString(JSONObject().put("sub", sub).put("sid", sid).put("iat", System.currentTimeMillis() / 1000).toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$head.$claims." + enc.encodeToString(mac.doFinal("$head.$claims".toByteArray()))
    }

    private fun forgotId(email: String): String {
        val acct = accounts().firstOrNull { it.optString("email").equals(email, true) }
            ?: return data(JSONObject().put("RESULT", "FAIL").put("MSG", "No account uses $email."))
        sentIds.add(acct.getString("email"))
        return data(JSONObject().put("RESULT", "SUCCESS").put("MSG", "Your ID was sent to $email."))
    }

    private fun changeLogin(acct: JSONObject, q: Map<String, String>): String {
        if (!acct.getString("id").equals(q["currentid"], true) || acct.getString("pw") != q["currentpw"])
            return data(JSONObject().put("RESULT", "FAIL").put("MSG", "Your current username or password is incorrect."))
        if (taken(acct, q["userid"]))
            return data(JSONObject().put("RESULT", "FAIL").put("MSG", "That username is taken."))
        acct.put("id", q["userid"]).put("pw", q["PW1"]).put("caseSensitive", q["CaseSensitive"] == "Y")
        return data(JSONObject().put("RESULT", "SUCCESS").put("MSG", "Your login was changed."))
    }

    private fun taken(acct: JSONObject, id: String?) = id.isNullOrBlank() || accounts().any { it !== acct && it.getString("id").equals(id, true) }

    // ---------------------------------------------------------------------------------------------
    // Shifts, with dates made from the seed's day offsets.
    private class Shift(val json: JSONObject, val date: Date, val startMin: Int, val hours: Double) {
        val emp: String get() = json.optString("emp")
        val endMin get() = startMin + (hours * 60).toInt()
    }

    private fun shifts(): List<Shift> {
        val a = seed.getJSONArray("shifts")
        return (0 until a.length()).map { i ->
            val s = a.getJSONObject(i)
            val start = s.getString("start").let { if (it == "now") nowMin() / 60 * 60 else it.substring(0, 2).toInt() * 60 + it.substring(3).toInt() }
            Shift(s, addDays(today(), s.getInt("day")), start, s.getDouble("hours"))
        }.sortedWith(compareBy({ it.date }, { it.startMin }))
    }

    private fun mine(acct: JSONObject) = shifts().filter { it.emp == acct.getString("empId") }

    private fun isNow(s: Shift): Boolean {
        return fmt(s.date) == fmt(today()) && nowMin() >= s.startMin && nowMin() < s.endMin
    }

    private fun named(list: String, id: String) = seed.getJSONArray(list).let { a -> (0 until a.length()).map { a.getJSONObject(it) }.firstOrNull { it.getString("id") == id } }

    private fun clock(min: Int) = "%d:%02d%s".format(((min / 60) % 12).let { if (it == 0) 12 else it }, min % 60, if ((min / 60) % 24 < 12) "am" else "pm")

    private fun shiftJson(s: Shift): JSONObject {
        val cat = named("categories", s.json.optString("cat"))
        val week = fmt(weekStart(s.date))
        return JSONObject().put("CSCEMWORKDAY", fmt(s.date)).put("SCEMSTARTTIME", clock(s.startMin)).put("SCEMENDTIME", clock(s.endMin))
            .put("SCEMDURATION", s.hours).put("SKDESCRIPTION", named("skills", s.json.optString("skill"))?.getString("name") ?: "")
            .put("CADESCRIPTION", cat?.getString("name") ?: "").put("CASHORTDESC", cat?.getString("short") ?: "").put("SCEMDESCRIPTION", "")
            .put("SHIFT_IS_NOW", if (isNow(s)) "Y" else "N").put("SCEMTRANSACTIONID", "T" + (s.date.time / 60000 + s.startMin))
            .put("SCEMDAYTOWORK", SimpleDateFormat("EEEE", Locale.US).format(s.date)).put("SCEMCOLOR", s.json.optInt("color").toString())
            .put("SCPUBLISHED", if (isPublished(s.date)) "Y" else "N").put("SCPUBLICNOTE", notes[week]?.first ?: "")
    }

    private fun inRange(d: Date, start: Date, days: Int) = !d.before(start) && d.before(addDays(start, days))

    private fun shiftJsons(list: List<Shift>, start: Date, days: Int) =
        JSONArray().apply { list.filter { inRange(it.date, start, days) && isPublished(it.date) }.forEach { put(shiftJson(it)) } }

    private fun isPublished(d: Date): Boolean {
        val weeks = seed.getJSONArray("publishedWeeks")
        val offset = Math.round((weekStart(d).time - weekStart(today()).time) / (7 * 86_400_000.0)).toInt()
        return (0 until weeks.length()).any { weeks.getInt(it) == offset }
    }

    private fun published(start: Date) = JSONArray().put(JSONObject().put("SCPUBLISHED", if (isPublished(start)) "Y" else "N")
        .put("SCPUBLICNOTE", notes[fmt(start)]?.first ?: ""))

    private fun home(acct: JSONObject, c: JSONObject, sso: Boolean): JSONObject {
        val start = weekStart(today())
        val d = JSONObject().put("EmpStatus", acct.getString("status")).put("EmpName", acct.getString("name"))
            .put("CoCompanyName", c.getString("name")).put("EmpEmployeeID", acct.getString("empId")).put("CoCompanyID", c.getString("id"))
            .put("UserName", acct.getString("id")).put("Unread", acct.optInt("unread")).put("ProPlan", acct.optString("proPlan", "N"))
            .put("SSOMode", "").put("IsSSOSession", if (sso) "Y" else "N").put("CfgOptionalSSO", "N").put("SelfProvRequired", "N")
            .put("SSOLogoutURL", if (sso) "https://shiftapp.example/cgi-bin/login.dll/logout?companyid=${c.getString("id")}" else "")
            .put("CurrentWeek", fmt(start))
            .put("HomeNote", JSONArray().put(JSONObject().put("HNMESSAGE", seed.getJSONObject("homeNote").getString("message"))
                .put("HNTEXTCOLOR", seed.getJSONObject("homeNote").getInt("color")).put("HNCOMPANYID", c.getString("id"))))
            .put("Announcements", seed.getJSONArray("announcements"))
        acct.getJSONObject("perms").let { p -> p.keys().forEach { d.put(it, p.getString(it)) } }
        val mine = mine(acct).filter { isPublished(it.date) }
        val next = JSONArray()
        mine.firstOrNull { isNow(it) }?.let { next.put(shiftJson(it)) }
        mine.firstOrNull { !isNow(it) && (it.date.after(today()) || (fmt(it.date) == fmt(today()) && it.startMin > nowMin())) }?.let { next.put(shiftJson(it)) }
        d.put("NextShift", next)
        val week = mine.filter { inRange(it.date, start, 7) }
        d.put("Working", JSONArray().put(JSONObject().put("THISWEEKSTARTDATE", fmt(start)).put("SCPUBLISHED", if (isPublished(start)) "Y" else "N")
            .put("SCPUBLICNOTE", notes[fmt(start)]?.first ?: "").put("WORKING_DAYS", week.map { fmt(it.date) }.distinct().size)
            .put("WORKING_HOURS", week.sumOf { it.hours })))
        if (acct.getString("status") != "A") {
            val all = shifts()
            fun count(day: Int, assigned: Boolean) = all.count { fmt(it.date) == fmt(addDays(today(), day)) && it.emp.isNotEmpty() == assigned }
            d.put("AssignedShiftsToday", count(0, true)).put("UnassignedShiftsToday", count(0, false))
                .put("AssignedShiftsTomorrow", count(1, true)).put("UnassignedShiftsTomorrow", count(1, false))
                .put("TimeOffWaiting", timeOff().count { !it.optBoolean("approved") }).put("TradesWaiting", all.count { it.json.optBoolean("pendTrade") })
        }
        return d
    }

    private fun timeOff() = seed.getJSONArray("timeOff").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * A filter id is a position (skill) or a position group; a category or a category group. "-1"
     * or none counts every shift.
     */
    private fun counts(acct: JSONObject, start: Date, q: Map<String, String>): String {
        if (acct.getString("status") == "A") return data(JSONObject().put("RESULT", "FAIL").put("MSG", "Managers only."))
        val skill = q["SkillFilter"]?.takeIf { it != "-1" }
        val cat = q["CatFilter"]?.takeIf { it != "-1" }
        fun matches(s: Shift, id: String?, list: String, key: String) = id == null || s.json.optString(key) == id || named(list, s.json.optString(key))?.optString("group") == id
        val shifts = shifts().filter { inRange(it.date, start, 7) && matches(it, skill, "skills", "skill") && matches(it, cat, "categories", "cat") }
        val days = JSONArray()
        val totals = IntArray(6)
        for (i in 0 until 7) {
            val day = addDays(start, i)
            val on = shifts.filter { fmt(it.date) == fmt(day) }
            val off = timeOff().filter { fmt(addDays(today(), it.getInt("day"))) == fmt(day) }
            val n = intArrayOf(on.count { it.emp.isEmpty() }, on.count { it.emp.isNotEmpty() }, on.count { it.json.optBoolean("tradeboard") },
                on.count { it.json.optBoolean("pendTrade") }, off.count { it.optBoolean("approved") }, off.count { !it.optBoolean("approved") })
            n.indices.forEach { totals[it] += n[it] }
            days.put(countJson(n).put("Date", fmt(day)))
        }
        return data(JSONObject().put("Published", if (isPublished(start)) "Y" else "N").put("WeekStart", fmt(start))
            .put("Totals", countJson(totals)).put("Counts", days).put("SkillFilter", skill ?: "-1").put("CatFilter", cat ?: "-1"))
    }

    private fun countJson(n: IntArray) = JSONObject().put("Unassigned", "${n[0]}").put("Assigned", "${n[1]}").put("OnTradeboard", "${n[2]}")
        .put("PendTrade", "${n[3]}").put("TimeOffApproved", "${n[4]}").put("TimeOffPending", "${n[5]}")

    private fun filters(): JSONObject {
        fun list(name: String, f: (JSONObject) -> JSONObject) = JSONArray().apply { seed.getJSONArray(name).let { a -> (0 until a.length()).forEach { put(f(a.getJSONObject(it))) } } }
        return JSONObject()
            .put("Skills", list("skills") { JSONObject().put("SKSKILLID", it.getString("id")).put("SKDESCRIPTION", it.getString("name")) })
            .put("SkillGroups", list("skillGroups") { JSONObject().put("SGGROUPID", it.getString("id")).put("SGDESCRIPTION", it.getString("name")) })
            .put("Categories", list("categories") { JSONObject().put("CACATEGORYID", it.getString("id")).put("CADESCRIPTION", it.getString("name")).put("CASHORTDESC", it.getString("short")) })
            .put("CatGroups", list("catGroups") { JSONObject().put("CGGROUPID", it.getString("id")).put("CGDESCRIPTION", it.getString("name")) })
    }

    // ---------------------------------------------------------------------------------------------
    private fun nowMin() = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
    private fun fmt(d: Date): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(d)
    private fun parseDate(s: String?): Date? = try { SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(s ?: "") } catch (e: Exception) { null }
    private fun today(): Date = parseDate(fmt(Date()))!!
    private fun addDays(d: Date, n: Int): Date = Calendar.getInstance().apply { time = d; add(Calendar.DAY_OF_MONTH, n) }.time

    /** The company's weeks start on seed company.weekStartDay (0 = Sunday). */
    private fun weekStart(d: Date): Date {
        val cal = Calendar.getInstance().apply { time = d }
        val back = (cal.get(Calendar.DAY_OF_WEEK) - 1 - seed.getJSONObject("company").getInt("weekStartDay") + 7) % 7
        return addDays(parseDate(fmt(d))!!, -back)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        if (server == null) return println("The stand-in scheduling service already runs on https://127.0.0.1:443")
        println("Stand-in scheduling service on https://127.0.0.1:443 (hosts: stubs/hosts)")
        Thread.currentThread().join()
    }
}
