/*
 * Holds a root view and an action bar title as LiveData for observers to watch.
 */
package com.cynezo.webview.tab_more

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MoreFragViewModel: ViewModel() {
    val rootView = MutableLiveData<View>()
    val actionBarTitle = MutableLiveData<String>()
}
