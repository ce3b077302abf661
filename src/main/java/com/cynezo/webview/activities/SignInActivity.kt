package com.cynezo.webview.activities

import androidx.appcompat.app.AppCompatActivity

class SignInActivity : AppCompatActivity()
