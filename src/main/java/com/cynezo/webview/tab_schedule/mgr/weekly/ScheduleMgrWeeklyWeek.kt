/*
 * Draws one week's count table for the manager. onCreateView builds a fixed grid once. Each of the
 * four columns has eight rows, seven days plus a totals row, and each row gets two centred
 * TextViews of equal weight. These are stored in cells by column and then by row. show() fills the
 * grid from week.countColumns(), zipping columns with counts so that cells[c][r] receives
 * counts.first[r] and counts.second[r]. It runs on resume and whenever the parent
 * ScheduleMgrWeekly redraws.
 */
package com.cynezo.webview.tab_schedule.mgr.weekly

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cynezo.webview.databinding.FragmentScheduleMgrWeeklyWeekBinding
import com.cynezo.webview.databinding.MgrWeeklyDayBinding
import com.cynezo.webview.schedule.countColumns
import com.cynezo.webview.schedule.publishedText
import com.cynezo.webview.schedule.week
import com.cynezo.webview.singletons.activeUser

/**
 * A page of the manager's weekly view: the counts of this week (`weekInt` 0) or next (1), a column
 * each for the dates, shifts, time off and the tradeboard, a row per day and one for the totals.
 */
class ScheduleMgrWeeklyWeek : Fragment() {
    private var ui: FragmentScheduleMgrWeeklyWeekBinding? = null
    /**
     * cells[c][r] holds the left and right TextView of row r in column c; it is rebuilt with each
     * new view.
     */
    private var cells: List<List<Pair<TextView, TextView>>> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ui = FragmentScheduleMgrWeeklyWeekBinding.inflate(inflater, container, false).also { ui = it }
        cells = listOf(ui.dateColumn, ui.shiftsColumn, ui.timeOffColumn, ui.tradeboardColumn).map { column ->
            rows(column).map { row ->
                Pair(cell(row), cell(row))
            }
        }
        return ui.root
    }

    override fun onResume() {
        super.onResume()
        show()
    }

    override fun onDestroyView() {
        ui = null
        super.onDestroyView()
    }

    fun show() {
        // Returns when the view is gone or the active user is not a manager.
        val ui = ui ?: return
        val week = activeUser.asMgr()?.week(requireArguments().getInt(WEEK_INT)) ?: return
        ui.publishedTv.text = week.publishedText()
        // zip stops at the shorter list, so fewer count columns leave the rest of the grid
        // unchanged.
        listOf(ui.dateColumn, ui.shiftsColumn, ui.timeOffColumn, ui.tradeboardColumn).zip(week.countColumns()).forEachIndexed { c, (column, counts) ->
            column.topTitle.text = counts.top
            column.leftTitle.text = counts.left
            column.rightTitle.text = counts.right
            cells[c].forEachIndexed { r, (left, right) ->
                left.text = counts.first[r]
                right.text = counts.second[r]
            }
        }
    }

    private fun rows(column: MgrWeeklyDayBinding) =
        listOf(column.ll0, column.ll1, column.ll2, column.ll3, column.ll4, column.ll5, column.ll6, column.totals)

    /**
     * Width 0 with weight 1 gives each of the two cells half the row.
     */
    private fun cell(row: LinearLayout) = TextView(row.context).apply { gravity = Gravity.CENTER }
        .also { row.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }

    companion object {
        private const val WEEK_INT = "weekInt"

        fun newInstance(weekInt: Int) = ScheduleMgrWeeklyWeek().apply {
            arguments = Bundle().apply { putInt(WEEK_INT, weekInt) }
        }
    }
}
