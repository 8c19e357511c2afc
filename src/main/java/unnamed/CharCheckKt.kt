package unnamed

/**
 * Returns `true` if this character is considered a Unicode whitespace.
 */
public fun Char.isBlankChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
