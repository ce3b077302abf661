/*
 * After every edit to the new-username field, re-evaluates whether ChangeLoginActivity's confirm
 * button should be shown.
 */
package com.cynezo.webview.tab_more

import android.text.Editable
import android.text.TextWatcher
import android.view.View

//------------------------------------------------------------------
class NewUsernameWatcher(private val activity: ChangeLoginActivity): TextWatcher {
    override        fun beforeTextChanged   (s: CharSequence?,  start: Int, count: Int, after: Int) { }
    override        fun onTextChanged       (s: CharSequence?,  start: Int, before: Int, count: Int) { }

    //--------------------------------------------------------------------------------------------
    override        fun afterTextChanged    (s: Editable?) {
        with(activity) {
            // Only the button's visibility changes here; unlike the new-password and
            // confirm-password watchers, no error text is set.
            ui.fab.visibility = if (showConfirmButton()) View.VISIBLE else View.INVISIBLE
        }
    }
}
