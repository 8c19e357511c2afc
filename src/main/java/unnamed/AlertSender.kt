/*
 * Pairs each sender with the integer stored in Alert.way.
 */
package unnamed

/**
 * Who wrote an alert or a message; value is the way stored on the server.
 */
enum class AlertSender(val value: Int) {
    NOUNOU(0),
    PARENT(1)
}
