/*
 * Checks after each edit whether the new-password and confirm-password fields of
 * FirstTimeLoginActivity hold the same text, and sets the confirm field's error message to match.
 */
package com.cynezo.webview.activities

import android.text.Editable
import android.text.TextWatcher

class ConfirmPasswordWatcher(private val activity: FirstTimeLoginActivity) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val password = activity.ui.newPasswordEditText.text.toString()
        val confirmPassword = activity.ui.confirmPasswordEditText.text.toString()

        // While either field is empty nothing is written, so the previous error message stays as
        // it was.
        if (password.isNotEmpty() && confirmPassword.isNotEmpty()) {
            if (password == confirmPassword) {
                activity.ui.confirmPasswordInputLayout.error = ""
            } else {
                activity.ui.confirmPasswordInputLayout.error = "Password does not match"
            }
        }
    }
}
