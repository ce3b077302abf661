/*
 * Callback interface that is handed a Fragment through onFragmentAttach.
 */
package com.cynezo.webview.activities

import androidx.fragment.app.Fragment

interface OnFragmentAttachListener {
    fun onFragmentAttach(fragment: Fragment)
}
