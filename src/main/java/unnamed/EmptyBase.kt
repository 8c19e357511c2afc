/*
 * Declares an open subclass of BaseDelegate that adds no members.
 */
package unnamed

open class EmptyBase : BaseDelegate()
