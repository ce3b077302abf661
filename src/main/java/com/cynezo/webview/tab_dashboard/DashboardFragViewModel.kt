/*
 * Holds dashboard state as LiveData: table rows, an optional weekly schedule row, a loading flag
 * and an expired-user slot. Callers push rows and the week row directly. refreshData runs the
 * user's home query and keeps the loading flag true while it runs. On success it clears the cached
 * working weeks and the week row. Each write assigns LiveData.value, so these methods must run on
 * the main thread.
 */
package com.cynezo.webview.tab_dashboard

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.cynezo.webview.W2WTableRow
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.removeExpiredUsers
import org.json.JSONObject
import w2w.NewQuery
import w2w.W2WUserParent

class DashboardFragViewModel : ViewModel() {
    val p = W2WPrinter(this)

    private val _tableRows = MutableLiveData<List<W2WTableRow>>()
    val tableRows: LiveData<List<W2WTableRow>> = _tableRows

    private val _weekRow = MutableLiveData<EmpWeeklyScheduleTableRow?>()
    val weekRow: LiveData<EmpWeeklyScheduleTableRow?> = _weekRow

    private val _isLoading = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = _isLoading

    private val _userExpired = MutableLiveData<W2WUserParent>()
    val userExpired: LiveData<W2WUserParent> = _userExpired



    fun updateTableRows(rows: List<W2WTableRow>) {
        _tableRows.value = rows
    }

    /**
     * Builds a new row on each call and replaces any previous one, while clearWeekRow sets the
     * value to null so observers can drop the row.
     */
    fun setWeekRow(context: Context, childFragmentManager: FragmentManager) {
        _weekRow.value = EmpWeeklyScheduleTableRow(context, childFragmentManager)
    }

    fun clearWeekRow() {
        _weekRow.value = null
    }

    fun isLoading(): LiveData<Boolean> = isLoading

    /**
     * Sets loading to true before the fetch, and both callbacks set it back to false. On a
     * response, a data.SelfProvRequired of exactly "Y" marks the session expired, unless the user
     * is already self-provisioning. On an error, expired users are pruned from the logged-in list.
     */
    fun refreshData(currentUser: W2WUserParent, context: Context, childFragmentManager: FragmentManager) {
        _isLoading.value = true

        currentUser.queryHome.fetch(object : NewQuery.NewCompletion {
            override fun response(json: JSONObject) {
                if (!currentUser.inSelfProvisioning) {
                    json.optJSONObject("data")?.let {
                        val needSelfProvision = it.optString("SelfProvRequired")

                        if (needSelfProvision == "Y") {
                            currentUser.sessionExpired = true
                        }
                    }
                }

                // Clear the cached weeks
                currentUser.asEmp()?.workingWeeks?.clearWeeks()

                // Clear the week row
                clearWeekRow()

                _isLoading.value = false
            }

            override fun error(error: VolleyError) {
                _isLoading.value = false

                loggedInUsersList.removeExpiredUsers()
            }
        })
    }
}
