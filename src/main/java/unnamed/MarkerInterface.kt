/*
 * Marks internal types as ElementContext elements without adding any member.
 */
package unnamed

internal interface MarkerInterface : ElementContext.Element
