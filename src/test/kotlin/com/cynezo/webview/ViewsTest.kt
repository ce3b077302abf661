/*
 * Builds the app's custom rows, alerts, snackbar and drawables on a plain AppCompatActivity styled
 * with AppTheme, then checks the texts, colours and sizes they end up with. texts collects the
 * text of every shown TextView under a view, depth first. The rows are added to one frame that is
 * set as the content view before they are inspected, because isShown needs the view attached to a
 * window.
 */
package com.cynezo.webview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.databinding.FragmentW2wProgressDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import w2w.BorderedDrawable
import w2w.QuickDraw
import w2w.W2WColor
import w2w.W2WSnackbar
import w2w.W2WTitleSubtitleRow
import w2w.archived.W2WNotificationListAlert
import w2w.dialogs.W2WAlert

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }

    /**
     * A ViewGroup is searched without checking its own visibility. A TextView, including EditTexts
     * and buttons, counts only when it is shown.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else listOf()
        else -> listOf()
    }

    /** W2WRow stands in the root package, out of reach of an import. */
    private fun w2wRow() = Class.forName("W2WRow").getConstructor(android.content.Context::class.java, android.util.AttributeSet::class.java)
        .newInstance(activity, null) as View

    @Test
    @Config(qualifiers = "xhdpi")
    fun rowsShowTheirContent() {
        // Builds layout-style attributes so the row reads its title, third text and text colour as
        // it would from XML.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.title, "Title").addAttribute(R.attr.thirdText, "Third")
            .addAttribute(R.attr.textColor, "#FF0000").build()
        // Setting subtitleBold to true and back to false must leave the subtitle in a normal
        // typeface, as checked below.
        val row = W2WTitleSubtitleRow(activity, attrs).apply { subtitleBold = true; subtitleBold = false }
        val rowViews = listOf<View>(row, w2wRow().apply { findViewById<TextView>(R.id.titleTextView).text = "Only title" }, PreviewTableRow(activity, attrs))
        val frame = FrameLayout(activity).apply { rowViews.forEach { addView(it) } }
        activity.setContentView(frame)

        // The row's icon text is filtered out so that only the texts set by attributes remain, in
        // tree order.
        assertEquals(listOf("Title", "Third"), texts(row).filter { it.isNotEmpty() && it != row.iconTextView.text })
        assertEquals(0xFFFF0000.toInt(), row.findViewById<TextView>(R.id.titleTextView).currentTextColor)
        assertEquals(Typeface.NORMAL, row.findViewById<TextView>(R.id.subtitleTextView).typeface.style)
        assertEquals(listOf("Only title"), texts(rowViews[1]))
        assertNull(rowViews[1].findViewById<View>(R.id.titleTextView).background)
        val single = SingleLineRow(activity).apply { titleTextView.text = "Line"; setIconLeft(FontAwesome.star) }
        // The left icon is sized at two thirds of the title's text size. For example, a 15 px
        // title gives a 10 px icon, checked to within 0.01.
        assertEquals(single.titleTextView.textSize / 1.5f, single.iconLeftTextView.textSize, 0.01f)
        assertEquals(W2WColor.Colors.white.parseInt, TitleSubtitleRow(activity).apply { setTintColor(W2WColor.Colors.white.parseInt) }.tintColor)
        // PreviewTableRow shows three fixed texts in this order.
        assertEquals(listOf("1st", "2nd", "3rd"), texts(rowViews[2]))
        assertTrue(FragmentW2wProgressDialogBinding.inflate(activity.layoutInflater).root != null)
    }

    @Test
    fun alertsShowItemsAndButtons() {
        var tapped = ""
        // Items keep the order in which they were added, so clicking position 0 runs the first
        // item's action.
        W2WAlert.List(activity).apply { addToList("Help") { tapped = "Help" }; addToList("Site") {} }.show()
        val list = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, list.listView.adapter.count)
        list.listView.performItemClick(null, 0, 0)
        assertEquals("Help", tapped)

        val input = W2WAlert.TextInput(activity).apply { show() }
        assertTrue(input.editText.isShown)
        // The text input alert's field comes with the email hint that the forgot-ID prompt also
        // shows.
        assertEquals("Your Email Address", input.editText.hint.toString())

        // Quick shows its dialog on construction, so the latest dialog can be read right after it.
        W2WAlert.Quick(activity, "Hello", "World")
        val quick = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Close", quick.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        W2WNotificationListAlert(activity).apply { setItemOnClickListener { _, _ -> } }.present()
        // present() shows the dialog. Its positive button reads CLOSE in upper case, unlike
        // Quick's Close.
        assertEquals("CLOSE", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        // setText replaces the title given at construction in the snackbar's textView0.
        val snackbar = W2WSnackbar(activity.findViewById(android.R.id.content), "Title").apply { setText("Changed") }
        assertEquals("Changed", snackbar.layout.findViewById<TextView>(R.id.textView0).text.toString())
    }

    @Test
    fun drawablesDraw() {
        // Each drawable draws once into a 40 by 40 bitmap. Beyond not throwing, only the checks
        // below are made.
        val canvas = Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        // A null size followed by setTextSizeRaw(12f) leaves the paint at exactly 12, as checked
        // further down.
        val sized = FontAwesome.star.drawable(null, FontAwesome.Style.Solid).apply { setTextSizeRaw(12f) }
        val bordered = BorderedDrawable()
        listOf(sized, FontAwesome.star.drawable(20f, FontAwesome.Style.Solid), bordered.apply { showOnSide(true, false, true, false) },
            QuickDraw.circle(color = W2WColor.Colors.red.parseInt), QuickDraw.roundedCorner(4f, W2WColor.Colors.blue.parseInt)).forEach {
            it.setBounds(0, 0, 40, 40)
            it.draw(canvas)
        }
        assertEquals("Testingtwice", PreviewMaterialButton(activity).text.toString())
        assertEquals(12f, sized.paint.textSize, 0f)
        // The bordered drawable's first layer is a GradientDrawable whose stroke width must be 8.
        assertEquals(8, shadowOf(bordered.getDrawable(0) as GradientDrawable).strokeWidth)
    }
}
