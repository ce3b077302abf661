/*
 * Holds UI state shared by an activity and its fragments: LiveData channels for a test string, an
 * expired user, a More-tab refresh flag and a shroud flag, plus the bottom navigation view and the
 * action bar title. Four BottomNavTab objects each pair a bottom-nav menu item with a navigation
 * graph and a NavHostFragment held in LiveData. createNavHostFragment must run on a tab before
 * addToParentManager or addFragmentsToParentManager, because both skip a tab whose fragment is
 * null. Lookups then scan the tabs in a fixed order: dashboard, menu, schedule, more.
 */
package com.cynezo.webview.activities

import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cynezo.webview.App
import com.cynezo.webview.R
import com.cynezo.webview.singletons.W2WPrinter
import w2w.W2WUserParent

class MainViewModel : ViewModel() {
    val p = W2WPrinter(this)

    // TEST STRING
    private val _testString = MutableLiveData<String>()
    /**
     * Each public LiveData is a read-only view of its private MutableLiveData; writes go through
     * the matching setter, which uses setValue and so must run on the main thread.
     */
    val testString: LiveData<String> get() = _testString

    fun updateTestString(string: String) {
        _testString.value = string
    }

    // USER EXPIRED
    private val _userExpired = MutableLiveData<W2WUserParent>()
    val userExpired: LiveData<W2WUserParent> get() = _userExpired

    fun userExpired(user: W2WUserParent) {
        _userExpired.value = user
    }

    // REFRESH MORE FRAGMENT
    private val _updateMoreFragment = MutableLiveData<Boolean>()
    val updateMoreFragment: LiveData<Boolean> get() = _updateMoreFragment

    fun updateMoreFragment(bool: Boolean) {
        _updateMoreFragment.value = bool
    }

    // SHROUD UI
    private val _showShroud = MutableLiveData<Boolean>()
    val showShroud: LiveData<Boolean> get() = _showShroud
    fun showShroud(show: Boolean) {
        _showShroud.value = show
    }

    // BOTTOM NAV
    val bottomNavView = MutableLiveData<BottomNavigationView?>()

    // SUPPORT ACTION BAR
    val supportBarTitle = MutableLiveData<String>()

    /**
     * Inner class so that each tab can reach the view model's bottomNavView for menu item and
     * badge lookups.
     */
    inner class BottomNavTab(
        val itemId: Int,
        private val navGraphId: Int,
        val fragManagerTag: String,
        val tabLocation: App.TabLocations,
        val navHostFragment: MutableLiveData<NavHostFragment>
    ) {
        fun getMenuItem(): MenuItem? {
            return bottomNavView.value?.menu?.findItem(itemId)
        }

        // A null fragment gives null != null, which is false; parentFragmentManager throws when
        // the fragment is not attached, and that exception is caught and also gives false.
        fun isAdded(): Boolean {
            return try {
                navHostFragment.value?.parentFragmentManager != null
            } catch (e: Exception) {
                false
            }
        }

        // Stores a new NavHostFragment for this tab's graph, replacing the previous value.
        fun createNavHostFragment() {
            navHostFragment.value = NavHostFragment.create(navGraphId)
        }

        fun addToParentManager(fragmentManager: FragmentManager) {
            val transaction = fragmentManager.beginTransaction()
            // With no host fragment, the empty transaction is still committed.
            navHostFragment.value?.let { nhf ->
                if (tabLocation == App.TabLocations.DASHBOARD) {
                    transaction.replace(R.id.nav_host_fragment, nhf, fragManagerTag)
                } else {
                    transaction.add(R.id.nav_host_fragment, nhf, fragManagerTag)
                }
                transaction.setPrimaryNavigationFragment(nhf)
                transaction.hide(nhf)
            }
            // commit runs the transaction later rather than at once, so isAdded can still be false
            // right after this returns.
            transaction.commit()
        }

        // showBadge(3) shows a badge reading 3, while showBadge() clears the number and leaves a
        // badge without a count; nothing happens while bottomNavView is null.
        fun showBadge(number: Int? = null) {
            bottomNavView.value?.let { bnv ->
                val badgeDrawable = bnv.getOrCreateBadge(itemId)

                badgeDrawable?.let {
                    it.isVisible = true
                    if (number != null) {
                        it.number = number
                    } else {
                        it.clearNumber()
                    }
                }
            }
        }

        fun removeBadge() {
            bottomNavView.value?.removeBadge(itemId)
        }
    }

