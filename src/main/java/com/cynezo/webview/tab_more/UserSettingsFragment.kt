/*
 * Shows one logged-in user's settings as a vertical stack of rows built in onCreateView.
 * newInstance stores the user's list index and the long-press flag as arguments. onCreateView
 * reads them back, looks the user up in loggedInUsersList, and adds the rows in the order the row
 * helper is called.
 */
package com.cynezo.webview.tab_more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.databinding.FragmentUserSettingsBinding
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.removeUserPrompt
import w2w.ActivityLauncher
import w2w.W2WColor
import w2w.W2WTitleSubtitleRow

private const val ARG_USER_INDEX = "param1"
private const val ARG_IS_LONG_PRESS = "param2"

/**
 * The user's name and company (a long press on the user's row adds its ids), then Change Login,
 * Notifications and Remove User.
 */
class UserSettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ui = FragmentUserSettingsBinding.inflate(inflater, container, false)
        // The index is read again on every view creation, so it must still be in range of
        // loggedInUsersList then, or this throws.
        val user = loggedInUsersList[requireArguments().getInt(ARG_USER_INDEX)]
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Each row starts blue and gets a click listener only when onTap is non-null. It is
        // appended at once, so call order is screen order.
        fun row(title: String, icon: FontAwesome.FontAwesomeIcon, onTap: (() -> Unit)?) = W2WTitleSubtitleRow(requireContext()).apply {
            this.title = title
            setTextIcon(icon.unicode)
            tintAll(W2WColor.Colors.blue.parseInt)
            onTap?.let { tap -> setOnClickListener { tap() } }
            rows.addView(this)
        }
        row(user.name, FontAwesome.user, null).apply {
            subtitle = user.company
            if (requireArguments().getBoolean(ARG_IS_LONG_PRESS)) thirdText = "Employee ID: ${user.empId}, Company ID: ${user.companyId}"
            // Runs after row() has tinted the row blue, so the user's theme colour replaces it;
            // this row has no tap action.
            tintAll(user.themeColor())
        }
        row("Change Login", FontAwesome.userEdit) { ActivityLauncher.changeLogin(requireContext(), user) }
        row("Notifications", FontAwesome.bell) { ActivityLauncher.notificationsActivity(requireContext(), user) }
        // The red tint is applied after row() returns, replacing its blue.
        row("Remove User", FontAwesome.signOut) { removeUserPrompt(requireActivity(), user, doFinish = true) }
            .tintAll(W2WColor.Colors.red.parseInt)
        ui.root.addView(rows)
        return ui.root
    }

    companion object {
        fun newInstance(user: Int, isLongPress: Boolean) = UserSettingsFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_USER_INDEX, user)
                putBoolean(ARG_IS_LONG_PRESS, isLongPress)
            }
        }
    }
}
