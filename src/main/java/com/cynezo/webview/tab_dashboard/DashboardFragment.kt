/*
 * Builds the Dashboard tab's rows for the active user and shows them in a table. buildRows puts
 * announcement rows and the rows chosen by user type into the view model, creates the week row
 * once per user, and starts a this-week fetch for an employee. Observers on loading state, rows,
 * week row and mainVm's updateMoreFragment either rebuild or redraw the rows. showRows clears the
 * table and adds each row again, placing the week row after the This Week or Tomorrow row.
 */
package com.cynezo.webview.tab_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.cynezo.webview.App
import com.cynezo.webview.DashboardRow
import com.cynezo.webview.DashboardRow.RowType
import com.cynezo.webview.R
import com.cynezo.webview.TitleSubtitleRow
import com.cynezo.webview.W2WTableRow
import com.cynezo.webview.activities.MainViewModel
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.isActiveUserInitialized
import org.json.JSONObject
import w2w.Queries
import w2w.W2WEmp
import w2w.W2WUserParent
import w2w.W2WWeekEmp

/**
 * The Dashboard tab: the active user's announcements and rows, and the weekly row below the shift rows.
 */
class DashboardFragment : Fragment() {
    private val p = W2WPrinter(this)
    private val owner: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE) { OwnerProducerLambda(FragmentOwnerLambda(this)).invoke()!! }
    private val vm: DashboardFragViewModel by ViewModelLazy(DashboardFragViewModel::class,
        OwnerStoreLambda(owner)::invoke, OwnerFactoryLambda(this, owner)::invoke, OwnerExtrasLambda(null, owner)::invoke)
    private val mainVm: MainViewModel by ViewModelLazy(MainViewModel::class,
        ActivityViewModelStoreLambda(this)::invoke, ActivityViewModelFactoryLambda(this)::invoke,
        ActivityViewModelExtrasLambda(null, this)::invoke)

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var tableLayout: TableLayout
    /**
     * The user the week row was built for; a different user object triggers a new week row.
     */
    private var weekRowUser: W2WUserParent? = null
    /**
     * The thisWeek object a fetch was started for, so each week object is fetched only once.
     */
    private var thisWeekFetched: W2WWeekEmp? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tableLayout = view.findViewById(R.id.tableLayout)
        refreshLayout.setOnRefreshListener { vm.refreshData(activeUser, requireContext(), childFragmentManager) }

        // A week row of an earlier view belongs to its views and fragment manager: build anew.
        vm.clearWeekRow()
        buildRows()
        vm.isLoading().observe(viewLifecycleOwner, FunctionObserver { loading: Boolean ->
            refreshLayout.isRefreshing = loading
            // When loading ends, the rows are rebuilt from the refreshed user data.
            if (!loading) buildRows()
        })
        // A change to either the rows or the week row redraws the whole table.
        vm.tableRows.observe(viewLifecycleOwner, FunctionObserver { _: List<W2WTableRow> -> showRows() })
        vm.weekRow.observe(viewLifecycleOwner, FunctionObserver { _: EmpWeeklyScheduleTableRow? -> showRows() })
        // MainActivity.onActiveUserChanged and the start-up refresh of home.jso announce themselves here.
        mainVm.updateMoreFragment.observe(viewLifecycleOwner, FunctionObserver { _: Boolean -> buildRows() })
    }

    /**
     * Rows wait for the user's home.jso (a user restored at start-up has none until App refreshes it).
     */
    private fun buildRows() {
        // Also reached from network callbacks, so a destroyed view or a user without home.jso
        // stops here.
        if (!isActiveUserInitialized() || !activeUser.homeJsoCalled || view == null) return
        val user = activeUser
        val context = requireContext()
        val types = if (user.asMgr() != null) {
            listOf(RowType.MGR_TODAY, RowType.MGR_TOMORROW, RowType.MGR_TIME_OFF, RowType.MGR_TRADES,
                RowType.MESSAGES, RowType.MANAGER_NOTICE, RowType.MENU)
        } else {
            // The current-shift row appears only while the employee has a current shift.
            listOfNotNull(RowType.EMP_CURRENT_SHIFT.takeIf { user.asEmp()?.currentShift != null },
                RowType.EMP_NEXT_SHIFT, RowType.EMP_THIS_WEEK, RowType.MESSAGES, RowType.MANAGER_NOTICE, RowType.MENU)
        }
        val announcementRows = user.announcements.map { announcement ->
            TitleSubtitleRow(context).apply {
                titleTextView.text = announcement.title
                detailsTextView.text = announcement.message
                setOnClickListener { announcement.link.takeIf { it.isNotEmpty() }?.let { open(it) } }
            }
        }
        val rows = types.map { type ->
            DashboardRow(context, type, user).apply { setOnClickListener { tapUrlLocation()?.let { open(it) } } }
        }
        vm.updateTableRows(announcementRows + rows)
        // The week row is built only when none exists or the user has changed.
        if (vm.weekRow.value == null || weekRowUser !== user) {
            weekRowUser = user
            vm.setWeekRow(context, childFragmentManager)
        }
        // After the response, buildRows runs again but finds thisWeek equal to thisWeekFetched, so
        // no second fetch starts.
        user.asEmp()?.let { emp -> emp.thisWeek?.takeIf { it !== thisWeekFetched }?.let { thisWeekFetched = it; fetchThisWeek(emp) } }
    }

    /**
     * The This Week row counts the hours and shifts of the employee's this-week, from ShiftsThisAndNextWeek.jso.
     */
    private fun fetchThisWeek(emp: W2WEmp) {
        Queries().shiftsThisAndNextWeek(emp, requireContext(), object : Queries.CompletionHandler {
            override fun response(response: String) {
                // Unparsable JSON or a missing "data" object ends the handler without changes.
                val data = try { JSONObject(response).optJSONObject("data") } catch (e: Exception) { null } ?: return
                emp.thisWeek?.parseShiftsInWeek(data)
                // Rows are rebuilt only if this employee is still the active user.
                if (isActiveUserInitialized() && activeUser === emp) buildRows()
            }

            override fun error(error: VolleyError) = p.error("shiftsThisAndNextWeek: $error")
        })
    }

    private fun showRows() {
        tableLayout.removeAllViews()
        val weekRow = vm.weekRow.value
        vm.tableRows.value?.forEach { row ->
            tableLayout.addView(row)
            // Without an EMP_THIS_WEEK or MGR_TOMORROW row, the week row is not added at all.
            if (weekRow != null && (row as? DashboardRow)?.rowType in listOf(RowType.EMP_THIS_WEEK, RowType.MGR_TOMORROW)) {
                tableLayout.addView(weekRow)
            }
        }
    }

    private fun open(url: String) {
        // With no main navigation activity, the tap opens nothing.
        App.mainNavigationActivity?.openWebViewWithUrl(url)
    }
}
