package com.cynezo.webview.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.databinding.ActivityFirstTimeLoginBinding

class FirstTimeLoginActivity : AppCompatActivity() {
    lateinit var ui: ActivityFirstTimeLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ActivityFirstTimeLoginBinding.inflate(layoutInflater)
        setContentView(ui.root)
    }
}
