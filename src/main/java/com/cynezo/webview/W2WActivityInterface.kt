package com.cynezo.webview

/**
 * The purpose of this interface is to define a certain implementation for AppCompatActivities.
 * Of course this doesn't have to be used in an AppCompatActivity
 * but this interface expects certain properties to be used in the parent.
 *
 */
interface W2WActivityInterface {
    /* The layout file defines which view should be loaded when starting the parent activity */
    val layoutFile: Int
}
