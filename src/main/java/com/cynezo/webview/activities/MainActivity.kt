/*
 * Hosts the signed-in app: a bottom bar whose tabs each own a NavHostFragment, with one shown at a
 * time, and routing of app links, notification taps and deep links into the menu tab's web view.
 * onCreate sends the user to SignInActivity when no one is signed in. Otherwise it registers in
 * App.mainNavigationActivity, attaches or restores the tab hosts, shows the startup tab and
 * applies the active user. The tab list and shroud state come from MainViewModel.
 */
package com.cynezo.webview.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import com.cynezo.webview.App
import com.cynezo.webview.R
import com.cynezo.webview.databinding.ActivityMainBinding
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.isActiveUserInitialized
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.removeExpiredUsers
import com.cynezo.webview.singletons.setActiveUser
import com.cynezo.webview.tab_menu.WebViewFragment
import w2w.W2WAppLink
import w2w.W2WNotification
import w2w.W2WUserParent

class MainActivity : AppCompatActivity() {
    private val printer = W2WPrinter(this)

    lateinit var binding: ActivityMainBinding
    /** The user the tab screens were built for. */
    private var tabsUser: W2WUserParent? = null
    val vm: MainViewModel by ViewModelLazy(MainViewModel::class, DefaultStoreProducer(this), DefaultFactoryProducer(this), DefaultExtrasProducer(null, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isActiveUserInitialized() || loggedInUsersList.isEmpty()) {
            startActivity(Intent(this, SignInActivity::class.java).apply { data = intent.data })
            finish()
            return
        }
        // Set only after the redirect check, so an instance that finishes at once is never
        // registered.
        App.mainNavigationActivity = this
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        vm.bottomNavView.value = binding.bottomNavView
        vm.getTabList().forEach { tab ->
            tab.getMenuItem()?.apply {
                title = tab.tabLocation.description
                setIcon(tab.tabLocation.drawInt)
            }
            // After a re-creation the fragment manager restored the hosts: the tabs take those.
            val restored = supportFragmentManager.findFragmentByTag(tab.fragManagerTag) as? NavHostFragment
            if (restored != null) tab.navHostFragment.value = restored else tab.createNavHostFragment()
        }
        vm.addFragmentsToParentManager(supportFragmentManager)
        // Runs the adds now so each host exists before showStartupTab shows or hides it.
        supportFragmentManager.executePendingTransactions()
        // Recorded before onActiveUserChanged, so its first call sees the same user and does not
        // rebuild the hosts just added.
        tabsUser = activeUser
        binding.bottomNavView.setOnItemSelectedListener { item ->
            vm.tabFrom(item)?.let { showHost(it) }
            true
        }
        vm.showShroud.observe(this, FunctionObserver { binding.shroudView.isVisible = it })

        showStartupTab()
        onActiveUserChanged()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Cleared only while it still points here, so a newer MainActivity that already registered
        // is kept.
        if (App.mainNavigationActivity == this) App.mainNavigationActivity = null
        super.onDestroy()
    }

