/*
 * Holds fixed web addresses, parsed once into Uri values, for the home page, video demos and the
 * employee and manager tutorials.
 */
package w2w

import android.net.Uri

class W2WUrl {
    companion object {
        val home: Uri = Uri.parse("https://www.schedule-site.example/")
        val videoDemos: Uri = Uri.parse("https://help-site.example/help/mgr/v_appios/")
        val empTutorial: Uri = Uri.parse("https://help-site.example/help/emp/mobile-access/eh-android/")
        val mgrTutorial: Uri = Uri.parse("https://help-site.example/help/mgr/h-android/")
    }
}
