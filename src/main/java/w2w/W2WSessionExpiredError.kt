/*
 * Error type for a remote session that has expired.
 */
package w2w

class W2WSessionExpiredError : W2WRemoteError()
