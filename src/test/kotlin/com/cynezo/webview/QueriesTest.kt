/*
 * Calls each query class against StubServer and checks the objects that the app's parsers build
 * from the replies. await turns each callback API into a blocking return value by idling until the
 * callback has stored a result. user() chains SignIn's data (SID, BaseURL, w2aat) into HomeParent,
 * which gives the parsed user the later calls need. Tests compare parsed fields with values known
 * for ann, an employee, and max, a manager. The last test changes max's login and signs him out,
 * so it checks expiry after the other calls.
 */
package com.cynezo.webview

import com.android.volley.Request
import com.android.volley.VolleyError
import com.cynezo.webview.extensions.isInSameDay
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import w2w.NewQuery
import w2w.Queries
import w2w.W2WEmp
import w2w.W2WMgr
import w2w.W2WScheduleFilterList
import w2w.W2WSessionExpiredError
import w2w.W2WUserParent
import w2w.W2WWeekMgr

/**
 * Every server call of w2w.Queries and w2w.NewQuery against the stand-in, read by the app's own parsers.
 */
@RunWith(RobolectricTestRunner::class)
class QueriesTest {
    /**
     * A getter, so each use reads the application that is current for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Host.reset()

    /**
     * Unit marks "no answer yet". A callback that delivers Unit itself would therefore never end
     * the wait, while null is a valid answer.
     */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        var result: Any? = Unit
        call { result = it }
        Host.idleUntil { result != Unit }
        @Suppress("UNCHECKED_CAST") return result as T
    }

    /**
     * On success the adapter passes the JSONObject and on failure the VolleyError, so callers tell
     * the two apart by type.
     */
    private fun completion(done: (Any) -> Unit) = object : NewQuery.NewCompletion {
        override fun response(json: JSONObject) = done(json)
        override fun error(error: VolleyError) = done(error)
    }

    private fun user(id: String, pw: String): W2WUserParent {
        val data = (await<Any> { NewQuery.SignIn(id, pw).fetch(completion(it)) } as JSONObject).getJSONObject("data")
        // The !! makes the helper fail when HomeParent returns no user.
        return await { done -> NewQuery.HomeParent(data.getString("SID"), data.getString("BaseURL"), data.getString("w2aat"), null).fetch { u, _ -> done(u!!) } }
    }

    @Test
    fun signInAndHome() {
        // A wrong password still arrives as response JSON carrying a MSG, not as a VolleyError.
        // Otherwise this cast would throw.
        val wrong = await<Any> { NewQuery.SignIn("ann", "nope").fetch(completion(it)) } as JSONObject
        assertEquals("The username or password is incorrect.", wrong.getJSONObject("data").getString("MSG"))

        val emp = user("ann", "sunrise1") as W2WEmp
        assertEquals("Ann Baker", emp.name)
        assertEquals("Harbor Cafe", emp.company)
        assertEquals(2, emp.unreadMessages)
        assertEquals("Staff meeting Friday at 3pm", emp.homeNote.message)
        assertEquals("New menu", emp.announcements.single().title)
        assertTrue(emp.currentShift!!.isNow && emp.nextShift != null && !emp.nextShift!!.isNow)
        assertTrue(emp.thisWeekPublished && emp.thisWeekWorkingHours > 0)

        // Given an http base URL, the parsed manager's baseUrl comes back as https.
        val mgr = await<W2WUserParent?> { Queries().homeParent(user("max", "harbor22").sid, "http://www3.scheduling.example/cgi-bin/w2wG.dll/", context, it) } as W2WMgr
        assertEquals("https://www3.scheduling.example/cgi-bin/w2wG.dll/", mgr.baseUrl)
        assertEquals(listOf(2, 1), listOf(mgr.assignedShiftsToday, mgr.unassignedShiftsToday))
        assertEquals(listOf(2, 1), listOf(mgr.assignedShiftsTomorrow, mgr.unassignedShiftsTomorrow))
        assertEquals(listOf(1, 1), listOf(mgr.timeOffWaiting, mgr.tradesWaiting))
        assertTrue(mgr.permissions.canPublish && mgr.permissions.canAddShift)

        val answers = mutableListOf<W2WUserParent?>()
        // For an ended session, homeParent answers null rather than failing. The list would also
        // catch any second callback, so exactly one null is expected.
        Queries().homeParent("ended", mgr.baseUrl, context) { answers.add(it) }
        Host.idleUntil { answers.isNotEmpty() }
        assertEquals(listOf(null), answers)
    }

    @Test
    fun employeeWeeks() {
        val emp = user("ann", "sunrise1") as W2WEmp
        val week = emp.workingWeeks[0]
        // workingWeeks[0] is this week, and fetch reports true when it has filled the seven days.
        assertTrue(await { done -> week.fetch(emp, done) })
        assertEquals(emp.thisWeek!!.startDate, week.startDate)
        assertEquals(7, week.days.size)
        assertEquals(emp.thisWeekWorkingHours, week.totalWorkingHours, 0.01)
        assertTrue(week.days.single { it.date.isInSameDay(java.util.Date()) }.shifts.any { it.isNow })

        // Five failing calls with an ended session must each yield a VolleyError, and the thread
        // count must grow by fewer than five.
        val threads = Thread.activeCount()
        val ended = W2WEmp("ended").apply { baseUrl = emp.baseUrl }
        repeat(5) { assertTrue(await<Any> { done -> Queries().shiftsOnWeek(ended, java.util.Date(), object : Queries.CompletionHandler {
            override fun response(response: String) = done(response)
            override fun error(error: VolleyError) = done(error)
        }) } is VolleyError) }
        assertTrue(Thread.activeCount() < threads + 5)

        val both = JSONObject(await<String> { done -> Queries().shiftsThisAndNextWeek(emp, context, object : Queries.CompletionHandler {
            override fun response(response: String) = done(response)
            // An error becomes an empty string, which JSONObject rejects, so a failure here fails
            // the test.
            override fun error(error: VolleyError) = done("")
        }) }).getJSONObject("data")
        // Only next week's array is wrapped under the ShiftsNextWeek key for the parser, so the
        // shift count has to match that array's length.
        emp.nextWeek!!.parseShiftsInWeek(JSONObject().put("ShiftsNextWeek", both.getJSONArray("ShiftsNextWeek")))
        assertEquals(both.getJSONArray("ShiftsNextWeek").length(), emp.nextWeek!!.totalShiftCount)
        assertTrue(emp.nextWeek!!.totalShiftCount > 0)
    }

    @Test
    fun managerCountsFiltersAndNotes() {
        val mgr = user("max", "harbor22") as W2WMgr
        // Each call builds a fresh week at this week's start from ManagerCountForWeek, filtered by
        // skill when one is given.
        fun counts(skill: String?): W2WWeekMgr = W2WWeekMgr(mgr.thisWeek.startDate).also { week ->
            week.parseMgrSchedCounts(await { done -> NewQuery.ManagerCountForWeek(0, mgr, skill, null, context).fetch { json, _ -> done(json!!) } })
        }
        val all = counts(null)
        val kitchen = counts("1")
        assertEquals(7, all.days!!.size)
        // Filtering by skill "1" must lower at least one of the assigned and unassigned totals.
        assertTrue(all.totals.shifts.assigned > kitchen.totals.shifts.assigned || all.totals.shifts.unassigned > kitchen.totals.shifts.unassigned)
        assertEquals("1", kitchen.skillFilterId)
        assertEquals(all.days!!.sumOf { it.shifts.assigned }, all.totals.shifts.assigned)

        assertTrue(await { done -> mgr.scheduleFilterList.populate(context, object : Queries.SimpleCompletion { override fun finished(success: Boolean) = done(success) }) })
        assertEquals(listOf("Cook", "Server", "Host"), mgr.scheduleFilterList.skills.map { it.fullDescription })
        assertEquals(listOf("Day", "Evening"), mgr.scheduleFilterList.categoryGroups.map { it.fullDescription })

        // A note the manager saves for this week must appear as ann's thisWeekPublicNote once she
        // signs in again.
        await<String> { done -> Queries().mgrUpdatePrivateAndPublishNotesForWeek(mgr, java.util.Date(), "Inventory Sunday", "x", object : Queries.CompletionHandler {
            override fun response(response: String) = done(response)
            override fun error(error: VolleyError) = done("")
        }) }
        val emp = user("ann", "sunrise1") as W2WEmp
        assertEquals("Inventory Sunday", emp.thisWeekPublicNote)
    }

    @Test
    fun settingsChangeLoginAndSignOut() {
        val mgr = user("max", "harbor22")
        val settings = W2WPushSettings(mgr)
        settings.parseSettings(await<Any> { NewQuery.Discrete(Request.Method.GET, "${mgr.baseUrl}iosgetnotification?SID=${mgr.sid}", mgr.w2aatToken, null).fetch(completion(it)) } as JSONObject)
        assertEquals(listOf("General", "When a worker...", "When another manager..."), settings.headerChildrenMap.keys.toList())

        // A separate ChangeLogin is used for each attempt, because resultSuccess and message are
        // read from the instance after fetch.
        val change = NewQuery.ChangeLogin(mgr)
        await<Any> { change.fetch("max", "bad", "maxi", "newpass", false, completion(it)) }
        assertFalse(change.resultSuccess)
        assertEquals("Your current username or password is incorrect.", change.message)
        val ok = NewQuery.ChangeLogin(mgr)
        await<Any> { ok.fetch("max", "harbor22", "maxi", "newpass", false, completion(it)) }
        assertTrue(ok.resultSuccess)
        // The change leaves other users alone, and max can now sign in only with the new username
        // and password.
        assertEquals("Ann Baker", user("ann", "sunrise1").name)
        assertEquals("Max Chef", user("maxi", "newpass").name)

        await<String?> { done -> NewQuery.SignOut(mgr).fetch { response, _ -> done(response) } }
        // After SignOut, the home query fails with W2WSessionExpiredError and also sets
        // mgr.sessionExpired.
        val error = await<Any> { NewQuery.HomeJsoQuery(mgr).fetch(completion(it)) }
        assertTrue(error is W2WSessionExpiredError)
        assertTrue(mgr.sessionExpired)
    }
}
