/*
 * Embeds a weekly schedule fragment for the active user in a dashboard table row, with footer
 * buttons that open web pages for the selected day. The secondary constructor registers this row
 * as the fragment's listener, inflates a blank layout off the main thread and then commits the
 * fragment into it. The fragment then calls back: onFragmentViewCreated sizes its root and adds
 * the footer buttons, onFetchDataComplete fades it in, and onSelectedDay and removeSelection
 * restyle rows and toggle buttons. Every selection change ends in updateHeight, which animates the
 * root to its newly measured height.
 */
package com.cynezo.webview.tab_dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.cynezo.webview.App
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.R
import com.cynezo.webview.SingleLineRow
import com.cynezo.webview.TitleSubtitleRow
import com.cynezo.webview.W2WTableRow
import com.cynezo.webview.WeeklyScheduleShiftRow
import com.cynezo.webview.extensions.dpToPx
import com.cynezo.webview.extensions.setLayoutSize
import com.cynezo.webview.schedule.WeeklyScheduleEmpFragment
import com.cynezo.webview.schedule.WeeklyScheduleWeekFragment
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.p

import w2w.W2WColor
import w2w.W2WDayEmp

/**
 * Only the secondary constructor attaches weekFrag; built with the primary one alone, the row sets
 * no listener and commits no fragment.
 */
