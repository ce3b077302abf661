/*
 * Declares a parse-failure error type that adds nothing to W2WRemoteError.
 */
package w2w

class W2WJsonParseError : W2WRemoteError()
