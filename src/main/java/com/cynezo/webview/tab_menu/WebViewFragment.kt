/*
 * Hosts a WebView in one of two modes, chosen by whether the arguments carry a login URL. Without
 * one it is the embedded tab: onViewCreated loads pendingUrl or the active user's home, and
 * loadUrl copies the active user's cookies and w2aat into CookieManager before each load. With one
 * it is a full-screen dialog that loads the login page and passes every finished page to
 * takeSession. takeSession needs an SID query parameter and a w2aat cookie, fetches the user
 * through NewQuery.HomeParent, registers it with addNewUser, then dismisses the dialog and opens
 * or updates the main screen. The sessionTaken flag allows at most one such fetch at a time.
 */
package com.cynezo.webview.tab_menu

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.cynezo.webview.App
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.databinding.FragmentWebViewBinding
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.addNewUser
import com.cynezo.webview.singletons.applyDefaultUserAgent
import com.cynezo.webview.singletons.isActiveUserInitialized
import com.cynezo.webview.singletons.webViewCurrentUserAgent
import com.cynezo.webview.singletons.webViewDefaultUserAgent
import w2w.NewQuery

/**
 * The Menu tab: the active user's pages of the service. Made by newInstanceForSSOLogin it is a
 * full-screen dialog hosting an SSO / proxy login; the service page it lands on (its URL carries
 * the SID, with the w2aat cookie set) becomes a new user.
 */
class WebViewFragment : DialogFragment() {
    private val p = W2WPrinter(this)
    lateinit var ui: FragmentWebViewBinding

