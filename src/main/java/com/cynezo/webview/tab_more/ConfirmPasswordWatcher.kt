/*
 * Reacts to edits of the confirm-password field on ChangeLoginActivity. After each change it
 * refreshes that field's error, shows or hides the confirm button, and logs the current entries
 * with every password masked.
 */
package com.cynezo.webview.tab_more

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.cynezo.webview.singletons.p

//------------------------------------------------------------------
class ConfirmPasswordWatcher(private val activity: ChangeLoginActivity): TextWatcher {
    /**
     * Only the after-change hook does work; these two exist because TextWatcher requires them.
     */
    override        fun beforeTextChanged   (s: CharSequence?,  start: Int, count: Int, after: Int) { }
    override        fun onTextChanged       (s: CharSequence?,  start: Int, before: Int, count: Int) { }

    //--------------------------------------------------------------------------------------------
    override        fun afterTextChanged    (s: Editable?) {
        with(activity) {
            setConfirmPasswordError()
            // INVISIBLE rather than GONE keeps the button's layout space, so the form does not
            // shift when it appears or disappears.
            ui.fab.visibility = if (showConfirmButton()) View.VISIBLE else View.INVISIBLE
            // passwords are masked so they never reach the log
            p.print("\n" + """
                currentUn -> $currentUn
                currentPw -> ***
                newUn     -> $newUn
                newPw     -> ***
                confirmPw -> ***
            """.trimIndent())
        }
    }
}
