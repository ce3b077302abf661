package com.cynezo.webview.tab_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cynezo.webview.databinding.FragmentWebViewBinding

class WebViewFragment : DialogFragment() {
    lateinit var ui: FragmentWebViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentWebViewBinding.inflate(inflater, container, false)
        return ui.root
    }

    fun loadUrl(url: String) {}

    companion object {
        var pendingUrl: String? = null

        fun newInstanceForSSOLogin(url: String, isAppLink: Boolean, title: String) = WebViewFragment()
    }
}