    /**
     * This is read from the arguments on each access, and null means tab mode, so every mode check
     * in the class goes through this getter.
     */
    private val loginUrl get() = arguments?.getString(ARG_URL)
    /**
     * It is set before the HomeParent fetch starts and cleared only when that fetch fails, so
     * later onPageFinished calls do not start a second fetch for the same login.
     */
    private var sessionTaken = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the login dialog gets the full-screen, title-less theme, and setStyle has to run
        // before the dialog is created, which is why it is called in onCreate.
        if (loginUrl != null) setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentWebViewBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(ui.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // The default is captured only while the shared value is empty. A null user agent
            // string is stored as empty, so the capture is tried again the next time.
            if (webViewDefaultUserAgent.isEmpty()) webViewDefaultUserAgent = userAgentString ?: ""
            // Example: with applyDefaultUserAgent false, a default of "X" and NewQuery.userAgent
            // "Y", this gives "X Y". trim drops the joining space when either side is empty.
            webViewCurrentUserAgent = if (applyDefaultUserAgent) webViewDefaultUserAgent
                else "$webViewDefaultUserAgent ${NewQuery.userAgent}".trim()
            userAgentString = webViewCurrentUserAgent
        }
        // Cookies must be accepted for the cookies set in loadUrl and for the w2aat cookie that
        // takeSession reads back.
        CookieManager.getInstance().setAcceptCookie(true)
        ui.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                ui.webViewProgressBar.progress = newProgress
            }
        }
        ui.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                ui.webViewProgressBar.isVisible = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                ui.webViewProgressBar.isVisible = false
                // In login mode every finished page is checked, and takeSession returns early
                // until a page carries both SID and w2aat.
                if (loginUrl != null && url != null) takeSession(url)
            }
        }

        val login = loginUrl
        if (login == null) {
            ui.topView.isVisible = false
            (pendingUrl ?: if (isActiveUserInitialized()) activeUser.webLocation.home else null)?.let { loadUrl(it) }
            // The queue is cleared so the queued URL is shown only once. pendingUrl is shared by
            // every instance through the companion object.
            pendingUrl = null
        } else {
            ui.titleTextView.text = arguments?.getString(ARG_TITLE)
            ui.closeTextView.text = "Close"
            ui.closeTextView.setOnClickListener { dismiss() }
            // This calls the WebView directly instead of loadUrl, so no existing user's cookies
            // are pushed before the login page loads.
            ui.webView.loadUrl(login)
        }
    }

    /**
     * Loads url for the active user, its w2aat and cookies set first; before the view exists the
     * url waits in pendingUrl.
     */
    fun loadUrl(url: String) {
        // Before onCreateView there is no WebView to load into, so the URL is queued and
        // onViewCreated picks it up from pendingUrl.
        if (view == null) {
            pendingUrl = url
            return
        }
        if (isActiveUserInitialized()) {
            // Cookies are set on the scheme and authority of baseUrl only, with its path dropped.
            val host = Uri.parse(activeUser.baseUrl).let { "${it.scheme}://${it.encodedAuthority}" }
            CookieManager.getInstance().apply {
                activeUser.cookieMap.forEach { (name, value) -> setCookie(host, "$name=$value") }
                activeUser.w2aatToken?.let { setCookie(host, "w2aat=$it") }
                flush()
            }
        }
        p.print("loadUrl: $url")
        ui.webView.loadUrl(url)
    }

    private fun takeSession(url: String) {
        val uri = Uri.parse(url)
        // getQueryParameter throws on opaque URIs such as mailto: links, so only hierarchical URIs
        // are looked at.
        if (sessionTaken || !uri.isHierarchical) return
        val sid = uri.getQueryParameter("SID") ?: return
        // This splits a Cookie header such as "a=1; b=2" into a map. limit 2 keeps any '=' inside
        // a value, so "w2aat=x=y" maps w2aat to "x=y", and pieces without '=' are dropped.
        val cookieMap = CookieManager.getInstance().getCookie(url)?.split(";")
            ?.map { it.trim().split("=", limit = 2) }?.filter { it.size == 2 }
            ?.associate { it[0] to it[1] } ?: return
        val w2aat = cookieMap["w2aat"] ?: return
        // The flag is set before the asynchronous fetch so that page finishes during the fetch are
        // ignored.
        sessionTaken = true
        val baseUrl = "${uri.scheme}://${uri.encodedAuthority}${uri.path?.substringBeforeLast('/') ?: ""}/"
        // browser is read from the login URL, not from the landed page. takeSession is reached
        // only when loginUrl is non-null.
        val browser = Uri.parse(loginUrl).getQueryParameter("browser")
        // Only logins started from an app link pass the landed URL on to addNewUser as a deep
        // link.
        val deepLinkUrl = if (arguments?.getBoolean(ARG_IS_APP_LINK) == true) url else null
        p.print("takeSession: SID from $baseUrl")
        NewQuery.HomeParent(sid, baseUrl, w2aat, browser).fetch { user, error ->
            if (user == null) {
                p.error("takeSession: $error")
                // Resetting the flag lets a later page finish try again.
                sessionTaken = false
                return@fetch
            }
            // The activity is read once, inside the callback; if it is gone by then, the
            // application context is used instead.
            val host = activity
            addNewUser(user, true, w2aat, deepLinkUrl, cookieMap, host ?: App.appContext)
            // isAdded skips dismissing a detached fragment, and the state-loss variant still works
            // after onSaveInstanceState.
            if (isAdded) dismissAllowingStateLoss()
            // Over the sign-in screen (no user yet) the main screen opens for the new user.
            if (host is MainActivity) host.handleAutomaticNavigation()
            else App.appContext.startActivity(Intent(App.appContext, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_IS_APP_LINK = "isAppLink"
        private const val ARG_TITLE = "title"

        /** A url opened before the Menu tab's view existed; the tab loads it instead of home. */
        var pendingUrl: String? = null

        /**
         * Only this factory sets arguments, so a fragment built with the plain constructor is the
         * Menu tab.
         */
        fun newInstanceForSSOLogin(url: String, isAppLink: Boolean, title: String) = WebViewFragment().apply {
            arguments = bundleOf(ARG_URL to url, ARG_IS_APP_LINK to isAppLink, ARG_TITLE to title)
        }
    }
}
