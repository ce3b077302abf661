/*
 * A row of four manager action buttons for a weekly schedule: publish, schedule history, filter
 * and add shifts. Construction inflates the layout, binds the buttons, hides all four, gives the
 * publish button a check-circle icon and wires the publish and filter taps. Assigning week runs
 * setupWithWeek. A null week keeps every button hidden. A real week shows history and filter and
 * gates publish and add shifts on the owner's permissions.
 */
package com.cynezo.webview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.cynezo.webview.activities.ManagerFilterList
import com.cynezo.webview.extensions.addSelectableAnimationToForeground
import com.cynezo.webview.singletons.activeUser

import w2w.W2WColor
import w2w.W2WMgr
import w2w.W2WWeekMgr

class WeeklyManagerActionsRow(context: Context, private val owner: W2WMgr) : W2WTableRow(context) {
    private val layoutFile = R.layout.table_row_manager_weekly_actions

    lateinit var publishButton: MaterialButton
    lateinit var scheduleHistoryButton: MaterialButton
    lateinit var filterButton: MaterialButton
    lateinit var addShiftsButton: MaterialButton
    /**
     * Every branch sets visibility with INVISIBLE rather than GONE, so a hidden button keeps its
     * space in the row and the others do not shift.
     */
    fun setupWithWeek(week: W2WWeekMgr?) {
        when (week) {
            // With no week, all four buttons are hidden, including any that an earlier non-null
            // week made visible.
            null ->
                listOf(
                    publishButton,
                    scheduleHistoryButton,
                    filterButton,
                    addShiftsButton
                ).forEach{ it.visibility = View.INVISIBLE }
            else -> {
                configurePublishButton(week)
                configureScheduleHistoryButton()
                configureFilterButton()
                configureAddShiftsButton()

                listOf(
                    publishButton,
                    scheduleHistoryButton,
                    filterButton,
                    addShiftsButton
                ).forEach{
                }


            }

        }
    }

    /**
     * The buttons must be bound here before week can be assigned, since setupWithWeek reads all
     * four lateinit fields.
     */
    init {
        LayoutInflater.from(context).inflate(layoutFile, this, true)
        publishButton = findViewById(R.id.publishButton)
        scheduleHistoryButton = findViewById(R.id.sheduleHistoryButton)
        filterButton = findViewById(R.id.filterButton)
        addShiftsButton = findViewById(R.id.addShiftsButton)

        // Buttons stay hidden until a week is assigned.
        listOf(publishButton,scheduleHistoryButton,filterButton,addShiftsButton).forEach{
            it.visibility = View.INVISIBLE

        }

        // Each of the four states is mapped to Color.RED below, so the icon is red whatever state
        // the button is in.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled), //enabled
            intArrayOf(-android.R.attr.state_enabled), //disabled
            intArrayOf(-android.R.attr.state_checked), //unchecked
            intArrayOf(android.R.attr.state_pressed)  //pressed
        )

        val colors = intArrayOf(
            Color.RED,
            Color.RED,
            Color.RED,
            Color.RED,
        )

        val colorStateList = ColorStateList(states, colors)

        // This is the style of the publish button when it is INITIALLY publish
        with(publishButton){
            icon = FontAwesome.checkCircle.drawable(textSize, FontAwesome.Style.Solid)
            iconPadding = 10
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconTint = colorStateList
        }


        // Only publish and filter get tap handlers here; schedule history and add shifts do
        // nothing when tapped.
        publishButton.setOnClickListener{ onPublishButtonTap()}
        filterButton.setOnClickListener{ onFilterButtonTap() }

        minimumHeight = 100
        setBackgroundColor(W2WColor.Colors.white.parseInt)
        weightSum = 4f


        addSelectableAnimationToForeground(this)
    }

    /**
     * Each assignment, even of the same value, re-runs setupWithWeek with the new value.
     */
    var week: W2WWeekMgr? = null
        set(value){
            field = value
            setupWithWeek(field)
        }

    /**
     * A tap only restyles the icon, switching its tint from red to the w2wGreen colour resource
     * and re-applying padding and gravity.
     */
    private fun onPublishButtonTap(){
        with(publishButton){
            iconPadding = 10
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconTint = ContextCompat.getColorStateList(context, R.color.w2wGreen)
        }
    }

    private fun onFilterButtonTap(){
        // If the active user is not a manager, asMgr gives null and the tap does nothing.
        val mgr = activeUser.asMgr() ?: return
        val intent = ManagerFilterList.createIntent(context, mgr)
        context.startActivity(intent)
    }

    /**
     * The label follows the week's published state, and visibility needs the matching permission.
     * For example, a published week with canUnpublish false gets the text "Unpublish" but stays
     * hidden.
     */
    private fun configurePublishButton(week: W2WWeekMgr){
        with(publishButton){
            if (week.isPublished) {
                text = "Unpublish"
                visibility = if (owner.permissions.canUnpublish) View.VISIBLE else View.INVISIBLE
            }
            else {
                text = "Publish"
                visibility = if (owner.permissions.canPublish) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun configureScheduleHistoryButton(){
        scheduleHistoryButton.visibility = View.VISIBLE
    }

    private fun configureFilterButton(){
        filterButton.visibility = View.VISIBLE
    }

    private fun configureAddShiftsButton(){
        // Hidden unless the owner's canAddShift permission is set.
        addShiftsButton.visibility = if (owner.permissions.canAddShift) View.VISIBLE else View.INVISIBLE
    }

}
