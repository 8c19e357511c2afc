/*
 * Callbacks reporting that an alert was read, deleted by id, or replied to.
 */
package unnamed

import com.dalrelio.booparent.data.model.Alert

interface AlertActionListener {

    fun onAlertRead(alert : Alert)

    fun onAlertDeleted(alertId : Long)

    fun onAlertReply(alert : Alert)

}
