/*
 * Function object that returns the activity's default ViewModelProvider.Factory, read on each call
 * rather than at construction.
 */
package com.cynezo.webview.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
