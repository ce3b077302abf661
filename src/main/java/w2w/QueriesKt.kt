package w2w

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

/**
 * Returns true only for W2WRemoteError and its subclasses, and false for Volley's built-in error
 * types.
 */
fun VolleyError.isRemoteError(): Boolean {
    return (this is W2WRemoteError)
}

/**
 * abridged selects a short label instead of a full sentence.
 */
fun VolleyError.responseTranslation(abridged: Boolean = false): String {
    var translation: String? = null
    // Order matters here. In Volley, NoConnectionError is a subclass of NetworkError, so it must
    // be tested first or it would get the generic network text.
    when (this) {
        is TimeoutError -> {
            translation = if (abridged) "Connection timed out" else "Connection for process has timed out"
        }
        is NoConnectionError -> {
            translation = if (abridged) "No connection found" else "No connection could be established when performing the request."
        }
        is AuthFailureError -> {
            translation = if (abridged) "Authentication failure" else "There was an authentication failure when performing the request"
        }
        is ServerError -> {
            translation = if (abridged) "Server response error" else "Server responded to request with an error response"
        }
        is NetworkError -> {
            translation = if (abridged) "Network error" else "There was a network error when performing the request"
        }
        is ParseError -> {
            translation = if (abridged) "Response parse error" else "The server's response to a request could not be parsed"
        }
        is W2WSessionExpiredError -> {
            translation = if (abridged) "Session expired" else "Account session expired. Please sign in again."
        }
        is W2WAuthChangedError -> {
            translation = if (abridged) "Authorization no longer valid" else "Authorization requirements have changed. Please sign in again."
        }
        is W2WJsonParseError -> {
            translation = if (abridged) "Retrieving data error" else "There was a issue retrieving data from the server"
        }
        else -> {
            translation = if (abridged) "Unknown error" else "An unknown error occurred"
        }
    }

    return translation
}
