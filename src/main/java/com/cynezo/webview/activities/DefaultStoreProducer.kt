/*
 * Function object that returns the activity's ViewModelStore, so ViewModels built with it are
 * scoped to that activity.
 */
package com.cynezo.webview.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultStoreProducer(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
