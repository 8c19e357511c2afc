/*
 * Shows one picture with its comment text in a full-width dialog and lets the user save that
 * picture to shared storage. The link and comment come in through the argument bundle built by
 * newInstance and are read in onCreateView. onViewCreated then loads the image with Glide, wires
 * the download and close buttons, and registers a receiver for download-complete broadcasts. On Q
 * and later a download press fetches the image through Glide and copies it into MediaStore; older
 * versions ask for write permission and hand the URL to DownloadManager, whose completion
 * broadcast the receiver decodes. Both paths hide the download button behind a progress bar while
 * working and restore it before a success or error dialog.
 */
package com.dalrelio.booparent.ui.screen.home

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalrelio.booparent.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.ViewIds

class ShowPictureFragment : DialogFragment() {

    /**
     * Stays empty when the argument is missing, which skips the Glide load in onViewCreated; the
     * download paths use the value as it stands.
     */
    private var pictureLink: String = ""
    private var comments: String = ""
    /**
     * Matched in onRequestPermissionsResult to tell this fragment's write-permission request apart
     * from other results.
     */
    private val permissionRequestCode = 140

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.show_picture_fragment, container, false)
        // arguments!! requires the fragment to come with a bundle, as newInstance provides; the ""
        // default only covers a missing key.
        pictureLink = arguments!!.getString(PICTURE_LINK_KEY, "")
        comments = arguments!!.getString(PICTURE_COMMENTS_KEY, "")
        return view
    }

    override fun onDestroy() {
        try {
            // The receiver is registered in onViewCreated; any exception from unregistering, such
            // as when it was never registered, is swallowed so teardown carries on.
            requireActivity().unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // allGranted is false for an empty result array, so an interrupted request also leads
            // to the rationale dialog rather than a download.
            if (grantResults.allGranted) {
                enqueueDownload()
            } else {
                showPermissionRationale()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // dialog is required to be non-null here, so the fragment must be shown as a dialog; the
        // window takes the full width while its height follows the content.
        val window: Window = dialog?.window!!
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.comment).text = comments
        // Glide shows the placeholder while loading, cross-fades to the picture, and falls back to
        // picture_lost on failure.
        if (pictureLink.isNotEmpty()) {
            Glide.with(
                    context!!
            ).load(
                    pictureLink
            ).transition(DrawableTransitionOptions.withCrossFade()).placeholder(
                    R.drawable.ic_profil_grey
            ).error(R.drawable.picture_lost).into(view.findViewById<ImageView>(ViewIds.picture))
        }
        view.findViewById<Button>(ViewIds.download).setOnClickListener {
            startDownload()
        }
        view.findViewById<ImageView>(ViewIds.closePicture).setOnClickListener {
            dismissFragment()
        }
        // Registered against the activity with ACTION_DOWNLOAD_COMPLETE, so enqueueDownload's
        // completion reaches downloadReceiver until onDestroy unregisters it.
        requireActivity().registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    fun startDownload() {
        // From Q on, the file is fetched through Glide and inserted through MediaStore, so
        // no storage permission is asked; older versions need WRITE_EXTERNAL_STORAGE before
        // DownloadManager can write to the public Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadPictureToCache()
        } else if (requestPermissionsIfNeeded(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        true,
                        permissionRequestCode
                )) {
            // Reached only when permission was already held; a fresh grant reaches enqueueDownload
            // through onRequestPermissionsResult instead.
            enqueueDownload()
        }
    }

    /**
     * Restores the download button first, then looks up the finished download's row by id and
     * turns its status into a success or error dialog.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives a null id, so only the button reset happens; a missing extra
            // gives -1, which is passed to the query as it is.
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            requireView().findViewById<Button>(ViewIds.download).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
            id?.let {
                val query = DownloadManager.Query()
                query.setFilterById(it)
                val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = manager.query(query)
                // An empty cursor shows no dialog, and statuses other than successful or failed
                // fall through the when without any dialog.
                if (cursor.moveToFirst()) {
                    val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    when (downloadStatus) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            showDownloadSuccessDialog()
                        }
                        DownloadManager.STATUS_FAILED -> {
                            val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                            // Only insufficient space gets its own message; unknown, cannot-resume
                            // and every other reason show the generic failure text.
                            when (reason) {
                                DownloadManager.ERROR_UNKNOWN -> {
                                    showErrorDialog(R.string.download_failed, R.string.download_failed_message)
                                }
                                DownloadManager.ERROR_CANNOT_RESUME -> {
                                    showErrorDialog(R.string.download_failed, R.string.download_failed_message)
                                }
                                DownloadManager.ERROR_INSUFFICIENT_SPACE -> {
                                    showErrorDialog(R.string.download_failed, R.string.download_failes_stockage)
                                }
                                else -> {
                                    showErrorDialog(R.string.download_failed, R.string.download_failed_message)
                                }
                            }
                        }
                    }
                }
                // Closed after the row check, so the cursor is released whether or not a row was
                // found.
                cursor.close()
            }
        }
    }

    private fun enqueueDownload() {
        // Swapped back by downloadReceiver once the completion broadcast arrives.
        requireView().findViewById<Button>(ViewIds.download).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        // Gives names of the form EVENT_IMG_yyyyMMdd_HHmmss.jpeg, with one-second resolution.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val request = DownloadManager.Request(Uri.parse(pictureLink))
        val photoName = "EVENT_IMG_$timeStamp.jpeg"
        // Resolved by setDestinationInExternalPublicDir under the public Pictures directory,
        // unlike the DCIM path used by saveImageToMediaStore.
        val destinationPath = "BooParent/$photoName"
        request.setTitle("Boo parent - Petit moment de bonheur")
        // allowScanningByMediaScanner is deprecated from Q on, so it is only called on older
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            request.allowScanningByMediaScanner()
        }
        request.setMimeType("image/jpeg")
        // Mobile and Wi-Fi are both allowed, so the download does not wait for Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDescription("Une photo partagé par votre nounou")
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, destinationPath)
        val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned id is not kept; completion is handled from the id carried by the broadcast.
        manager.enqueue(request)
    }

    /**
     * Requires a non-empty array whose entries are all granted; for example [GRANTED, DENIED]
     * gives false, and so does [].
     */
    private val IntArray.allGranted: Boolean
        get() {
            return isNotEmpty() && all { it == PackageManager.PERMISSION_GRANTED }
        }

    /**
     * @param permissions list of needed permissions
     * @param requestIfMissing if true the missing permissions are requested
     * @param requestCode request code. If [requestIfMissing] is true it must not be -1
     */
    private fun requestPermissionsIfNeeded(
            permissions: Array<String>,
            requestIfMissing: Boolean,
            requestCode: Int = -1): Boolean {
        // Below M, permissions are granted at install time, so the check counts as passed.
        val permissionGranted =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) permissions.all { permission ->
                    ContextCompat.checkSelfPermission(
                            requireContext(),
                            permission
                    ) == PackageManager.PERMISSION_GRANTED
                } else true

        // When requestIfMissing is true and a permission is missing, the request is started and false
        // is still returned, so the caller waits for onRequestPermissionsResult instead of
        // proceeding.
        if (!permissionGranted && requestIfMissing) {
            // Guards the -1 default, which cannot serve as a request code when a request is
            // actually made.
            if (requestCode == -1) throw RuntimeException("Send request code in third parameter")
            requestMissingPermissions(permissions, requestCode)
        }
        return permissionGranted
    }


    /**
     * Called by the close icon's listener set in onViewCreated.
     */
    fun dismissFragment() =
            dismiss()

    /**
     * Used from Q on: the image goes into the Glide file cache first, then is copied into
     * MediaStore.
     */
    private fun downloadPictureToCache() {
        requireView().findViewById<Button>(ViewIds.download).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        // asFile makes Glide deliver the downloaded file instead of a decoded image; its callbacks
        // run on the main thread, so the copy below runs there too.
        Glide.with(
                context!!
        ).asFile().load(
                pictureLink
        ).into(object : SimpleTarget<File>() {

            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                try {
                    // Any exception from the insert or the copy becomes the generic failure
                    // dialog, and showErrorDialog also restores the button.
                    saveImageToMediaStore(resource)
                } catch (e: Exception) {
                    showErrorDialog(R.string.download_failed, R.string.download_failed_message)
                }
            }

            // Also resets the button through showErrorDialog, since this path has no other reset
            // on failure.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                showErrorDialog(R.string.download_failed, R.string.download_failed_message)
            }
        })
    }

    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    private fun saveImageToMediaStore(cacheFile: File) {
        // Uses the same naming scheme as enqueueDownload, so both paths produce EVENT_IMG_ names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val resolver = requireActivity().contentResolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "EVENT_IMG_$timeStamp.jpeg")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH is a column from Q on; startDownload reaches this method only on Q or
        // later.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/BooParent")
        // The pre-Q branch only keeps the call valid on older APIs; the Q branch is the one taken
        // from startDownload.
        val uri = resolver.insert(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
        )
        // A null uri means the provider did not create the row, so the generic failure dialog is
        // shown and nothing is copied.
        if (uri != null) {
            resolver.openOutputStream(uri).use { os ->
                FileInputStream(cacheFile).use { inputStream ->
                    try {
                        // Copies in 2048-byte chunks until read returns -1 at end of stream; for
                        // example, a 5000-byte file is written as 2048, 2048 and 904 bytes.
                        val buffer = ByteArray(2048)
                        var length: Int
                        while (inputStream.read(buffer).also { length = it } > 0) os!!.write(
                                buffer,
                                0,
                                length
                        )
                    } finally {
                        os!!.close()
                    }
                }
            }
            // The button is restored only after the copy finishes; failure paths restore it
            // through showErrorDialog.
            requireView().findViewById<Button>(ViewIds.download).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
            showDownloadSuccessDialog()
        } else {
            showErrorDialog(R.string.download_failed, R.string.download_failed_message)
        }
    }

    /**
     * Not cancelable, so only OK closes it, and OK also closes this fragment through
     * dismissAllowingStateLoss, which tolerates already saved state.
     */
    private fun showDownloadSuccessDialog() {
        AlertDialog.Builder(
                requireActivity()
        ).setTitle(
                getString(R.string.picture_download)
        ).setMessage(
                R.string.save_picture_succes
        ).setPositiveButton(android.R.string.ok
        ) { _, _ -> this.dismissAllowingStateLoss() }.setCancelable(false).show()
    }

    /**
     * Shown after a denied request; its button only closes the alert, and the download is not
     * retried.
     */
    private fun showPermissionRationale() {
        val dialog = AlertDialog.Builder(context).create()
        dialog.setTitle("Permissions")
        dialog.setMessage(getString(R.string.write_permissions))
        dialog.setCancelable(false)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), EmptyClickListener())
        dialog.show()
    }

    fun showErrorDialog(title: Int, message: Int) {
        // The button and progress bar are reset only when the view and both widgets exist; the
        // alert is shown either way.
        if (view?.findViewById<Button>(ViewIds.download) != null) {
            if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
                requireView().findViewById<Button>(ViewIds.download).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
            }
        }
        AlertDialog.Builder(
                requireActivity()
        ).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setCancelable(false).show()
    }

    private fun requestMissingPermissions(permissions: Array<String>, requestCode: Int) {
        // Requests only the permissions still denied, so ones already granted are not asked again.
        val permissionsToRequest = permissions.filterTo(ArrayList<String>()) { permission ->
            ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
            ) == PackageManager.PERMISSION_DENIED
        }
        // Below M nothing is requested, matching requestPermissionsIfNeeded, which reports
        // everything granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                permissionsToRequest.toTypedArray(),
                requestCode
        )
    }

    /**
     * The alert closes on its own when a button is pressed, so the listener has nothing to do.
     */
    private class EmptyClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Shared by newInstance, which writes the bundle, and onCreateView, which reads it.
         */
        const val PICTURE_LINK_KEY = "KEY_FOT_PICTURE_LINK"
        const val PICTURE_COMMENTS_KEY = "KEY_FOT_PICTURE_COMMENTS"
        /**
         * Builds the argument bundle that onCreateView requires through arguments!!.
         */
        fun newInstance(pictureLink: String, comments: String): ShowPictureFragment {
            val fragment = ShowPictureFragment()
            val args = Bundle()
            args.putString(PICTURE_LINK_KEY, pictureLink)
            args.putString(PICTURE_COMMENTS_KEY, comments)
            fragment.arguments = args
            return fragment
        }
    }
}
