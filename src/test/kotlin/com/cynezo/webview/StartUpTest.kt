package com.cynezo.webview

import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @Test
    fun nobodySignedInOpensSignIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(SignInActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