    val dashboardTab = BottomNavTab(
        R.id.nav_graph_dashboard,
        R.navigation.nav_graph_dashboard,
        "dashboardHostTag",
        App.TabLocations.DASHBOARD,
        MutableLiveData<NavHostFragment>()
    )

    val menuTab = BottomNavTab(
        R.id.nav_graph_menu,
        R.navigation.nav_graph_menu,
        "menuHostTag",
        App.TabLocations.MENU,
        MutableLiveData<NavHostFragment>()
    )

    val scheduleTab = BottomNavTab(
        R.id.nav_graph_schedule,
        R.navigation.nav_graph_schedule,
        "scheduleHostTag",
        App.TabLocations.SCHEDULE,
        MutableLiveData<NavHostFragment>()
    )

    val moreTab = BottomNavTab(
        R.id.nav_graph_more,
        R.navigation.nav_graph_more,
        "moreHostTag",
        App.TabLocations.MORE,
        MutableLiveData<NavHostFragment>()
    )

    /**
     * Builds a new list on each call; its order decides which tab firstOrNull picks and the order
     * of transaction operations.
     */
    fun getTabList(): ArrayList<BottomNavTab> {
        return arrayListOf(dashboardTab, menuTab, scheduleTab, moreTab)
    }

    /**
     * Returns null when the item's id matches no tab.
     */
    fun tabFrom(menuItem: MenuItem): BottomNavTab? {
        return getTabList().firstOrNull { it.itemId == menuItem.itemId }
    }

    fun addFragmentsToParentManager(fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        // All tabs share one transaction and one commit; tabs already added are skipped, and tabs
        // whose host is still null get no operation.
        getTabList().forEach { tab ->
            if (!tab.isAdded()) {
                p.print("Adding fragment tab: ${tab.fragManagerTag}")
                tab.navHostFragment.value?.let { nhf ->
                    when (tab.tabLocation) {
                        // replace removes everything already in the container, so the dashboard
                        // tab, first in the list, is replaced before the other tabs are added and
                        // does not drop them.
                        App.TabLocations.DASHBOARD -> transaction.replace(
                            R.id.nav_host_fragment,
                            nhf,
                            tab.fragManagerTag
                        )
                        else -> transaction.add(R.id.nav_host_fragment, nhf, tab.fragManagerTag)
                    }
                    // Every host is committed hidden; when several tabs are added, the last
                    // setPrimaryNavigationFragment in the transaction takes effect.
                    transaction.setPrimaryNavigationFragment(nhf)
                    transaction.hide(nhf)
                }
            }
        }
        transaction.commit()
    }

    fun getNavHostList(): List<NavHostFragment> {
        // Tabs that have no host fragment yet are left out.
        return getTabList().mapNotNull { it.navHostFragment.value }
    }

    fun getVisibleNavHostFragment(): NavHostFragment? {
        // If several hosts are visible, the first one in tab order is returned.
        return getNavHostList().firstOrNull { it.isVisible }
    }

    /**
     * Inline and reified so that `is T` can be checked at runtime; the return inside forEach exits
     * findFragment itself, giving the first match among attached hosts in tab order.
     */
    inline fun <reified T> findFragment(): T? {
        getNavHostList().forEach { navHost ->
            if (navHost.isAdded) {
                navHost.childFragmentManager.fragments.forEach { fragment ->
                    if (fragment is T) return fragment
                }
            }
        }
        return null
    }

    /**
     * Searches only the first visible host and, unlike findFragment, does not check isAdded.
     */
    inline fun <reified T> findVisibleFragment(): T? {
        getVisibleNavHostFragment()?.let { nhf ->
            nhf.childFragmentManager.fragments.forEach { fragment ->
                if (fragment is T) return fragment
            }
        }
        return null
    }

    fun getVisibleTab(): BottomNavTab? {
        // Uses the same visibility test as getVisibleNavHostFragment but returns the tab instead
        // of its fragment.
        return getTabList().firstOrNull { it.navHostFragment.value?.isVisible == true }
    }
}
