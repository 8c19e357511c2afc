/*
 * Plays one video, given by URL, in a bottom sheet with player controls. newInstance stores the
 * URL in the arguments, and onViewCreated reads it back. It then builds a cache-backed data
 * source, creates the player, attaches it to the player view and starts playback. onDestroyView
 * releases that player. The dialog's show listener expands the sheet fully as soon as it appears.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrelio.booparent.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class VideoBottomSheetFragment : BottomSheetDialogBase() {

    private lateinit var close: TextView
    /**
     * Stays empty until onViewCreated reads the argument, and a missing argument also yields an
     * empty string.
     */
    private var videoUrl: String = ""
    /**
     * Must be built by onViewCreated before onDestroyView releases it. A recreated view gets a new
     * player.
     */
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private lateinit var styledPlayerView: StyledPlayerView
    private var viewCache: HashMap<Int, View>? = null

    companion object {
        private val KEY_FOR_VIDEO_URL = "KEY_FOR_VIDEO_URL"
        fun newInstance(videoUrl: String): VideoBottomSheetFragment {
            val args = Bundle()
            val fragment = VideoBottomSheetFragment()
            args.putString(getVideoUrlKey(), videoUrl)
            fragment.arguments = args
            return fragment
        }

        /**
         * The same key is used both to write the URL in newInstance and to read it in
         * onViewCreated.
         */
        fun getVideoUrlKey(): String {
            return KEY_FOR_VIDEO_URL
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_video_view, container, false)
    }

    override fun onDestroyView() {
        // The player is released before the base class tears the view down, so the player view
        // does not hold a live player afterwards.
        simpleExoPlayer.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        close = view.findViewById(R.id.close)
        val videoView: VideoView = view.findViewById(R.id.video)
        styledPlayerView = view.findViewById(R.id.styled_player_view)

        close.setOnClickListener { dismiss() }

        videoUrl = requireArguments().getString(KEY_FOR_VIDEO_URL, "")

        // Builds the upstream factory for network reads, with a user agent built from the app's
        // package name.
        val dataSourceFactory = DefaultDataSourceFactory(
                requireContext(),
                Util.getUserAgent(requireContext(), requireActivity().applicationContext.packageName)
        )
        // Reads go through the video cache; misses and cache errors go to the user-agent factory
        // built above.
        val cacheDataSourceFactory = CacheDataSource.Factory().apply {
            setCache(VideoCache.getInstance(requireContext()))
            setUpstreamDataSourceFactory(dataSourceFactory)
            // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the same cached
            // data, instead of skipping the cache.
            setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        styledPlayerView.player = simpleExoPlayer

        simpleExoPlayer.setMediaSource(
                ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
                        MediaItem.fromUri(Uri.parse(videoUrl))
                )
        )
        // prepare starts loading the media, and play starts playback once enough is buffered. The
        // controller is shown at once instead of waiting for a tap.
        simpleExoPlayer.prepare()
        simpleExoPlayer.play()
        styledPlayerView.showController()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetShowListener)
        }
    }

    /**
     * Holds no state, so one instance serves every dialog. On show it expands the sheet and lets a
     * downward swipe hide it.
     */
    object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Finds the sheet container by the Material library's id, and throws if the dialog
            // layout lacks it.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.isHideable = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onContentCleared()
    }

    /**
     * Empties the view map if one exists, and is also called from onDestroy.
     */
    override fun onContentCleared() {
        viewCache?.clear()
    }
}
