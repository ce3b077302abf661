/*
 * Checks the Menu tab's web view and the app links. After sign-in the tab loads the user's home
 * URL with the w2aat cookie set, other tabs can open URLs in it, and an SSO app link opens a login
 * dialog whose web sign-in adds a second user. Nothing renders under Robolectric, so menuUrl reads
 * the shadow web view's last loaded URL. webLogin does the page's form post and follows the
 * redirects over HttpURLConnection against StubServer, handing cookies to CookieManager.
 */
package com.cynezo.webview

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.tab_menu.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The Menu tab's last loaded URL, once its web view exists. */
fun menuUrl(main: MainActivity): String? {
    // Waits until the WebViewFragment has a view, because its web view exists only from then on.
    Host.idleUntil { main.vm.findFragment<WebViewFragment>()?.view != null }
    return shadowOf(main.vm.findFragment<WebViewFragment>()!!.ui.webView).lastLoadedUrl
}

/**
 * The WebView's part on the SSO login page (nothing renders here): the person posts id and pw, the
 * redirects are followed with their cookies kept in CookieManager; answers the page it lands on.
 */
fun webLogin(url: String, id: String, pw: String): String {
    var next = url
    // The form is sent only with the first request, and every redirect after it is a plain
    // request.
    var form: String? = "id=$id&pw=$pw"
    while (true) {
        val c = URL(next).openConnection() as HttpURLConnection
        // Redirects are followed by hand so that each hop's Set-Cookie is stored under that hop's
        // own URL.
        c.instanceFollowRedirects = false
        form?.let { c.doOutput = true; c.outputStream.use { o -> o.write(it.toByteArray()) } }
        form = null
        c.getHeaderField("Set-Cookie")?.let { CookieManager.getInstance().setCookie(next, it) }
        // Returns the first URL that answers without a Location header, which is the landing page.
        next = c.getHeaderField("Location") ?: return next
    }
}

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun menuTabLoadsHomeWithCookieAndOpensUrls() {
        val main = Host.signInToMain("ann", "sunrise1")
        main.binding.bottomNavView.selectedItemId = R.id.nav_graph_menu
        // Selecting the menu item must load the active user's home page, and the cookie for the
        // base URL must carry the user's w2aat token.
        assertEquals(activeUser.webLocation.home, menuUrl(main))
        assertTrue(CookieManager.getInstance().getCookie(activeUser.baseUrl).contains("w2aat=${activeUser.w2aatToken}"))
        assertFalse(main.vm.findFragment<WebViewFragment>()!!.ui.topView.isShown)

        main.binding.bottomNavView.selectedItemId = R.id.nav_graph_dashboard
        // Opening a URL from the dashboard switches the bottom navigation to the menu tab and
        // loads that URL there.
        main.openWebViewWithUrl(activeUser.webLocation.today)
        assertEquals(activeUser.webLocation.today, menuUrl(main))
        assertEquals(R.id.nav_graph_menu, main.binding.bottomNavView.selectedItemId)
    }

    @Test
    fun appLinksOpenTheLoginDialogAndAnSsoLoginAddsTheUser() {
        // The activity is built from the intent of a sign-in, so one user is already in the list.
        // Links then arrive as new intents on the same activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("ann", "sunrise1")).setup()
        val main = controller.get()
        fun link(url: String) = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        fun dialog() = main.supportFragmentManager.findFragmentByTag("WebViewFragmentAppLink") as WebViewFragment?

        link("https://other.example/mobileapp/sso?companyid=7001")
        link("https://shiftapp.example/mobileapp/sso")
        link("https://shiftapp.example")
        link("https://shiftapp.example/elsewhere/sso?companyid=7001")
        // The four links above (another host, no company id, no path, another path) must all be
        // ignored. The condition is true at once, so this only idles before checking that no login
        // dialog exists.
        Host.idleUntil { true }
        assertNull(dialog())

        link("https://shiftapp.example/mobileapp/sso?companyid=7001")
        Host.idleUntil { dialog()?.view != null }
        val webView = dialog()!!.ui.webView
        val loginUrl = shadowOf(webView).lastLoadedUrl
        // A link to /mobileapp/sso on the service host with a companyid opens the dialog, which
        // loads the company's login page for that same id.
        assertEquals("https://shiftapp.example/cgi-bin/login.dll/login?companyid=7001", loginUrl)

        val landing = webLogin(loginUrl, "max", "harbor22")
        // The web view does not really load here, so the page-finished callback is called by hand
        // with the URL the login landed on.
        shadowOf(webView).webViewClient.onPageFinished(webView, landing)
        // The landing makes the app add the SSO user as a second, active user and close the
        // dialog. The menu tab then shows the landing URL.
        Host.idleUntil { loggedInUsersList.size == 2 && dialog() == null }
        assertEquals("max", activeUser.username)
        assertEquals("M200", activeUser.sub)
        assertTrue(activeUser.isSSO)
        assertEquals(landing, menuUrl(main))
    }
}
