/*
 * Starts one of three screens for a user, passing not the user object but its position in
 * loggedInUsersList as the "user" extra, so the receiving screen must read that same list in the
 * same order.
 */
package w2w

import android.content.Context
import android.content.Intent
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.tab_more.ChangeLoginActivity
import com.cynezo.webview.tab_more.NotificationsActivity
import com.cynezo.webview.tab_more.UserSettingsActivity

class ActivityLauncher {
	companion object {
		fun changeLogin(context: Context, user: W2WUserParent) {
			val intent = Intent(context, ChangeLoginActivity::class.java)
			// indexOf returns the first equal entry's index, or -1 when the user is not in the
			// list.
			intent.putExtra("user", loggedInUsersList.indexOf(user))
			context.startActivity(intent)
		}

		/**
		 * isLongPress is false unless the caller passes true.
		 */
		fun userSettings(context: Context, user: W2WUserParent, isLongPress: Boolean = false) {
			val intent = Intent(context, UserSettingsActivity::class.java)
			intent.putExtra("user", loggedInUsersList.indexOf(user))
			intent.putExtra("isLongPress", isLongPress)
			context.startActivity(intent)
		}

		fun notificationsActivity(context: Context, user: W2WUserParent) {
			val intent = Intent(context, NotificationsActivity::class.java)
			intent.putExtra("user", loggedInUsersList.indexOf(user))
			context.startActivity(intent)
		}
	}
}
