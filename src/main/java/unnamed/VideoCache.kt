/*
 * Lazily builds one SimpleCache in a video folder of the app cache directory, evicting least
 * recently used data past 100 MiB, and returns that same cache on later calls.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The one video cache of the process: a cache folder may be opened by one SimpleCache only.
 */
object VideoCache {

    private const val MAX_CACHE_BYTES = 100L * 1024 * 1024
    private var cache: Cache? = null

    /**
     * Synchronized so two first calls at once cannot each open a SimpleCache on the folder.
     */
    @Synchronized
    fun getInstance(context: Context): Cache =
        cache ?: SimpleCache(
            File(context.applicationContext.cacheDir, "video"),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            ExoDatabaseProvider(context.applicationContext)
        ).also { cache = it }
}
