/*
 * Checks after each edit that the new-password field of FirstTimeLoginActivity holds at least four
 * characters, and sets the matching error message.
 */
package com.cynezo.webview.activities

import android.text.Editable
import android.text.TextWatcher

class NewPasswordWatcher(private val activity: FirstTimeLoginActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(editable: Editable) {
        // For example "abc" has length 3 and gets the error, while "abcd" has length 4 and gets
        // the empty message.
        if (activity.ui.newPasswordEditText.text.toString().length < 4) {
            activity.ui.newPasswordInputLayout.error = "Password must be at least 4 characters"
        } else {
            activity.ui.newPasswordInputLayout.error = ""
        }
    }
}
