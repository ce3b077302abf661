/*
 * Builds one dashboard row whose icon, top label and body text depend on a RowType and a user.
 * configAsType stores the type and owner, then fills the row in three passes. The first covers
 * types that need no role, the second runs only if the user converts to a manager, and the third
 * only if it converts to an employee. It then writes the collected texts and re-wraps the text
 * views' heights. tapUrlLocation reads the same stored type and owner to pick a web location for a
 * tap, so until configAsType has run it returns null.
 */
package com.cynezo.webview

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import com.cynezo.webview.databinding.TableRowDashboardBinding
import com.cynezo.webview.extensions.addDays
import com.cynezo.webview.extensions.addSelectableAnimationToForeground
import com.cynezo.webview.extensions.wrapContent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import w2w.W2WColor
import w2w.W2WUserParent

class DashboardRow(context: Context, attributeSet: AttributeSet? = null) : W2WTableRow(context, attributeSet) {
    /**
     * Chooses both the content configAsType writes and the location tapUrlLocation returns;
     * TODAY_DATE and UNDEFINED have no content branch in configAsType.
     */
    enum class RowType {
        TODAY_DATE,
        EMP_NEXT_SHIFT,
        EMP_CURRENT_SHIFT,
        EMP_THIS_WEEK,
        MANAGER_NOTICE,
        MGR_TODAY,
        MGR_TOMORROW,
        MGR_TIME_OFF,
        MGR_TRADES,
        MESSAGES,
        MENU,
        UNDEFINED
    }

    lateinit var ui : TableRowDashboardBinding
    /**
     * Stays null until configAsType runs, and tapUrlLocation reads it through safe calls.
     */
    private var owner: W2WUserParent? = null

    var rowType = RowType.UNDEFINED

    init {
        ui = TableRowDashboardBinding.inflate(LayoutInflater.from(context), this)
        rowType = RowType.UNDEFINED
        addSelectableAnimationToForeground(this)
    }

    /**
     * Runs the primary constructor and init first, so the binding exists before configAsType fills
     * it.
     */
    constructor(context: Context, type: RowType, user: W2WUserParent) : this(context) {
        configAsType(type, user)
    }

    /**
     * Icon glyphs use the Light FontAwesome typeface at 28sp, while setIconText keeps whatever
     * typeface is set and uses 18sp for plain text such as dates.
     */
    private fun setIcon(icon: FontAwesome.FontAwesomeIcon) {
        ui.iconTextView.typeface = FontAwesome.Style.Light.typeface()
        ui.iconTextView.textSize = 28f
        ui.iconTextView.text = icon.unicode
    }

    fun setIconText(text: String) {
        ui.iconTextView.textSize = 18f
        ui.iconTextView.text = text
    }

    private fun hideAccessoryView() {
        //  Give the accessory's weight to the table layout before hiding it.
        (findViewById<TableLayout>(R.id.tableLayout).layoutParams as LinearLayout.LayoutParams).weight +=
                (ui.accessoryTextView.layoutParams as LinearLayout.LayoutParams).weight

        // The accessory's weight now lives in the table layout, which takes over its width.
        ui.accessoryTextView.visibility = View.GONE
    }

