package com.cynezo.webview.tab_dashboard

import androidx.fragment.app.Fragment

class DashboardFragment : Fragment()
