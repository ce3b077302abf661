/*
 * Builds the More tab: one row per entry of loggedInUsersList, followed by fixed rows for
 * switching account, adding a user, the startup location, help and a support email. updateRows
 * rebuilds the user rows on resume, whenever MainViewModel's updateMoreFragment fires, and after a
 * pull-to-refresh has walked through every user with recursiveHomeFor. updateRows also pushes the
 * active user's header into MoreFragViewModel, whose observer writes it as the switch-account
 * subtitle. MainViewModel is scoped to the host activity, and MoreFragViewModel to the owner built
 * from this fragment.
 */
package com.cynezo.webview.tab_more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.cynezo.webview.App
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.activities.MainViewModel
import com.cynezo.webview.activities.SignInActivity
import com.cynezo.webview.databinding.FragmentMoreBinding
import com.cynezo.webview.extensions.dpToPx
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.isActiveUserInitialized
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.setActiveUser
import w2w.ActivityLauncher
import w2w.Queries
import w2w.W2WTitleSubtitleRow
import w2w.W2WUrl
import w2w.dialogs.W2WAlert
import w2w.dialogs.W2WChangeUserAlert

/**
 * The More tab: a row per signed-in user, then switch account, add user, startup location, help and
 * contact support.
 */
class MoreFragment : Fragment() {
    val p = W2WPrinter(this)
    lateinit var ui: FragmentMoreBinding

    /**
     * The providers use requireActivity, so this view model must first be read while the fragment
     * is attached. It lives in the activity's ViewModelStore.
     */
    private val mainVm: MainViewModel by ViewModelLazy(MainViewModel::class, ActivityStoreProvider(this),
        ActivityFactoryProvider(this), ActivityExtrasProvider(null, this))
    /**
     * An unsynchronised lazy. OwnerProvider with FragmentProvider yields this fragment, so vm
     * lives in the fragment's own ViewModelStore, and the store, factory and extras providers all
     * share this one owner.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProvider(FragmentProvider(this)))
    private val vm: MoreFragViewModel by ViewModelLazy(MoreFragViewModel::class, OwnerStoreProvider(owner),
        OwnerFactoryProvider(this, owner), OwnerExtrasProvider(null, owner))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentMoreBinding.inflate(inflater, container, false)
        // Pull-to-refresh starts the walk at the first user, and the spinner stays on until
        // recursiveHomeFor runs past the last index.
        ui.refreshLayout.setOnRefreshListener { recursiveHomeFor(0) }
        with(ui) {
            switchAccountRow.setTextIcon(FontAwesome.sync.unicode)
            addUserRow.setTextIcon(FontAwesome.user.unicode)
            startupLocationRow.setTextIcon(FontAwesome.star.unicode)
            helpRow.setTextIcon(FontAwesome.questionCircle.unicode)
            contactSupportRow.setTextIcon(FontAwesome.envelope.unicode)
            switchAccountRow.setOnClickListener { switchAccount() }
            addUserRow.setOnClickListener { startActivity(Intent(requireContext(), SignInActivity::class.java)) }
            startupLocationRow.setOnClickListener { chooseStartupLocation() }
            helpRow.setOnClickListener { showHelp() }
            contactSupportRow.setOnClickListener { contactSupport() }
        }
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        vm.actionBarTitle.observe(viewLifecycleOwner, FunctionObserver { ui.switchAccountRow.subtitle = it })
        mainVm.updateMoreFragment.observe(viewLifecycleOwner, FunctionObserver { updateRows() })
    }

    /** Back from a user's settings, where the user may have been removed or renamed. */
    override fun onResume() {
        super.onResume()
        updateRows()
    }

