/*
 * Holds process-wide sign-in state: the logged-in users, the active user and the web view
 * user-agent flags. addNewUser fills a new user from its token claims, cookies and a rotating
 * theme, sends its token and push settings to the server, appends it and can make it active. The
 * remove functions take users out of the list, save App.W2WData, and then open an SSO logout page
 * or the sign-in screen, or switch the active user. removeUserPrompt asks for confirmation before
 * signing out and removing. activeUser must be set through setActiveUser before removeUser or
 * removeActiveUser read it.
 */
package com.cynezo.webview.singletons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.LinearLayout
import com.auth0.android.jwt.JWT
import com.cynezo.webview.App
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.W2WFirebaseAnalytics
import com.cynezo.webview.activities.SignInActivity
import w2w.NewQuery
import w2w.W2WColor
import w2w.W2WUserParent
import w2w.dialogs.W2WAlert

// -------------------------------------------------------------------------------------------------
// Global Vars
// -------------------------------------------------------------------------------------------------

val p = Print
private val globalPrinter = W2WPrinter("Global")
lateinit var activeUser: W2WUserParent
var applyDefaultUserAgent = false
var readyToNav = false
var webViewDefaultUserAgent = ""
var webViewCurrentUserAgent = ""
var loggedInUsersList: MutableList<W2WUserParent> = mutableListOf()

// Active User Functions
fun isActiveUserInitialized() = ::activeUser.isInitialized

fun addNewUser(
    user: W2WUserParent,
    setActiveUser: Boolean,
    w2aat: String?,
    deepLinkUrl: String?,
    cookieMap: Map<String, String>,
    context: Context,
) {
    // Users are matched by empId; a repeat login only reactivates the stored user when asked and
    // returns, so its token, cookies and deep link are not refreshed.
    val existingUser = loggedInUsersList.firstOrNull { it.empId ==  user.empId }
    if (existingUser != null) {
        globalPrinter.print("User added from App Link already in localUsers. Setting it to active user")
        if (setActiveUser) {
            loggedInUsersList.setActiveUser(existingUser)
        }
        return
    }

    // A null w2aat leaves jwt null, so sub and sid fall back to empty strings.
    val jwt = w2aat?.let { JWT(it) }
    // Read sub and sid from the token; sub is stored on the user
    val sub = jwt?.getClaim("sub")?.asString() ?: ""
    p.print("w2aat.sub: $sub")
    val sid = jwt?.getClaim("sid")?.asString() ?: ""
    p.print("w2aat.sid: $sid")
    user.sub = sub
    user.w2aatToken = w2aat
    user.deepLinkUrl = deepLinkUrl
    user.cookieMap = cookieMap
    // Theme cycles through the header colors by how many users already exist: with 5 entries, the
    // fourth user (size 3) gets 3 and the sixth (size 5) wraps to 0.
    user.theme=  loggedInUsersList.size % W2WColor.UserHeader.entries.size
    user.header = user.company

    // Both requests are started without waiting for a result, and the user is added whatever they
    // return.
    NewQuery.SendTokenToServer(user).fetch()

    NewQuery.SavePushNotificationSettings(user).fetch(
        hashMapOf("NTMGRALERT" to "Y")
    )

    loggedInUsersList.add(user)
    if (!user.deepLinkUrl.isNullOrEmpty()) user.isDeepLinkSession = true
    if (setActiveUser) loggedInUsersList.setActiveUser(user)
    W2WFirebaseAnalytics.Login.log(user.empStatus)
    App.W2WData.save()

    // The token itself is not written to the log
    p.print("Added user successfully" +
        "\n\tSID:         ${user.sid}" +
        "\n\tbaseUrl:     ${user.baseUrl}" +
        "\n\tw2aat:       ${if (user.w2aatToken != null) "<redacted>" else null}" +
        "\n\tsub:         ${user.sub}" +
        "\n\tdeepLinkUrl: ${user.deepLinkUrl}")
}

/**
 * Returns the first user with an equal sub; a null argument matches users whose sub is null.
 */
fun List<W2WUserParent>.findUserBySub(sub: String?) = this.firstOrNull { it.sub == sub }

fun MutableList<W2WUserParent>.removeExpiredUsers() {
    p.marker(820)
    val usersToRemove = this.filter { it.sessionExpired }
    this.removeUserList(usersToRemove)
}

fun MutableList<W2WUserParent>.removeUserList(users: List<W2WUserParent>) {
    p.marker(821)
    // Only the last user in the batch may move the active user: removing [A, B] with A active
    // takes A out without a switch, and B's removal then picks the first remaining user.
    users.withIndex().forEach { (index, user) -> this.removeUser(user, index == users.lastIndex) }
}

