/*
 * After each edit to the new-password field, flags the field when it is too short. It then
 * refreshes the confirm-password error and updates the confirm button's visibility.
 */
package com.cynezo.webview.tab_more

import android.text.Editable
import android.text.TextWatcher
import android.view.View

//------------------------------------------------------------------
class NewPasswordWatcher(private val activity: ChangeLoginActivity): TextWatcher {
    override        fun beforeTextChanged   (s: CharSequence?,  start: Int, count: Int, after: Int) { }
    override        fun onTextChanged       (s: CharSequence?,  start: Int, before: Int, count: Int) { }

    //--------------------------------------------------------------------------------------------
    override        fun afterTextChanged    (s: Editable?) {
        with(activity) {
            // The field's length is compared in characters. For example, if minPasswordChars were
            // 8, a 7-character entry shows the error and an 8-character entry clears it.
            ui.newPasswordLayout.error = if (ui.newPasswordEditText.length() >= minPasswordChars) null else "Passwords must be at least $minPasswordChars characters"
            setConfirmPasswordError()
            ui.fab.visibility = if (showConfirmButton()) View.VISIBLE else View.INVISIBLE
        }
    }
}
