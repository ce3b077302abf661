/*
 * Abstract VolleyError subtype, the shared base for remote errors.
 */
package w2w

import com.android.volley.VolleyError

abstract class W2WRemoteError : VolleyError() {

}