/**
 * changeActiveUser: Changed active user to the first index if the user being removed is active
 * doNav: Opens the SSO logout page or the sign-in screen when the last user is removed
 */
fun MutableList<W2WUserParent>.removeUser(user: W2WUserParent, changeActiveUser: Boolean = true, doNav: Boolean = true) {
    p.print("removeUser: Removing user: ${user.sid} changeActiveUser=$changeActiveUser doNav=$doNav")

    p.print("\tNumber of local users before removing -> ${this.size}")
    if (this.contains(user)) {
        this.remove(user)
        App.W2WData.save()
        // Switch only when the active user is gone and the caller allows it; reading activeUser
        // here requires it to be initialized.
        val changeUser = !this.contains(activeUser) && changeActiveUser
        // Branch order matters: SSO logout is checked before the empty list, so removing the last
        // SSO user opens the logout page in a browser instead of the sign-in screen.
        when {
            !doNav -> globalPrinter.print("\tNo nav-action...")

            user.handleSSOLogoutUrl() -> {
                user.ignoreSSOLogoutUrl = false
                when {
                    this.isEmpty() -> {
                        globalPrinter.print("removeUser: Call openInBrowser(${user.ssoLogoutURL}) for SSO session...")
                        Intent(Intent.ACTION_VIEW, Uri.parse(user.ssoLogoutURL)).run {
                            App.mainNavigationActivity?.startActivity(this)
                        }
                    }
                    // The list is non-empty here because the empty case is matched first; the same
                    // holds for the outer branch below.
                    changeUser -> this.setActiveUser(this.firstOrNull()!!)
                }
            }

            this.isEmpty() -> {
                Intent(App.appContext, SignInActivity::class.java).run {
                    App.mainNavigationActivity?.startActivity(this)
                }
            }

            changeUser -> this.setActiveUser(this.firstOrNull()!!)
        }
    }
    p.print("\tNumber of local users after removing user -> ${this.size}")
}

fun List<W2WUserParent>.setActiveUser(user: W2WUserParent) {
    // Matches by equality first, then by sid, so a different object with the same sid activates
    // the stored instance.
    val loginUser = this.firstOrNull {
        it == user
    } ?: this.firstOrNull { it.sid == user.sid }
    if (loginUser != null) {
        activeUser = loginUser
        p.print("setActiveUser: ${loginUser.username} (${loginUser.empId}) at ${loginUser.company} (${loginUser.companyId})")
        App.mainNavigationActivity?.onActiveUserChanged()
        App.W2WData.save()
    } else {
        // With no match, activeUser keeps its previous value and nothing is saved.
        p.error("setActiveUser: Couldn't set active user directly or by comparing SIDs")
    }
}

fun removeUserPrompt(context: Context, user: W2WUserParent, doFinish: Boolean) {
    val alert = W2WAlert(context).apply {
        setTitle("Remove This User?")
        setMessage("User ${user.username} will be signed out of all devices" +
            (if (user.willSignoutToPortal()) " and you will return to your portal" else "") + ".")
        setIcon(FontAwesome.exclamationTriangle.drawable(null, FontAwesome.Style.Solid, W2WColor.Colors.red.parseInt))
    }

    var sso: CheckBox? = null
    // The checkbox exists only for portal users and starts checked; for other users sso stays
    // null, which counts as unchecked.
    if (user.willSignoutToPortal()) {
        sso = CheckBox(context).apply {
            text = "Return to your SSO portal?"
            isChecked = true
        }

        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(60, 20, 50, 20)

            addView(sso)
            alert.setView(this)
        }
    }

    alert.addCloseButton()
    alert.setPositiveButton("Remove User") { _, _ ->
        val doSsoSignout = sso?.isChecked ?: false
        // The server sign-out runs in the background; its result is only logged, and removal goes
        // ahead at once.
        NewQuery.SignOut(user).fetch { response, error ->
            p.print("Settings->removeUser: Signed out user: ${user.sid}\n\tresponse: $response\n\terror: $error")
        }
        // Set before removeUser, which chooses its SSO branch through handleSSOLogoutUrl and then
        // resets this flag.
        user.ignoreSSOLogoutUrl = !doSsoSignout
        loggedInUsersList.removeUser(user)
        // Finishing happens only when the context is an Activity.
        if (doFinish) (context as? Activity)?.finish()
    }
    alert.colorForPositiveButton(W2WColor.Colors.red.parseInt)
    alert.show()
}
fun removeActiveUser() = loggedInUsersList.removeUser(activeUser)
