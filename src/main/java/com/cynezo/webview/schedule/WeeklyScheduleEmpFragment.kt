package com.cynezo.webview.schedule

/**
 * Argument keys; readers of the arguments must use these same strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WeeklyScheduleEmpFragment : androidx.fragment.app.Fragment() {
    lateinit var ui: com.cynezo.webview.databinding.FragmentWeeklyScheduleEmpBinding
    var selectedDay: w2w.W2WDayEmp? = null
    val tableRows = ArrayList<com.cynezo.webview.W2WTableRow>()
    var weekFragments: MutableMap<Int, WeeklyScheduleWeekFragment>? = null
    private var listener: OnFragmentInteractionListener? = null

    fun setListener(listener: OnFragmentInteractionListener) { this.listener = listener }
    fun scrollToWeek(week: Int, smooth: Boolean) {}

    interface OnFragmentInteractionListener {
        fun onFragmentViewCreated()
        fun onFetchDataComplete()
        fun onSelectedDay(day: w2w.W2WDayEmp, weekIsPublished: Boolean)
        fun removeSelection()
        fun openWebViewWithUrl(url: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = WeeklyScheduleEmpFragment().apply {
            arguments = android.os.Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }
}
