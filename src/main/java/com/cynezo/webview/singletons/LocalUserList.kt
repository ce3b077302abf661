/*
 * Declares a mutable user list that delegates its storage to a fresh mutableListOf.
 */
package com.cynezo.webview.singletons

import w2w.W2WUserParent

internal class LocalUserList : MutableList<W2WUserParent> by mutableListOf() {
    override fun add(element: W2WUserParent): Boolean {
        TODO("Not yet implemented")
    }
}
