/*
 * Renders one week of the employee's schedule and fetches it on demand. onViewCreated reads the
 * week offset from its arguments and looks that week up in the active employee's workingWeeks. It
 * then wires the day cells and arrows, and loads the week if it is not populated yet. Every render
 * goes through show(), which draws the week with its selected day and then reports to the parent
 * ScheduleEmpWeekly so that the shared shift list follows.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.cynezo.webview.databinding.FragmentScheduleEmpWeeklyWeekBinding
import com.cynezo.webview.schedule.EmpWeekViews
import com.cynezo.webview.singletons.activeUser
import w2w.W2WWeekEmp

/**
 * One week page of the Upcoming tab's employee view: `weekInt` weeks from this one.
 */
class ScheduleEmpWeeklyWeek : Fragment() {
    /**
     * Stays null until onViewCreated finds the week; fetch and show do nothing while it is null.
     */
    var relWeek: W2WWeekEmp? = null
    private val owner = lazy(ScheduleEmpWeeklyWeekOwnerProducer(ScheduleEmpWeeklyWeekFragmentOwner(this)))
    val vm: ScheduleEmpWeeklyWeekVM by ViewModelLazy(
        ScheduleEmpWeeklyWeekVM::class,
        ScheduleEmpWeeklyWeekStoreProducer(owner),
        ScheduleEmpWeeklyWeekFactoryProducer(this, owner),
        ScheduleEmpWeeklyWeekExtrasProducer(null, owner)
    )
    private var ui: FragmentScheduleEmpWeeklyWeekBinding? = null
    /**
     * Null when the parent is not a ScheduleEmpWeekly, which turns arrow taps and reports into
     * no-ops.
     */
    private val host get() = parentFragment as? ScheduleEmpWeekly

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentScheduleEmpWeeklyWeekBinding.inflate(inflater, container, false).also { ui = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ui = ui ?: return
        val weekInt = requireArguments().getInt(WEEK_INT)
        // Returns before wiring any listener when the user is not an employee or has no week at
        // this offset.
        relWeek = activeUser.asEmp()?.workingWeeks?.get(weekInt) ?: return
        val views = EmpWeekViews(ui)
        views.cells.forEachIndexed { i, cell ->
            // A second tap on the selected day clears the selection.
            cell.root.setOnClickListener { vm.selectedDayInt.value = if (vm.selectedDayInt.value == i) null else i }
        }
        // Each arrow asks the host to scroll one week either way: from week 0, left goes to -1 and
        // right goes to 1.
        views.left.setOnClickListener { host?.scrollToWeek(weekInt - 1) }
        views.right.setOnClickListener { host?.scrollToWeek(weekInt + 1) }
        vm.isFetching.observe(viewLifecycleOwner, ScheduleEmpWeeklyWeekSamObserver { ui.progressBar.isVisible = it == true })
        // Selecting a day redraws the page, and that redraw also refreshes the host's shift list.
        vm.selectedDayInt.observe(viewLifecycleOwner, ScheduleEmpWeeklyWeekSamObserver { show() })
        show()
        // Fetches only for a week that is not populated yet; a pull to refresh calls fetch
        // directly instead.
        if (relWeek?.populated != true) fetch()
    }

    override fun onDestroyView() {
        // Dropping the binding makes a late fetch callback find null in show() and skip drawing.
        ui = null
        super.onDestroyView()
    }

    fun fetch(done: () -> Unit = {}) {
        val emp = activeUser.asEmp()
        val week = relWeek
        // done still runs when nothing is fetched, so a caller such as pull to refresh can clear
        // its flag.
        if (emp == null || week == null) return done()
        vm.isFetching.value = true
        week.fetch(emp) {
            vm.isFetching.value = false
            show()
            done()
        }
    }

    private fun show() {
        val ui = ui ?: return
        val week = relWeek ?: return
        EmpWeekViews(ui).show(week, vm.selectedDay(this))
        host?.onWeekShown(this)
    }

    companion object {
        private const val WEEK_INT = "weekInt"

        /**
         * The offset goes into arguments so it is restored when the page is recreated.
         */
        fun newInstance(weekInt: Int) = ScheduleEmpWeeklyWeek().apply {
            arguments = Bundle().apply { putInt(WEEK_INT, weekInt) }
        }
    }
}
