package com.cynezo.webview.tab_more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynezo.webview.databinding.FragmentMoreBinding
import com.cynezo.webview.singletons.W2WPrinter

class MoreFragment : Fragment() {
    val p = W2WPrinter(this)
    lateinit var ui: FragmentMoreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentMoreBinding.inflate(inflater, container, false)
        return ui.root
    }

    fun recursiveHomeFor(index: Int) {}
}
