/*
 * Smoke test that inflates every generated view binding inside a themed Robolectric activity.
 */
package com.cynezo.webview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TableRow
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Every binding class inflates from its layout and finds every view it binds.
     */
    @Test
    fun everyBindingInflates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        // Binding class names come from the listing of that source directory, one class per file.
        val names = File("src/main/java/com/cynezo/webview/databinding").list()!!.map { it.removeSuffix(".java") }
        for (name in names) {
            val type = Class.forName("com.cynezo.webview.databinding.$name")
            // Takes the overload with the most parameters; three means inflater, parent and
            // attachToParent.
            val inflate = type.methods.filter { it.name == "inflate" }.maxByOrNull { it.parameterCount }!!
            // Layouts whose binding name starts with TableRow are inflated into a TableRow; all
            // others go into a FrameLayout.
            val parent: ViewGroup = if (name.startsWith("TableRow")) TableRow(activity) else FrameLayout(activity)
            val binding = (if (inflate.parameterCount == 3) inflate.invoke(null, inflater, parent, false)
                else inflate.invoke(null, inflater, parent)) as ViewBinding
            assertNotNull(name, binding.root)
            // Every public field of the binding must be non-null, and the failure message names
            // the field.
            type.fields.forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
        }
    }
}