    /**
     * An app link opens its login in the web view dialog; a tapped notification's extras act like
     * a tap on its snackbar.
     */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        // A view intent is handled only as an app link; its extras are not read as a notification.
        if (intent.action == Intent.ACTION_VIEW) {
            W2WAppLink.createAsMobileApp(intent)?.showWebView(supportFragmentManager)
            return
        }
        intent.extras?.takeIf { it.containsKey("nt") }?.let { extras ->
            val notification = W2WNotification(this, extras)
            if (notification.isValid()) {
                // The notification's owner becomes active before its destination URL is opened.
                notification.owner?.let { loggedInUsersList.setActiveUser(it) }
                notification.destinationUrl().takeIf { it.isNotEmpty() }?.let { openWebViewWithUrl(it) }
            }
        }
    }

    /** Selecting the item shows its host through the item listener. */
    private fun showTab(tab: MainViewModel.BottomNavTab) {
        if (binding.bottomNavView.selectedItemId != tab.itemId) binding.bottomNavView.selectedItemId = tab.itemId
        else showHost(tab)
    }

    private fun showHost(tab: MainViewModel.BottomNavTab) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every host but the chosen one is hidden; tabs without a host are skipped.
        vm.getTabList().forEach { other ->
            other.navHostFragment.value?.let { if (other == tab) transaction.show(it) else transaction.hide(it) }
        }
        // The shown host also becomes the primary navigation fragment, so back navigation goes to
        // it.
        tab.navHostFragment.value?.let { transaction.setPrimaryNavigationFragment(it) }
        // Runs synchronously, and also after state was saved, where a plain commit would throw.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * The user's own tabs (all but More, which lists every user and follows vm.updateMoreFragment)
     * get new hosts, so their screens are built for the new active user.
     */
    private fun rebuildUserTabs() {
        // The selected tab is noted first so its new host can be shown once the swap is done; if
        // none matches, every rebuilt host stays hidden.
        val shown = vm.getTabList().firstOrNull { it.itemId == binding.bottomNavView.selectedItemId }
        val transaction = supportFragmentManager.beginTransaction()
        vm.getTabList().filter { it != vm.moreTab }.forEach { tab ->
            tab.navHostFragment.value?.let { transaction.remove(it) }
            tab.createNavHostFragment()
            // Each new host is added hidden under its tab's own tag, the tag onCreate looks up
            // after a re-creation.
            tab.navHostFragment.value?.let { transaction.add(R.id.nav_host_fragment, it, tab.fragManagerTag).hide(it) }
        }
        transaction.commitNowAllowingStateLoss()
        shown?.let { showHost(it) }
    }

    private fun showStartupTab() {
        val location = App.W2WData.startupLocation.location
        vm.getTabList().firstOrNull { it.tabLocation.location == location }?.let { showTab(it) }
    }

    /**
     * The tabs follow the active user: colours from its theme, and each tab's screen rebuilt for it.
     */
    fun onActiveUserChanged() {
        // Returns when called before onCreate built the views, or on an instance that sent the
        // user to sign in.
        if (!::binding.isInitialized || !isActiveUserInitialized()) return
        printer.print("onActiveUserChanged: ${activeUser.username}")
        // The first matching state wins: checked items take the user's theme colour, and the empty
        // state list gives every other item gray.
        binding.bottomNavView.itemIconTintList = android.content.res.ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(activeUser.themeColor(), w2w.W2WColor.Colors.gray.parseInt)
        )
        binding.bottomNavView.itemTextColor = binding.bottomNavView.itemIconTintList
        // Compared by identity, so only a different user object rebuilds the hosts; colours are
        // reapplied on every call.
        if (tabsUser !== activeUser) {
            tabsUser = activeUser
            rebuildUserTabs()
        }
        vm.findFragment<WebViewFragment>()?.loadUrl(activeUser.webLocation.home)
        vm.updateMoreFragment(true)
    }

    fun onUserListChanged() {
        if (loggedInUsersList.isEmpty()) return
        // If the active user was removed, the first remaining user takes its place; an empty list
        // changes nothing.
        if (!loggedInUsersList.contains(activeUser)) loggedInUsersList.setActiveUser(loggedInUsersList.first())
        vm.updateMoreFragment(true)
    }

    /**
     * Opens the active user's deep link once, else the startup tab.
     */
    fun handleAutomaticNavigation() {
        if (!isActiveUserInitialized()) return
        loggedInUsersList.removeExpiredUsers()
        val deepLink = activeUser.deepLinkUrl
        if (!deepLink.isNullOrEmpty()) {
            // Cleared before opening, so a later call falls back to the startup tab.
            activeUser.deepLinkUrl = ""
            openWebViewWithUrl(deepLink)
        } else showStartupTab()
    }

    fun openWebViewWithUrl(url: String) {
        // When the menu host holds no WebViewFragment, the URL is left in
        // WebViewFragment.pendingUrl instead of being loaded.
        showTab(vm.menuTab)
        vm.menuTab.navHostFragment.value?.childFragmentManager?.fragments
            ?.filterIsInstance<WebViewFragment>()?.firstOrNull()?.loadUrl(url)
            ?: run { WebViewFragment.pendingUrl = url }
    }
}
