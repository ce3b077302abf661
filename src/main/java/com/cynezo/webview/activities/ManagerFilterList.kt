/*
 * The manager comes from its index in loggedInUsersList, and the list is drawn at once and drawn
 * again after the filter list populates. show flattens both families into entries, so a row index
 * maps straight to its filter and family. mark checks the active pair, and a choice replaces only
 * its own family's filter.
 */
package com.cynezo.webview.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.schedule.fetchWeekCounts
import com.cynezo.webview.singletons.loggedInUsersList
import w2w.Queries
import w2w.W2WMgr
import w2w.W2WScheduleFilterList.W2WScheduleFilter

/**
 * The manager's schedule filters: positions (with their groups), then categories (with theirs), the
 * active ones checked. Choosing one fetches both weeks' counts with it, then closes.
 */
class ManagerFilterList : AppCompatActivity() {
    private lateinit var mgr: W2WMgr
    private lateinit var list: ListView
    /**
     * Each filter shown, and whether it is a position (else a category).
     */
    private var entries: List<Pair<W2WScheduleFilter, Boolean>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives index -1, so getOrNull returns null and the screen closes; a user
        // that is not a W2WMgr closes it too.
        mgr = loggedInUsersList.getOrNull(intent.getIntExtra(USER, -1)) as? W2WMgr ?: return finish()
        list = ListView(this).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
        setContentView(list)
        list.setOnItemClickListener { _, _, i, _ -> choose(i) }
        show()
        mgr.scheduleFilterList.populate(this, object : Queries.SimpleCompletion {
            // Redrawn whether or not populating succeeded.
            override fun finished(success: Boolean) = show()
        })
    }

    private fun show() {
        val filters = mgr.scheduleFilterList
        entries = (listOf(filters.noPositionFilter) + filters.skillGroups + filters.skills).map { it to true } +
            (listOf(filters.noCategoryFilter) + filters.categoryGroups + filters.categories).map { it to false }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, entries.map { it.first.fullDescription })
        mark(activePosition(), activeCategory())
    }

    private fun activePosition() = mgr.scheduleFilterList.run { getActivePositionFilter(mgr) ?: noPositionFilter }
    private fun activeCategory() = mgr.scheduleFilterList.run { getActiveCategoryFilter(mgr) ?: noCategoryFilter }

    /**
     * Matched by identity: a row is checked only when it is the very object returned as the active
     * filter or as the no-filter fallback.
     */
    private fun mark(position: W2WScheduleFilter, category: W2WScheduleFilter) =
        entries.forEachIndexed { i, (filter, _) -> list.setItemChecked(i, filter === position || filter === category) }

    private fun choose(index: Int) {
        val (filter, isPosition) = entries[index]
        // For example, tapping a category keeps the active position and pairs it with that
        // category.
        val position = if (isPosition) filter else activePosition()
        val category = if (isPosition) activeCategory() else filter
        mark(position, category)
        // Further taps are blocked while the counts load.
        list.isEnabled = false
        // Each week's completion lowers the count: the first answer leaves 1, the second leaves 0
        // and closes the screen, in either order.
        var pending = 2
        (0..1).forEach { weekInt ->
            mgr.fetchWeekCounts(weekInt, this, position.id, category.id) { if (--pending == 0) finish() }
        }
    }

    companion object {
        private const val USER = "user"

        /**
         * The manager travels as its list index; a manager not in the list gives -1.
         */
        fun createIntent(context: Context, mgr: W2WMgr): Intent =
            Intent(context, ManagerFilterList::class.java).putExtra(USER, loggedInUsersList.indexOf(mgr))
    }
}
