/*
 * Wraps an incoming Intent as an app link: it reads the codeflow, companyid and browser query
 * parameters, checks the host and path, maps the path to a login URL and shows that URL in a
 * WebView dialog. Instances come only from createAsMobileApp. That factory returns null unless
 * isValidAppLink passes, so showWebView only ever runs on a link that has already been checked.
 */
package w2w

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentManager

import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.tab_menu.WebViewFragment

class W2WAppLink private constructor(val intent: Intent) {
    private val printer = W2WPrinter(this)

    val uri: Uri? = intent.data
    /**
     * Each parameter read is wrapped so that a URI which cannot give query parameters leaves the
     * field null instead of throwing during construction.
     */
    val codeFlow: String? = try {
        intent.data?.getQueryParameter("codeflow")
    } catch (e: Exception) {
        null
    }
    val companyId: String? = try {
        intent.data?.getQueryParameter("companyid")
    } catch (e: Exception) {
        null
    }
    val browser: String? = try {
        intent.data?.getQueryParameter("browser")
    } catch (e: Exception) {
        null
    }

    fun isValidAppLink(): Boolean {
        if (uri == null) {
            printer.print("undefined data")
            return false
        } else if (uri.host != "shiftapp.example") {
            printer.print("incorrect host")
            return false
        } else {
            val pathSegments = uri.pathSegments
            // The first path segment must equal "mobileapp", ignoring case; an empty path has none.
            val type = pathSegments.firstOrNull()
            if (type?.lowercase() != MOBILE_APP) {
                printer.error("Received app link with incorrect path\n\t${uri}")
                return false
            } else if (companyId == null && codeFlow != "native") {
                // Allow null company IDs for native login flows
                printer.error("Received app link with invalid company ID\n\t${uri}}")
                return false
            } else {
                return true
            }
        }
    }

    fun deepLinkUrl(): Uri? {
        try {
            // The path is matched exactly and with case, unlike the check in isValidAppLink. Any
            // other path, including "/MobileApp/sso", falls back to the production login URL. The
            // incoming encoded query is copied over unchanged.
            val base = when (uri?.path) {
                "/mobileapp/ssostage" -> "https://stage.shiftapp.example/cgi-bin/login.dll/login"
                "/mobileapp/sso" -> "https://shiftapp.example/cgi-bin/login.dll/login"
                "/mobileapp/qa" -> "https://qa.shiftapp.example/cgi-bin/login.dll/login"
                else -> "https://shiftapp.example/cgi-bin/login.dll/login"
            }
            return Uri.parse(base).buildUpon()
                .encodedQuery(intent.data?.encodedQuery)
                .build()
        } catch (e: Exception) {
            return null
        }
    }

    fun showWebView(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(
            "WebViewFragmentAppLink"
        ) as? WebViewFragment)?.also {
            printer.print("App Link fragment already shown, dismissing...")
            it.dismiss()
        }
        val endURL = deepLinkUrl().toString()
        val title = if (codeFlow == "native") "Proxy Login" else "Add SSO Session"

        val webViewFragment = WebViewFragment.newInstanceForSSOLogin(
            endURL, true, title
        )

        webViewFragment.show(fragmentManager, "WebViewFragmentAppLink")
    }

    companion object {
        private const val MOBILE_APP = "mobileapp"

        fun createAsMobileApp(intent: Intent): W2WAppLink? {
            val link = W2WAppLink(intent)
            return if (link.isValidAppLink()) link else null
        }
    }
}
