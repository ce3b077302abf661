/*
 * Shows a user's push notification settings as an expandable list and saves changes when the
 * screen closes. onCreate requests the settings JSON from the user's iosgetnotification endpoint.
 * Once W2WPushSettings has parsed it, the adapter is attached and every group is expanded. Group
 * positions follow headerChildrenMap's iteration order, both in the adapter and in the click
 * handler that flips a child's enabled flag. finish sends the settings back only if the load
 * succeeded, so nothing unloaded is ever sent.
 */
package com.cynezo.webview.tab_more

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.App
import com.cynezo.webview.W2WPushSettings
import com.cynezo.webview.databinding.ListGroupBinding
import com.cynezo.webview.databinding.ListItemBinding
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.loggedInUsersList
import org.json.JSONObject
import w2w.W2WUserParent
import w2w.responseTranslation

/**
 * The user's push notification settings, one section per headerChildrenMap key; a tap toggles a
 * setting, and leaving saves them.
 */
class NotificationsActivity : AppCompatActivity() {
    val p = W2WPrinter(this)
    /**
     * The index comes from the "user" extra and is 0 when the extra is missing.
     */
    val relUser: W2WUserParent by lazy { loggedInUsersList[intent.getIntExtra("user", 0)] }
    private val settings by lazy { W2WPushSettings(relUser) }
    /**
     * This is set only after a successful parse, and finish checks it before saving.
     */
    private var loaded = false
    private lateinit var listView: ExpandableListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Notifications"
        listView = ExpandableListView(this)
        setContentView(listView)
        // A click toggles the model in place and redraws the list; returning true marks the click
        // as handled.
        listView.setOnChildClickListener { _, _, group, child, _ ->
            settings.headerChildrenMap.values.elementAt(group)[child].run { enabled = !enabled }
            adapter.notifyDataSetChanged()
            true
        }
        val url = "${relUser.baseUrl}/iosgetnotification?SID=${relUser.sid}"
        App.requestQueue.add(SettingsStringRequest(url, this, { response ->
            settings.parseSettings(JSONObject(response))
            loaded = true
            // The adapter is attached only now, so the list stays empty until data arrives.
            // Expanding each group then shows every setting at once.
            listView.setAdapter(adapter)
            for (group in 0 until adapter.groupCount) listView.expandGroup(group)
        }, { error ->
            p.error("Notification settings: $error")
            Toast.makeText(this, error.responseTranslation(), Toast.LENGTH_LONG).show()
        }))
    }

    /**
     * Saves what was loaded; the answer arrives after the screen has closed, so it is told in a toast.
     */
    override fun finish() {
        // The save uses the application context because the activity is finishing, and its
        // callback only shows a toast.
        if (loaded) settings.saveSettings(applicationContext, relUser) { success ->
            Toast.makeText(applicationContext, if (success) "Notification settings saved." else "Notification settings could not be saved.", Toast.LENGTH_LONG).show()
        }
        super.finish()
    }

    /**
     * The adapter is created with the activity, but it reads settings only when the list asks,
     * which happens after setAdapter.
     */
    private val adapter = object : BaseExpandableListAdapter() {
        // elementAt walks the map's values on every call, so each lookup is linear in the number
        // of groups.
        private fun children(group: Int) = settings.headerChildrenMap.values.elementAt(group)
        override fun getGroupCount() = settings.headerChildrenMap.size
        override fun getChildrenCount(group: Int) = children(group).size
        override fun getGroup(group: Int) = settings.headerChildrenMap.keys.elementAt(group)
        override fun getChild(group: Int, child: Int) = children(group)[child]
        override fun getGroupId(group: Int) = group.toLong()
        override fun getChildId(group: Int, child: Int) = child.toLong()
        // The ids are plain positions, so they are not stable across changes.
        override fun hasStableIds() = false
        override fun isChildSelectable(group: Int, child: Int) = true

        // convertView is never reused, so every call inflates a new view.
        override fun getGroupView(group: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
            ListGroupBinding.inflate(layoutInflater, parent, false).apply { listHeaderTextView.text = getGroup(group) }.root

        override fun getChildView(group: Int, child: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
            ListItemBinding.inflate(layoutInflater, parent, false).apply {
                checkText1.text = getChild(group, child).title
                checkText1.isChecked = getChild(group, child).enabled
            }.root
    }
}
