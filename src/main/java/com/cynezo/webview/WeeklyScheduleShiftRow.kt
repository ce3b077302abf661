/*
 * A table row that shows one shift. It has a bold title with the time range, a details line and an
 * accessory line. The init block inflates the layout and clears all three texts. setupWithShift
 * stores the shift and fills the row. It shows details and shift colour only for an employee owner
 * with the matching permission.
 */
package com.cynezo.webview

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.cynezo.webview.extensions.addSelectableAnimationToForeground

import w2w.W2WColor
import w2w.W2WShift
import w2w.W2WUserParent

class WeeklyScheduleShiftRow(context: Context) : W2WTableRow(context) {

    lateinit var titleTextView: TextView
    lateinit var detailsTextView: TextView
    lateinit var accessoryTextView: TextView
    lateinit var titleLayout: LinearLayout
    private val layoutFile = R.layout.table_row_shift
    var shift: W2WShift? = null

    fun setupWithShift(shift: W2WShift, owner: W2WUserParent){
        this.shift = shift

        with(titleTextView){
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            text = shift.startTime + " - " + shift.endTime
        }

        // Non-employee owners get empty details, and employees see the category only if
        // canSeeCategory allows it.
        detailsTextView.text = owner.asEmp()?.let{emp ->
            shift.cellDescription(true, emp.permissions.canSeeCategory)
        } ?: ""


        // Comparing with true treats a non-employee owner (null) as false. In that case all three
        // texts use the default text colour instead of shift.color.
        val color = if (owner.asEmp()?.permissions?.canSeeShiftColors == true) shift.color
        else W2WColor.Colors.text.parseInt



        listOf(titleTextView, detailsTextView, accessoryTextView).forEach{ it.setTextColor(color)}

    }

    init {

        LayoutInflater.from(context).inflate(layoutFile, this, true)
        titleTextView = findViewById(R.id.titleTextView)
        detailsTextView = findViewById(R.id.subtitleTextView)
        accessoryTextView = findViewById(R.id.accessoryTextView)
        titleLayout = findViewById(R.id.titleLayout)
        listOf(
            titleTextView,
            detailsTextView,
            accessoryTextView
        ).forEach {
            // Cleared so a row shows no layout text before setupWithShift fills it.
            it.text = ""
        }

        setBackgroundColor(W2WColor.Colors.white.parseInt)
        addSelectableAnimationToForeground(this)

        with(titleTextView){
            // Title and details may wrap to at most five lines each.
            maxLines = 5
        }
        with(detailsTextView){
            maxLines = 5
        }

    }
}
