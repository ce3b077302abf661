/*
 * Animator listener that, once the animation it is attached to ends, puts the new message on the
 * button and fades it back to full opacity.
 */
package w2w.dialogs

import android.animation.Animator
import android.widget.Button

class SetTextWithSmoothAnimationListener(private val button: Button, private val message: String) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        button.text = message
        // setListener(null) detaches this listener, so the end of the fade-in does not run
        // onAnimationEnd again.
        button.animate().setListener(null).setDuration(300).alpha(1f)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