    /**
     * Refreshes home.jso of each user in turn (RecursiveHomeCompletion asks for the next index), then
     * rebuilds the rows.
     */
    fun recursiveHomeFor(index: Int) {
        // getOrNull turns running past the end, or an empty list, into the stop case below.
        val user = loggedInUsersList.getOrNull(index)
        if (user == null) {
            // The refresh indicator ends and the rows are rebuilt once, after every user has been
            // fetched.
            ui.refreshLayout.isRefreshing = false
            updateRows()
            return
        }
        p.print("recursiveHomeFor($index): ${user.username}")
        // requireContext throws if the walk continues after the fragment has been detached.
        Queries().home(user, requireContext(), RecursiveHomeCompletion(user, this, index))
    }

    private fun updateRows() {
        // Without an active user, activeUser below cannot be read, so the rows are left as they
        // are.
        if (!isActiveUserInitialized()) return
        // The rows are cleared first so that repeated calls do not duplicate them.
        ui.tableLayout.removeAllViews()
        loggedInUsersList.forEach { user ->
            ui.tableLayout.addView(W2WTitleSubtitleRow(requireContext()).apply {
                title = user.header
                subtitle = "${user.name} (${user.username})"
                textColor(user.themeColor())
                setIconColor(user.themeColor())
                // The check icon marks the active user; every other user shows the plain user
                // icon.
                setTextIcon(if (user.isActiveUser) FontAwesome.checkCircle.unicode else FontAwesome.user.unicode)
                setOnClickListener { ActivityLauncher.userSettings(context, user) }
                // Returning true consumes the long press, so the plain click does not fire as
                // well.
                setOnLongClickListener { ActivityLauncher.userSettings(context, user, isLongPress = true); true }
            })
        }
        ui.startupLocationRow.subtitle = App.W2WData.startupLocation.description
        // Setting this value triggers the observer from onViewCreated, which updates the
        // switch-account subtitle.
        vm.actionBarTitle.value = activeUser.header
    }

    private fun switchAccount() {
        W2WChangeUserAlert(requireContext()).apply {
            setListener { dialog, position ->
                loggedInUsersList.setActiveUser(loggedInUsersList[position])
                dialog.dismiss()
            }
        }.show()
    }

    private fun chooseStartupLocation() {
        val locations = App.StartupLocations.entries
        // setBounds takes pixels, so the 20dp icon size is converted first.
        val size = 20f.dpToPx()
        W2WAlert.ListSingleChoice(requireContext()).apply {
            title = "Startup Location"
            itemTitles = locations.map { location ->
                SpannableString("   ${location.description}").apply {
                    // The span covers only index 0, replacing the first of the three leading
                    // spaces with the icon and leaving two spaces before the text.
                    setSpan(ImageSpan(location.iconDrawable.apply { setBounds(0, 0, size, size) }), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }.toMutableList()
            // This pre-selects the saved location.
            selectedIndex = locations.indexOf(App.W2WData.startupLocation)
            onSelectIndex = { index ->
                App.W2WData.startupLocation = locations[index]
                App.W2WData.save(this@MoreFragment)
                ui.startupLocationRow.subtitle = locations[index].description
            }
            addCloseButton()
        }.show()
    }

    private fun showHelp() {
        W2WAlert.List(requireContext()).apply {
            title = "Help"
            fun link(title: String, uri: Uri) = addToList(title) { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            // Managers get the manager tutorial and video demos, everyone else gets the employee
            // tutorial, and every user gets the home page.
            if (activeUser.isManager) {
                link("Manager Tutorial", W2WUrl.mgrTutorial)
                link("Video Demos", W2WUrl.videoDemos)
            } else link("Employee Tutorial", W2WUrl.empTutorial)
            link("Home Page", W2WUrl.home)
            addCloseButton()
        }.show()
    }

    private fun contactSupport() {
        W2WAlert.SendEmail(requireContext()).apply {
            title = "Contact Support"
            message = "Write to our support team by email."
            setEmailInfo("support@schedule-site.example", "Android App Support", "")
            addUserInfoToSubject(true)
            addTechnicalInfoToBody(true)
        }.show()
    }
}
