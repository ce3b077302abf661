package w2w

/**
 * Reflects an issue when the authentication had been changed.
 */
class W2WAuthChangedError : W2WRemoteError()
