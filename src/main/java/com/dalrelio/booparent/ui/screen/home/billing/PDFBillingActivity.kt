/*
 * Renders every page of a PDF file into one tall bitmap and shows it in a single ImageView.
 * onCreate injects, gets the file from the ChildBillingViewModel obtained through the injected
 * factory, puts its name in the toolbar and passes it to renderPages. Any exception on that path
 * becomes a toast instead of a crash.
 */
package com.dalrelio.booparent.ui.screen.home.billing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import java.io.File
import javax.inject.Inject
import unnamed.ChildBillingViewModel

/**
 * Shows the bill PDF last saved by the shared ChildBillingViewModel, its pages one under another.
 */
class PDFBillingActivity : BaseActivity() {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ChildBillingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the @Inject fields are set before anything
        // reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_billing)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChildBillingViewModel::class.java)
        val pdfFile = viewModel.pdfFile
        // A null file leaves the title empty and then fails at the !! below, which the catch turns
        // into the toast.
        findViewById<TextView>(R.id.billing_activity_toolbarTitle).text = pdfFile?.name
        try {
            findViewById<ImageView>(R.id.pdfView).setImageBitmap(renderPages(pdfFile!!))
        } catch (e: Exception) {
            // A missing, empty or unreadable file ends here.
            Toast.makeText(this, R.string.pdf_show_error, Toast.LENGTH_LONG).show()
        }
    }

    private fun renderPages(file: File): Bitmap {
        // use closes the page, the renderer and the descriptor in reverse order, even when a step
        // throws.
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                val pages = (0 until renderer.pageCount).map { index ->
                    renderer.openPage(index).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        // Page.render draws only what the PDF contains, so white is painted first
                        // as the background.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmap
                    }
                }
                // The sheet is as wide as the widest page and as tall as all pages together; pages
                // of 595x842 and 612x792 give 612x1634. maxOf throws on a PDF with no pages.
                val sheet = Bitmap.createBitmap(pages.maxOf { it.width }, pages.sumOf { it.height }, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(sheet)
                var top = 0f
                for (page in pages) {
                    // Each page is drawn at the left edge, directly below the previous one.
                    canvas.drawBitmap(page, 0f, top, null)
                    top += page.height
                }
                return sheet
            }
        }
    }
}
