/*
 * eventId can be null, so implementers must handle emoticon picks that come with no event.
 */
package unnamed

/**
 * What a tap on a timeline row asks of the screen that shows the list.
 */
interface EventListCallback {
    fun onEmoticonSelected(smiley: Int, eventId: Long?)

    fun onPictureClicked(link: String, comment: String)

    fun onVideoClicked(link: String)

    fun onVideoDownloadClicked(url: String, adapterPosition: Int)
}