class EmpWeeklyScheduleTableRow constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
): W2WTableRow(context), WeeklyScheduleEmpFragment.OnFragmentInteractionListener {

    /**
     * The fragment transaction targets R.id.frameLayout, so that id has to be present once this
     * layout has been added to the row.
     */
    private val layoutFile = R.layout.table_row_blank

    /**
     * Both footer click handlers read selectedDay from this instance, so a click before any day is
     * chosen does nothing.
     */
    var weekFrag: WeeklyScheduleEmpFragment = WeeklyScheduleEmpFragment.newInstance("", "")

    /**
     * Takes the place of the whole shift list when a selected day has more than three rows;
     * onSelectedDay rewrites its text and click target each time.
     */
    private var tooManyShiftsRow: TitleSubtitleRow = TitleSubtitleRow(context).apply { rightLayout.isVisible = false }.apply {
        titleTextView.text = "\nView shifts in menu\n"
        titleTextView.typeface = Typeface.DEFAULT_BOLD
        titleTextView.textAlignment = TEXT_ALIGNMENT_CENTER
    }

    /**
     * Hidden until onSelectedDay shows it for a published week; a click needs both an employee
     * user and a selected day, otherwise it returns without opening anything.
     */
    private var viewScheduleView: SingleLineRow =
        SingleLineRow(context).apply {
            titleTextView.typeface = Typeface.DEFAULT_BOLD
            titleTextView.text = "View Schedule"
            titleTextView.textAlignment = TEXT_ALIGNMENT_TEXT_END
            setIconRight(FontAwesome.angleRight)
            iconRightTextView.apply {
                (layoutParams as TableRow.LayoutParams).marginEnd = 16f.dpToPx()
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            setOnClickListener {
                val emp = activeUser.asEmp() ?: return@setOnClickListener
                val day = weekFrag.selectedDay ?: return@setOnClickListener
                App.mainNavigationActivity?.openWebViewWithUrl(emp.webLocation.forScheduleOn(day.date))
            }
            tintColor = W2WColor.Colors.white.parseInt
            (ui.titleLayout.layoutParams as? LinearLayout.LayoutParams)?.weight = 5f
        }.apply { isVisible = false }

    /**
     * Shown by onSelectedDay only for a published week when the employee may pick up open shifts
     * or trade shifts.
     */
    private var viewAvailableShiftsView: SingleLineRow =
        SingleLineRow(context).apply {
            titleTextView.typeface = Typeface.DEFAULT_BOLD
            titleTextView.text = "View Available Shifts"
            titleTextView.textAlignment = TEXT_ALIGNMENT_TEXT_END
            setIconRight(FontAwesome.chevronRight)
            iconRightTextView.apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                (layoutParams as TableRow.LayoutParams).marginEnd = 16f.dpToPx()
            }
            setOnClickListener {
                val emp = activeUser.asEmp() ?: return@setOnClickListener
                val day = weekFrag.selectedDay ?: return@setOnClickListener
                App.mainNavigationActivity?.openWebViewWithUrl(emp.webLocation.forAvailableShiftsOn(day.date))
            }
            tintColor = W2WColor.Colors.white.parseInt
            (ui.titleLayout.layoutParams as? LinearLayout.LayoutParams)?.weight = 5f
        }.apply { isVisible = false }

    /**
     * The listener is set before the fragment is committed so its callbacks reach this row.
     * AsyncLayoutInflater does not attach the inflated view, so the callback adds it to the parent
     * (this row) itself, and it skips the commit if the fragment manager was destroyed during
     * inflation.
     */
    constructor(context: Context, fragmentManager: FragmentManager): this(context) {
        weekFrag.setListener(this)

        val asyncInflater = AsyncLayoutInflater(context)
        asyncInflater.inflate(layoutFile, this) { view, _, parent  ->
            if (fragmentManager.isDestroyed) { return@inflate }
            parent?.addView(view)
            val ft = fragmentManager.beginTransaction()
            ft.replace(R.id.frameLayout, weekFrag)
            ft.commit()
        }
    }

    /**
     * Runs before the secondary constructor body, while measuredWidth is still 0 because nothing
     * has been measured yet.
     */
    init {
        layoutParams = TableRow.LayoutParams(measuredWidth, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Removes the table's side margins and turns off pull-to-refresh, then sizes the fragment root
     * and appends the two footer buttons with the theme colour as the footer background.
     */
    override fun onFragmentViewCreated() {
        p.marker(12)

        (weekFrag.ui.tableLayout.layoutParams as LinearLayout.LayoutParams).apply {
            this.marginStart = 0
            this.marginEnd = 0
        }
        weekFrag.ui.refreshLayout.isEnabled = false

        weekFrag.ui.viewPager.post {

        }

        // Size the fragment's root to this row once layout has happened
        this.apply {
            // If this row is already laid out with no pending layout, the sizing runs now;
            // otherwise it waits for the next layout change, and the listener removes itself so
            // the sizing happens once.
            if (isLaidOut && !isLayoutRequested) {
                p.marker(15)
                p.print("$width")
                p.print("$measuredWidth")
                p.print("${weekFrag.ui.viewPager.width}")
                // The root takes the pager's measured height and this row's measured width;
                // reassigning layoutParams makes the new size take effect, and the fragment then
                // jumps to week 0 without animation.
                weekFrag.ui.root.layoutParams.apply {
                    height = weekFrag.ui.viewPager.measuredHeight
                    width = measuredWidth
                    weekFrag.ui.root.layoutParams = this
                }
                weekFrag.scrollToWeek(0, false)
            } else {
                addOnLayoutChangeListener(object: OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        p.marker(15)
                        p.print("$width")
                        p.print("$measuredWidth")
                        p.print("${weekFrag.ui.viewPager.width}")
                        weekFrag.ui.root.layoutParams.apply {
                            height = weekFrag.ui.viewPager.measuredHeight
                            width = measuredWidth
                            weekFrag.ui.root.layoutParams = this
                        }
                        weekFrag.scrollToWeek(0, false)
                    }
                })
            }
        }

        // The red background and chevron icon set here are later overridden, since onSelectedDay
        // resets the background to the theme colour.
        viewScheduleView.background = W2WColor.Colors.red.drawable()
        viewScheduleView.setIconRight(FontAwesome.chevronRight)
        weekFrag.ui.tableFooter.addView(viewScheduleView)
        weekFrag.ui.tableFooter.addView(viewAvailableShiftsView)
        weekFrag.ui.tableFooter.setBackgroundColor(activeUser.themeColor())
    }

    /**
     * Starts the root fully transparent and fades it to opaque over 200 ms; a ViewPropertyAnimator
     * starts by itself, so no start call is needed.
     */
    override fun onFetchDataComplete() {
        weekFrag.ui.root.isVisible = true
        weekFrag.ui.root.alpha = 0f
        weekFrag.ui.root.animate()
            .alpha(1f)
            .setDuration(200L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Only week fragments that are currently added are re-themed, and a null map skips that step;
     * the footer buttons then take the current theme colour.
     */
    fun updateTheme() {
        weekFrag.weekFragments?.entries?.forEach { (_, value) ->
            if (value.isAdded) {
                value.updateTheme()
            }
        }

        viewScheduleView.setBackgroundColor(activeUser.themeColor())
        viewAvailableShiftsView.setBackgroundColor(activeUser.themeColor())
    }

    /**
     * With five rows, for example, the table is emptied and holds only the single row "View 5
     * shifts in menu", which opens that day's schedule page; with three or fewer, the rows stay as
     * they are.
     */
    override fun onSelectedDay(day: W2WDayEmp, weekIsPublished: Boolean) {
        weekFrag.ui.selectedDayHeader.isVisible = false
        if (weekFrag.tableRows.size > 3) {
            tooManyShiftsRow.titleTextView.text = "\nView ${weekFrag.tableRows.size} shifts in menu\n"
            tooManyShiftsRow.setOnClickListener {
                val emp = activeUser.asEmp() ?: return@setOnClickListener
                App.mainNavigationActivity?.openWebViewWithUrl(emp.webLocation.forScheduleOn(day.date))
            }
            weekFrag.ui.tableLayout.removeAllViews()
            weekFrag.tableRows.clear()
            weekFrag.tableRows.add(tooManyShiftsRow)
            weekFrag.ui.tableLayout.addView(tooManyShiftsRow)
            tooManyShiftsRow.fadeInShowRowFromLeft()
        }
        viewScheduleView.isVisible = weekIsPublished
        viewScheduleView.setBackgroundColor(activeUser.themeColor())

        // If the user is not an employee, the available-shifts button keeps whatever visibility it
        // already had.
        val emp = activeUser.asEmp()

        if (emp != null) {
            viewAvailableShiftsView.isVisible = false
            if (weekIsPublished && (emp.permissions.canPickupOpenShifts || emp.permissions.canTradeShifts)) {
                viewAvailableShiftsView.isVisible = true
            }
        }
        viewAvailableShiftsView.setBackgroundColor(activeUser.themeColor())
        // The table border takes a 4 dp stroke whose colour depends on the selected day.
        weekFrag.ui.tableLayout.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setStroke(4f.dpToPx(), WeeklyScheduleWeekFragment.DayColors.tableBorderColorFor(day))
        }
        // Every row, including the collapsed one, gets a clear fill; only shift rows also get an
        // indent and a text colour.
        weekFrag.tableRows.forEach {
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                color = ColorStateList.valueOf(W2WColor.Colors.clear.parseInt)
            }
            if (it is WeeklyScheduleShiftRow) {
                (it.titleLayout.layoutParams as LinearLayout.LayoutParams).marginStart = 8f.dpToPx()

                val user = activeUser.asEmp()
                // Shift colour is used only when the employee may see shift colours and the shift
                // has one; otherwise the default text colour applies.
                val colorInt = if (user?.permissions?.canSeeShiftColors == true) {
                    it.shift?.color ?: W2WColor.Colors.text.parseInt
                } else {
                    W2WColor.Colors.text.parseInt
                }

                arrayListOf(it.titleTextView, it.detailsTextView, it.accessoryTextView).forEach { tv ->
                    tv.setTextColor(colorInt)
                }
            }
        }
        // Changing row count and button visibility alters the content height, so the row is
        // resized afterwards.
        updateHeight()
    }

    /**
     * Hides both footer buttons and shrinks the row to match.
     */
    override fun removeSelection() {
        viewScheduleView.isVisible = false
        viewAvailableShiftsView.isVisible = false
        updateHeight()
    }

    /**
     * Measures the root at most as wide as this row with unbounded height, adds the table's
     * measured height, and animates from the current height over 100 ms. For example, 300 to 420
     * passes through intermediate values; equal heights start no animation.
     */
    fun updateHeight() {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        weekFrag.ui.root.measure(widthMeasureSpec, heightMeasureSpec)
        val newHeight = weekFrag.ui.root.measuredHeight + weekFrag.ui.tableMainLayout.measuredHeight
        val root = weekFrag.ui.root
        if (root.height != newHeight) {
            ValueAnimator.ofInt(root.height, newHeight).apply {
                addUpdateListener {
                    root.setLayoutSize(null, it.animatedValue as Int)
                }
                duration = 100L
                start()
            }
        }
    }

    /**
     * The row opens no page here; its own buttons go through App.mainNavigationActivity instead.
     */
    override fun openWebViewWithUrl(url: String) {
        p.print("What is going on here again")
    }
}
