/*
 * A screen names the child, then a day or a month, and loadMonth fetches that month's menus
 * through menuRepository on an IO thread, keeping them in monthMenus. Each successful load
 * publishes one calendar event per dated menu and then the menus of selectedDate, or a noMenus
 * signal when that day has none. Later picks in the same month are answered from monthMenus
 * without a request. A failed or unsuccessful call posts one error string resource.
 */
package unnamed

import android.graphics.Color
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.http.response.MenuDataResponse
import com.github.sundeepk.compactcalendarview.domain.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Menus of one child, loaded a month at a time: the calendar gets a dot per menu day and the list the
 * menus of the selected day. Nothing is loaded until a day or a month is picked.
 */
class MenuManagementViewModel(private val menuRepository: MenuRepository) : StateHolder() {
    val menus = SingleLiveEvent<List<MenuDataResponse>>()
    val noMenus = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<Int>()
    val calendarEvents = SingleLiveEvent<List<Event>>()

    private var childIdentifier = ""
    private var selectedDate: Date = Date().currentDateWithoutTime
    /**
     * Empty until a month loads successfully, so the first loadMenuForDate always goes through
     * loadMonth.
     */
    private var loadedMonth = ""
    private var monthMenus: List<MenuDataResponse> = ArrayList()
    /**
     * Two days of one month give the same yyyy-MM key, so comparing keys tells whether monthMenus
     * already covers a date.
     */
    private val monthFormat = SimpleDateFormat("yyyy-MM", Locale.US)

    fun setChildIdentifier(childIdentifier: String) {
        this.childIdentifier = childIdentifier
    }

    fun selectDate(date: Date) {
        selectedDate = date
    }

    fun setCurrentDate(date: Date) {
        loadMonth(date)
    }

    fun loadMenuForDate(date: Date) {
        if (monthFormat.format(date) == loadedMonth) showMenus(date) else loadMonth(date)
    }

    fun loadMonth(date: Date) {
        // Set before the request so that showMenus, run after the response, filters on this day.
        selectedDate = date
        state.add(
            menuRepository.loadMenuForMonth(childIdentifier, date.getDateTimeAsString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        monthMenus = response.menuDataResponseList ?: ArrayList()
                        // Recorded only on success, so after a failure the next pick in that month
                        // asks the server again.
                        loadedMonth = monthFormat.format(date)
                        calendarEvents.value = monthMenus.filter { it.date != null }
                            .map { Event(Color.parseColor("#1E88E5"), it.date!!.time, it) }
                        showMenus(selectedDate)
                    } else errorMessage.value = R.string.error_occure
                }, { throwable: Throwable ->
                    errorMessage.value = R.string.error_occure
                })
        )
    }

    private fun showMenus(date: Date) {
        // Menus without a date never match any day.
        val dayMenus = monthMenus.filter { it.date?.isSameDayAs(date) == true }
        if (dayMenus.isEmpty()) noMenus.value = true else menus.value = dayMenus
    }

    fun pause() {
        clearState()
    }

    fun resume() {
        resetState()
    }

    fun dispose() {
        state.dispose()
    }
}
