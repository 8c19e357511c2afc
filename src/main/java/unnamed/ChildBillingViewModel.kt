/*
 * Holds the state of a billing screen for one selected child and a chosen month and year.
 * loadChildren reads the children from ChildDao and selects the first; selectChild and
 * setMonthYear change that choice. loadBilling and downloadPdf then query UserRepository with the
 * selected child's server URL, the year and the month. Results reach the view through
 * billingLiveData, errorMessage and downloadResult on the main thread, and each subscription is
 * added to the CompositeDisposable in state. A downloaded PDF arrives as Base64 text, which
 * savePdf decodes and writes into a folder under the public Downloads directory.
 */
package unnamed

import android.os.Environment
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Billing
import com.dalrelio.booparent.exception.RegistrationException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.time.Month
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

class ChildBillingViewModel(private val childDao: ChildDao, private val dataManager : UserRepository) : StateHolder()
{
    var children = ArrayList<ChildRecord>()
        private set
    private var selectedChild: ChildRecord? = null
    val errorMessage = SingleLiveEvent<Int>()
    val billingLiveData =  MutableLiveData<Pair<String, Billing?>>()
    /**
     * The month is kept in the numbering sent to the server, and setMonthYear stores it as the
     * given month plus one. monthYear passes it to Month.of, which accepts 1 to 12.
     */
    private var month  = Date().getMonthForDateWithServerIndex()
    private var year = Date().getYearForDate()
    val downloadResult = SingleLiveEvent<Boolean>()
    var pdfFile : File? = null
        private set

    init
    {
        // Created here so that loadBilling and downloadPdf can add subscriptions from their first
        // call.
        state = CompositeDisposable()
    }

    private fun forwardError(viewModel: ChildBillingViewModel, e: Throwable)
    {
        viewModel.handleError(e)
    }

    fun savePdf(data : String){
        // The name is built from name, month and year, for example "<name>_3_<year>.pdf". With
        // no selected child the name part reads "null".
        val fileName = "${selectedChild?.name}_${month}_${year}.pdf"
        var result = false

        // The data is decoded before any file or directory is touched.
        val pdfAsBytes = Base64.decode(data, Base64.DEFAULT)
        try
        {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/BoONounou")
            val myDir = File(directory.path + File.separator)
            // The folder is created on the first save, and later saves reuse it.
            if (!myDir.exists()) {
                myDir.mkdir()
            }
            val fileToSave = "${directory.path}${File.separator}$fileName"
            // pdfFile is set before the write, so it holds the path even when the write then
            // fails.
            pdfFile = File(fileToSave)
            // createNewFile leaves an existing file in place, and FileOutputStream then overwrites
            // its contents. Saving the same child, month and year twice replaces the earlier PDF.
            pdfFile!!.createNewFile()
            FileOutputStream(pdfFile!!).use { os -> os.write(pdfAsBytes) }
            result = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Posted on every path, and true only after the bytes were written. setValue needs the
        // main thread, which the observeOn in downloadPdf provides.
        downloadResult.setValue(result)
    }

    /**
     * Needs a selected child, set by loadChildren or selectChild. A network error posts false to
     * downloadResult, the same as a failed save.
     */
    fun downloadPdf(){
        state.add(
            dataManager.getPdf(selectedChild!!.serverUrl, selectedChild!!.identifier, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> savePdf(response.data) },
                    { downloadResult.setValue(false) }
                )
        )
    }

    /**
     * For example, month 3 gives the full name of March in the device locale, paired with the
     * year.
     */
    val monthYear : Pair<String, Int> get() {
        return Pair(Month.of(month).getDisplayName(TextStyle.FULL, Locale.getDefault()), year)
    }

    /**
     * The DAO is opened and closed around the read. With no children, selectedChild keeps its
     * previous value.
     */
    fun loadChildren()
    {
        childDao.open()
        children = ArrayList(childDao.getAll())
        childDao.close()
        if(children.isNotEmpty())
        {
            selectedChild = children[0]
        }
    }

    /**
     * The childId is sent to the server and also paired with the returned billing, so observers
     * can tell which child a result belongs to. The server URL still comes from the selected
     * child.
     */
    fun loadBilling(childId: String)
    {
        state.add(
            dataManager.getBillingForMonthAndYear(selectedChild!!.serverUrl, childId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> billingLiveData.setValue(Pair(childId, response.billing)) },
                    { forwardError(this@ChildBillingViewModel, it) }
                )
        )
    }

    fun handleError(e: Throwable)
    {
        // A RegistrationException supplies its own message resource, and any other error maps to
        // the generic one.
        val resId = if (e is RegistrationException) e.messageResId else R.string.inir_error
        errorMessage.setValue(resId)
    }

    /**
     * month is taken as zero-based, so 0 is stored as 1.
     */
    fun setMonthYear(year: Int, month: Int) {
        this.month = month + 1
        this.year = year
    }

    /**
     * position indexes children as last loaded, and an index out of range throws.
     */
    fun selectChild(position: Int) {
        selectedChild = children[position]
    }
}
