package com.cynezo.webview.tab_more

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.databinding.ActivityChangeLoginBinding
import com.cynezo.webview.singletons.W2WPrinter

class ChangeLoginActivity : AppCompatActivity() {
    val p = W2WPrinter(this)
    lateinit var ui: ActivityChangeLoginBinding
    val minPasswordChars = 4
    val currentUn get() = ui.currentUsernameEditText.text.toString()
    val newUn get() = ui.newUsernameEditText.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ActivityChangeLoginBinding.inflate(layoutInflater)
        setContentView(ui.root)
    }

    fun setConfirmPasswordError() {}

    fun showConfirmButton(): Boolean = false
}
