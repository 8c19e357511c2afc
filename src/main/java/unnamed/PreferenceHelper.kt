/*
 * Wraps two SharedPreferences files. One file is named after HomeActivity's simple class name and
 * holds most flags and identifiers. The other, named PREFERENCES_NAME, holds the billing flag and
 * the FCM token. Each getter reads a key with a default, and each setter writes through apply,
 * which updates memory at once and writes to disk in the background. A key lives in only one of
 * the two files, so a getter and its setter must use the same one.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.dalrelio.booparent.ui.screen.home.HomeActivity

class PreferenceHelper(private val context: Context) {

    /**
     * The file name comes from the class name, so renaming HomeActivity would point this at a
     * different, empty file.
     */
    private val homePrefs: SharedPreferences = context.getSharedPreferences(HomeActivity::class.java.simpleName,
        Context.MODE_PRIVATE)
    private val preferenceHelperPrefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isBillingAvailable(): Boolean = preferenceHelperPrefs.getBoolean(KEY_BILLING_AVAILABLE,
        false)

    fun needsFcmTokenRefresh(): Boolean = homePrefs.getBoolean(KEY_NEED_TO_REFRESH_FCM_TOKEN, false)

    /**
     * The non-null default means a missing uuid yields an empty string rather than null.
     */
    fun getDeviceUuid(): String = homePrefs.getString(KEY_DEVICE_UUID, "")!!

    fun getFcmToken(): String? = preferenceHelperPrefs.getString(KEY_FCM_TOKEN,
        EMPTY_STRING)

    /**
     * Stays true until setFirstStartDone writes false.
     */
    val isFirstStart: Boolean
        get() = homePrefs.getBoolean(KEY_FIRST_START, true)
    val isOneChildInit: Boolean
        get() = homePrefs.getBoolean(KEY_ONE_CHILD_INIT, false)
    val isParentRegistered: Boolean
        get() = homePrefs.getBoolean(KEY_PARENT_REGISTERED, false)
    val currentVersionCode: Int
        get() = homePrefs.getInt(KEY_CURRENT_VERSION_CODE, 0)
    val appReviewLaunchCount: Int
        get() = homePrefs.getInt(KEY_APP_REVIEW_LAUNCH_COUNT, 0)

    // Consume message for version 3.7.0 once if needed
    fun consumeVersion370Message(): Boolean {
        // The first call finds no flag, stores true and returns false, and every later call
        // returns true.
        val alreadyConsumed = homePrefs.getBoolean("MESSAGE_FOR_VERSION_3_7_0", false)
        if (!alreadyConsumed) homePrefs.edit().putBoolean("MESSAGE_FOR_VERSION_3_7_0", true).apply()
        return alreadyConsumed
    }

    fun getParentUuid(): String = homePrefs.getString(KEY_PARENT_UUID, "")!!

    fun isWsPatchApplied(): Boolean = homePrefs.getBoolean(KEY_WS_PATCH, false)

    fun setBillingAvailable(value: Boolean) {
        preferenceHelperPrefs.edit().putBoolean(KEY_BILLING_AVAILABLE, value).apply()
    }

    fun setFcmToken(fcmToken: String) {
        preferenceHelperPrefs.edit().putString(KEY_FCM_TOKEN, fcmToken).apply()
    }

    fun setCurrentVersionCode(currentVersionCode: Int) {
        homePrefs.edit().putInt(KEY_CURRENT_VERSION_CODE, currentVersionCode).apply()
    }

    fun setAppReviewLaunchCount(count: Int) {
        homePrefs.edit().putInt(KEY_APP_REVIEW_LAUNCH_COUNT, count).apply()
    }

    fun setNeedToRefreshFcmToken(value: Boolean) {
        homePrefs.edit().putBoolean(KEY_NEED_TO_REFRESH_FCM_TOKEN, value).apply()
    }

    fun setParentRegistered(value: Boolean) {
        homePrefs.edit().putBoolean(KEY_PARENT_REGISTERED, value).apply()
    }

    /**
     * Only ever writes true, and no method here clears it.
     */
    fun setWsPatchApplied() {
        homePrefs.edit().putBoolean(KEY_WS_PATCH, true).apply()
    }

    fun setDeviceUuid(value: String) {
        homePrefs.edit().putString(KEY_DEVICE_UUID, value).apply()
    }

    fun setFirstStartDone() {
        homePrefs.edit().putBoolean(KEY_FIRST_START, false).apply()
    }

    /**
     * ChildViewModel sets this to false when its last stored child has been removed.
     */
    fun setOneChildInit(value: Boolean) {
        homePrefs.edit().putBoolean(KEY_ONE_CHILD_INIT, value).apply()
    }

    fun setParentUuid(value: String) {
        homePrefs.edit().putString(KEY_PARENT_UUID, value).apply()
    }

    companion object {
        /**
         * Values are saved under these exact strings, so changing one leaves data stored under the
         * old key unread.
         */
        private const val KEY_FIRST_START = "keyForFirstStart"
        private const val KEY_ONE_CHILD_INIT = "keyForOneChildIsInit"
        private const val KEY_PARENT_REGISTERED = "KEY_PARENT_REGISTERED"
        private const val KEY_CURRENT_VERSION_CODE = "KEY_CURRENT_VERSION_CODE"
        private const val KEY_APP_REVIEW_LAUNCH_COUNT = "APP_REVIEW_LAUNCH_COUNT"
        private const val KEY_WS_PATCH = "APPLY_WS_PATCH"
        private const val KEY_PARENT_UUID = "KEY_FOR_PARENT_UUID"
        private const val KEY_DEVICE_UUID = "KEY_FOR_DEVICE_UUID"
        private const val PREFERENCES_NAME = "PreferenceHelper"
        /**
         * This key resolves to "PreferenceHelperkey_fcm_token".
         */
        private const val KEY_FCM_TOKEN = PREFERENCES_NAME + "key_fcm_token"
        private const val KEY_NEED_TO_REFRESH_FCM_TOKEN = "KEY_NEED_TO_REFRESH_FCM_TOEK"
        private const val KEY_BILLING_AVAILABLE = "KEY_BILLING_AVAILABLE"
        private const val EMPTY_STRING = ""
    }

}
