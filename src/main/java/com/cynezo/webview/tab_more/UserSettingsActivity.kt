package com.cynezo.webview.tab_more

import androidx.appcompat.app.AppCompatActivity

class UserSettingsActivity : AppCompatActivity()