    fun configAsType(type: RowType, forUser: W2WUserParent) {
        rowType = type
        owner = forUser
        // This local shadows the property; the first two passes read it, while the employee pass
        // reads the parameter type, which holds the same value.
        val rowType = this.rowType
        var top = ""
        var middle: CharSequence = ""
        // Teal is the default icon color; EMP_CURRENT_SHIFT overrides it with red.
        ui.iconTextView.setTextColor(W2WColor.Colors.teal.parseInt)

        when (rowType) {
            RowType.MENU -> {
                middle = "Menu"
                ui.topTextView.visibility = View.GONE
                setIcon(FontAwesome.listUl)
            }
            RowType.MESSAGES -> {
                top = "Messages"
                setIcon(FontAwesome.envelope)
                // Zero shows None; for example, 3 shows 3 unread.
                middle = if (forUser.unreadMessages == 0) "None" else "${forUser.unreadMessages} unread"
            }
            RowType.MANAGER_NOTICE -> {
                top = "Manager Notice"
                setIcon(FontAwesome.exclamation)
                hideAccessoryView()
                // An empty notice shows three dashes; otherwise the HTML is rendered in compact
                // mode, and the body is limited to three lines.
                middle = if (forUser.homeNote.message != "") Html.fromHtml(forUser.homeNote.message, Html.FROM_HTML_MODE_COMPACT) else "---"
                ui.bottomTextView.maxLines = 3
            }
            else -> {
                //  ignore
            }
        }
        // A manager row type for a user whose asMgr is null matches nothing here and keeps empty
        // texts.
        forUser.asMgr()?.let {
            when (rowType) {
                RowType.MGR_TODAY -> {
                    top = "Today"
                    // The pattern puts the short weekday name on the first line and the month with
                    // day on the second, in the device locale.
                    val icon = SimpleDateFormat("E\nMMM d", Locale.getDefault()).format(Date())
                    setIconText(icon)
                    middle = "${it.unassignedShiftsToday} unassigned\n${it.assignedShiftsToday} assigned"
                }

                RowType.MGR_TOMORROW -> {
                    top = "Tomorrow"
                    // addDays moves the current date forward by one so the icon labels tomorrow.
                    val icon = SimpleDateFormat("E\nMMM d", Locale.getDefault()).format(addDays(Date(), 1))
                    setIconText(icon)
                    middle = "${it.unassignedShiftsTomorrow} unassigned\n${it.assignedShiftsTomorrow} assigned"
                }

                RowType.MGR_TIME_OFF -> {
                    top = "Time Off"
                    setIcon(FontAwesome.calendar)
                    middle = "${it.timeOffWaiting} pending"
                }

                RowType.MGR_TRADES -> {
                    top = "Trades"
                    setIcon(FontAwesome.sync)
                    middle = "${it.tradesWaiting} pending"
                }
                else -> {
                    //  ignore
                }
            }
        }
        forUser.asEmp()?.let {
            when (type) {
                RowType.EMP_NEXT_SHIFT -> {
                    top = "Next Shift"
                    setIcon(FontAwesome.clock)
                    // The first line is the day with start and end; the second is the shift's cell
                    // description, given the user's canSeeCategory permission.
                    middle = if (it.nextShift == null) "No Upcoming Shift" else "${it.nextShift!!.dayOfWeekStartAndEnd()}\n${it.nextShift!!.cellDescription(true, it.permissions.canSeeCategory)}"
                    it.nextShift?.let { shift ->
                        val f = SimpleDateFormat("d\nMMM", Locale.getDefault())
                        val s = f.format(shift.date)
                        val spannableString = SpannableString(s)
                        var i = 0
                        // Finds the first newline, so only the day digits get the double-size
                        // span; for a two-digit day, i stops at 2 and the span covers both digits.
                        while (i < spannableString.length && spannableString[i] != '\n') i++
                        spannableString.setSpan(RelativeSizeSpan(2f), 0, i, 0)
                        ui.accessoryTextView.visibility = View.VISIBLE
                        ui.accessoryTextView.setTextColor(W2WColor.Colors.teal.parseInt)
                        ui.accessoryTextView.text = spannableString
                    }
                }
                RowType.EMP_CURRENT_SHIFT -> {
                    // Without a current shift the whole method returns here, so the top and body
                    // texts are not written and heights are not re-wrapped.
                    val shift = it.currentShift ?: return
                    top = "You are currently working"
                    setIcon(FontAwesome.calendarExclamation)
                    // Red replaces teal on the label, icon and accessory to flag the running
                    // shift.
                    ui.topTextView.setTextColor(W2WColor.Colors.red.parseInt)
                    ui.iconTextView.setTextColor(W2WColor.Colors.red.parseInt)
                    ui.accessoryTextView.setTextColor(W2WColor.Colors.red.parseInt)
                    ui.accessoryTextView.visibility = View.VISIBLE
                    middle = "${shift.dayOfWeekStartAndEnd()}\n${shift.cellDescription(true, it.permissions.canSeeCategory)}"
                    // The same day-over-month accessory as the next-shift row; this constructor
                    // formats with the default locale.
                    val f = SimpleDateFormat("d\nMMM")
                    val s = f.format(shift.date)
                    val spannableString = SpannableString(s)
                    var i = 0
                    while (i < spannableString.length && spannableString[i] != '\n') i++
                    spannableString.setSpan(RelativeSizeSpan(2f), 0, i, 0)

                    ui.accessoryTextView.text = spannableString
                }
                RowType.EMP_THIS_WEEK -> {
                    setIconText("${it.thisWeekStartText()}\n${it.thisWeekEndText()}")
                    top = "This Week"
                    // Totals are read from thisWeek only when thisWeekPublished is true.
                    middle = if (it.thisWeekPublished) "${it.thisWeek?.totalWorkingHours} hours\n${it.thisWeek?.totalShiftCount} shift(s)" else "Unpublished"
                }
                else -> {
                    //  ignore
                }
            }
        }

        // Types that matched no branch arrive here with both texts empty.
        ui.topTextView.text = top
        ui.bottomTextView.text = middle

        updateTextViewHeightLayouts()
    }

    /**
     * Maps the stored type to one of the owner's web locations; null means the row has no tap
     * target. The when covers every RowType, so a new type needs a branch here. Shift rows build
     * the location from the shift's transactionId and yield null when the owner is not an employee
     * or has no such shift.
     */
    fun tapUrlLocation() : String? {
        return when (rowType) {
            RowType.MENU -> owner?.webLocation?.home
            RowType.MESSAGES -> owner?.webLocation?.unreadMessages
            RowType.MANAGER_NOTICE -> null
            RowType.MGR_TODAY -> owner?.webLocation?.today
            RowType.MGR_TOMORROW -> owner?.webLocation?.tomorrow
            RowType.MGR_TIME_OFF -> owner?.webLocation?.pendingTimeOff
            RowType.MGR_TRADES -> owner?.webLocation?.tradeRequests
            RowType.EMP_NEXT_SHIFT -> owner?.asEmp()?.let { it.nextShift?.let { nextShift -> it.webLocation.forShift(nextShift.transactionId) } }
            RowType.EMP_CURRENT_SHIFT -> owner?.asEmp()?.let { it.currentShift?.let { currentShift -> it.webLocation.forShift(currentShift.transactionId) } }
            RowType.EMP_THIS_WEEK -> owner?.webLocation?.upcoming
            RowType.UNDEFINED -> owner?.webLocation?.home
            RowType.TODAY_DATE -> null
        }
    }

    /**
     * Runs after the texts change so the views can re-wrap their height to the new content.
     */
    private fun updateTextViewHeightLayouts() {
        arrayListOf<TextView>(ui.iconTextView, ui.topTextView, ui.bottomTextView).forEach { it.wrapContent(height = true)}
    }
}
