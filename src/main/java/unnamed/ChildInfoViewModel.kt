/*
 * Fetches a child's information for today through the repository with RxJava and turns it into
 * LiveData and one-shot events for a schedule, planning periods and health items. The path runs
 * from reloadChildInformation, which subscribes on the io scheduler and observes on the main
 * thread, into processChildInformation. That method routes to postSchedule, to
 * buildPlanningPeriods or to periodsEmpty, and then to updateHealthItems. The add, update and
 * delete methods post to the repository and call reloadChildInformation on success. Each
 * repository call first revives the shared `state` container with renewDisposables, and
 * childDatabaseObject must be assigned before any of them runs.
 */
package unnamed

import com.dalrelio.booparent.data.http.response.GetChildInformationResponse
import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.data.model.NannyHoliday
import com.dalrelio.booparent.data.model.Period
import com.dalrelio.booparent.data.model.Schedule
import com.dalrelio.booparent.data.model.Sickness
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalTime
import java.util.Collections
import java.util.Date

class ChildInfoViewModel(private val dataManager: UserRepository) : BaseViewModel() {
  val childScheduleLiveData = MutableLiveData<List<Schedule>>()
  val planningLiveData = MutableLiveData<List<PlanningViewModel>>()
  val periodsEmpty = MutableLiveData<Boolean>()
  val childInfoFailure = MutableLiveData<Boolean>()
  /**
   * Filled in only by processChildInformation; loadNannyHolidays sends whatever value it holds, so
   * before a successful reload it sends this initial value.
   */
  var childminderId: String = ""

  /**
   * Every repository call reads serverUrl and identifier from this, so touching it before
   * assignment throws UninitializedPropertyAccessException.
   */
  lateinit var childDatabaseObject: ChildRecord

  /**
   * A response counts as usable only when isSuccess is true and errorId is 0. Any other response,
   * or a stream error, sets errorResult to true instead.
   */
  fun reloadChildInformation() {
    renewDisposables()
    state.add(
        dataManager.getChildInformationForToday(childDatabaseObject.serverUrl,
            childDatabaseObject.identifier)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ childInfoResponse ->
              if (childInfoResponse.isSuccess && childInfoResponse.errorId == 0) {
                // Runs on the main thread because of observeOn, which is why setValue rather than
                // postValue can be used in everything it calls.
                processChildInformation(childInfoResponse)
              } else {
                errorResult.setValue(true)
              }
            }, {
              errorResult.setValue(true)
            }))
  }

  val healthItems = SingleLiveEvent<List<HealthItem>>()

  val deleteFailed = SingleLiveEvent<Boolean>()

  /**
   * Always emits exactly two items, allergies first and then sicknesses, even when both lists are
   * empty.
   */
  fun updateHealthItems(allergies: List<AppAllergiesDisease>, sicknesses: List<Sickness>) {
    val items = ArrayList<HealthItem>()
    items.add(AllergySection(allergies))
    items.add(SicknessSection(sicknesses))
    this.healthItems.setValue(items)
  }

  fun processChildInformation(childInfoResponse: GetChildInformationResponse) {
    // Only an isDeleted value of 0 proceeds. Any other value emits childInfoFailure, leaves
    // childminderId unchanged and emits no health items.
    if (childInfoResponse.childInfos.isDeleted == 0) {
      childminderId = childInfoResponse.childInfos.childminderId
      // A non-empty childSchedule takes precedence: if a response carries both a schedule and
      // periods, the periods are never built.
      if (!childInfoResponse.childInfos.childSchedule.isNullOrEmpty()) {
        postSchedule(childInfoResponse.childInfos.childSchedule!!)
      } else if (!childInfoResponse.childInfos.childPeriod.isNullOrEmpty()) {
        buildPlanningPeriods(childInfoResponse.childInfos.childPeriod)
      } else {
        // Neither a schedule nor periods leads here, but the health items below are still
        // published.
        periodsEmpty.setValue(true)
      }
      updateHealthItems(childInfoResponse.childInfos.appAllergiesDiseasesList,
          childInfoResponse.childInfos.sicknessList)
    } else {
      childInfoFailure.setValue(true)
    }
  }

  // For planning, we need to retrieve the childSchedule, set the scheduleOne and night
  // If we are using periods (planning section), we need to use the presence of a childNightSchedule
  // and then check if it contains any value
  fun buildPlanningPeriods(periods: List<Period>) {
    // Builds one PlanningViewModel per period, in the input order.
    val planningViewModelList = ArrayList<PlanningViewModel>()
    periods.forEach { period ->

      val planningViewModel = PlanningViewModel()

      // For types other than CUSTOM and ALTERNATE, the else branch keeps the default empty custom
      // and alternate models, but the period still gets its dates and type below.
      val planningType = PlanningType.fromValue(period.type)

      when (planningType) {
        PlanningType.CUSTOM -> {
          val planningCustomViewModel = PlanningCustomViewModel()
          val planningScheduleViewModelList = ArrayList<PlanningScheduleViewModel>()

          if (!period.childSchedule.isNullOrEmpty()) {
            period.childSchedule.forEach {
              val planningScheduleViewModel = PlanningScheduleViewModel()
              planningScheduleViewModel.day = it.day
              // LocalTime.parse expects ISO text such as "08:30". Malformed text throws
              // DateTimeParseException, which aborts the whole build so planningLiveData is not
              // set.
              planningScheduleViewModel.begin = LocalTime.parse(it.begin)
              planningScheduleViewModel.end = LocalTime.parse(it.end)
              // Day entries and night entries share one list, with all day entries first and then
              // night entries, told apart only by the night flag.
              planningScheduleViewModel.night = false
              // Custom planning has no alternation, so alternateValue is forced to 0 whatever the
              // source says.
              planningScheduleViewModel.alternateValue = 0

              planningScheduleViewModelList.add(planningScheduleViewModel)
            }
          }

          if (!period.childNightSchedule.isNullOrEmpty()) {
            period.childNightSchedule.forEach {
              val planningScheduleViewModel = PlanningScheduleViewModel()
              planningScheduleViewModel.day = it.day
              planningScheduleViewModel.begin = LocalTime.parse(it.begin)
              planningScheduleViewModel.end = LocalTime.parse(it.end)
              planningScheduleViewModel.night = true
              planningScheduleViewModel.alternateValue = 0

              planningScheduleViewModelList.add(planningScheduleViewModel)
            }
          }

          planningCustomViewModel.planningScheduleViewModelList = planningScheduleViewModelList

          planningViewModel.planningCustomViewModel = planningCustomViewModel
        }

        PlanningType.ALTERNATE -> {
          val alternateViewModel = PlanningAlternateViewModel()
          alternateViewModel.periodicity = period.periodicity
          alternateViewModel.enumAlternateType = RepeatPeriod.fromCode(period.periodicityType)

          val scheduleOne = ArrayList<PlanningScheduleViewModel>()
          val scheduleTwo = ArrayList<PlanningScheduleViewModel>()

          if (!period.childSchedule.isNullOrEmpty()) {
            period.childSchedule.forEach {
              val planningScheduleViewModel = PlanningScheduleViewModel()
              planningScheduleViewModel.day = it.day
              planningScheduleViewModel.begin = LocalTime.parse(it.begin)
              planningScheduleViewModel.end = LocalTime.parse(it.end)
              planningScheduleViewModel.night = false
              planningScheduleViewModel.alternateValue = it.alternateValue

              // Only values 1 and 2 are kept. For example, an entry with alternateValue 0 or 3 is
              // parsed but lands in neither schedule.
              if (it.alternateValue == 1) {
                scheduleOne.add(planningScheduleViewModel)
              } else if (it.alternateValue == 2) {
                scheduleTwo.add(planningScheduleViewModel)
              }
            }
          }

          if (!period.childNightSchedule.isNullOrEmpty()) {
            period.childNightSchedule.forEach {
              val planningScheduleViewModel = PlanningScheduleViewModel()
              planningScheduleViewModel.day = it.day
              planningScheduleViewModel.begin = LocalTime.parse(it.begin)
              planningScheduleViewModel.end = LocalTime.parse(it.end)
              planningScheduleViewModel.night = true
              planningScheduleViewModel.alternateValue = it.alternateValue

              if (it.alternateValue == 1) {
                scheduleOne.add(planningScheduleViewModel)
              } else if (it.alternateValue == 2) {
                scheduleTwo.add(planningScheduleViewModel)
              }
            }
          }

          alternateViewModel.alternateScheduleOne = scheduleOne
          alternateViewModel.alternateScheduleTwo = scheduleTwo

          planningViewModel.planningAlternateViewModel = alternateViewModel
        }

        else -> {
        }
      }
      // Set for every period, whichever branch ran above.
      planningViewModel.startingDate = period.begin
      planningViewModel.endingDate = period.end
      planningViewModel.enumPlanningType = planningType

      planningViewModelList.add(planningViewModel)
    }
    // Published once, after all periods are converted, so observers never see a partial list.
    planningLiveData.setValue(planningViewModelList)
  }

  fun postSchedule(list: List<Schedule>) {
    childScheduleLiveData.setValue(list)
  }

  fun addAllergy(name: String, description: String, treatment: String) {
    val allergy = AppAllergiesDisease()
    allergy.name = name
    allergy.description = description
    allergy.treatment = treatment
    // childId is taken from identifier while serverUrl goes to the data manager call, matching
    // reloadChildInformation.
    allergy.childId = childDatabaseObject.identifier
    // The type is fixed to the allergy code here; callers cannot choose it.
    allergy.type = DiseaseType.ALLERGIE.code
    renewDisposables()
    state.add(dataManager.postAllergiesDiseases(childDatabaseObject.serverUrl, allergy)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.isSuccess) {
            // The reload is asynchronous, so allergySaveResult fires before the refreshed data
            // arrives through the other LiveData.
            reloadChildInformation()
            allergySaveResult.setValue(true)
          } else {
            allergySaveResult.setValue(false)
          }
        }, {
          allergySaveResult.setValue(false)
        }))
  }

  fun addSickness(name: String, description: String, treatment: String, startDate: Date,
                  endDate: Date?) {
    val sickness = Sickness()
    sickness.name = name
    sickness.description = description
    sickness.treatment = treatment
    sickness.childId = childDatabaseObject.identifier
    sickness.begin = startDate
    sickness.end = endDate
    renewDisposables()
    state.add(dataManager.postSickness(childDatabaseObject.serverUrl, sickness)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.isSuccess) {
            reloadChildInformation()
            sicknessSaveResult.setValue(true)
          } else {
            sicknessSaveResult.setValue(false)
          }
        }, {
          sicknessSaveResult.setValue(false)
        }))
  }

  /**
   * The object is sent as given: childId and type are not filled in here, so the caller's object
   * must already carry them.
   */
  fun updateAllergy(allergy: AppAllergiesDisease) {
    renewDisposables()
    state.add(
        dataManager.updateAllergiesDiseases(childDatabaseObject.serverUrl, allergy)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              if (it.isSuccess) {
                reloadChildInformation()
                allergySaveResult.setValue(true)
              } else {
                allergySaveResult.setValue(false)
              }
            }, {
              allergySaveResult.setValue(false)
            })
    )
  }

  fun updateSickness(sickness: Sickness) {
    renewDisposables()
    state.add(dataManager.updateSickness(childDatabaseObject.serverUrl, sickness)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.isSuccess) {
            reloadChildInformation()
            sicknessSaveResult.setValue(true)
          } else {
            sicknessSaveResult.setValue(false)
          }
        }, {
          sicknessSaveResult.setValue(false)
        }))
  }

  /**
   * Disposing cancels every pending request at once, since all subscriptions share this one
   * container.
   */
  override fun clearState() {
    state.dispose()
  }

  /**
   * Revives the container only if it was disposed; live subscriptions are left running.
   */
  override fun resetState() {
    renewDisposables()
  }

  fun renewDisposables() {
    // A new CompositeDisposable replaces state only when it is null or disposed; otherwise
    // pending subscriptions are kept.
    if (state == null || state.isDisposed) {
      state = CompositeDisposable()
    }
  }

  val allergySaveResult = SingleLiveEvent<Boolean>()
  val sicknessSaveResult = SingleLiveEvent<Boolean>()
  val nannyHolidaysResult = SingleLiveEvent<Pair<Boolean, List<NannyHoliday>>>()
  val deleteResult = SingleLiveEvent<Boolean>()

  /**
   * The id travels as its decimal string form. On success only deleteResult fires; on any failure
   * deleteResult and deleteFailed both fire, each with false.
   */
  fun deleteAllergy(id: Long) {
    renewDisposables()
    state.add(dataManager.deleteAllergiesDiseases(childDatabaseObject.serverUrl, id.toString())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.isSuccess) {
            reloadChildInformation()
            deleteResult.setValue(true)
          } else {
            deleteResult.setValue(false)
            deleteFailed.setValue(false)
          }
        }, {
          deleteResult.setValue(false)
          deleteFailed.setValue(false)
        }))
  }

  fun deleteSickness(id: Long) {
    renewDisposables()
    state.add(dataManager.deleteSickness(childDatabaseObject.serverUrl, id.toString())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.isSuccess) {
            reloadChildInformation()
            deleteResult.setValue(true)
          } else {
            deleteResult.setValue(false)
            deleteFailed.setValue(false)
          }
        }, {
          deleteResult.setValue(false)
          deleteFailed.setValue(false)
        }))
  }

  /**
   * Does the same as clearState; any later repository call revives the container through
   * renewDisposables.
   */
  fun clearSubscriptions() {
    state.dispose()
  }

  /**
   * Needs childminderId from an earlier processChildInformation. Failure still emits a pair with
   * an empty list, so observers always receive a list.
   */
  fun loadNannyHolidays() {
    renewDisposables()
    state.add(dataManager.getNannyHolidays(childDatabaseObject.serverUrl, childminderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          if (it.isSuccess && it.errorId == 0) {
            nannyHolidaysResult.setValue(Pair(true, it.data))
          } else {
            nannyHolidaysResult.setValue(Pair(false, Collections.emptyList()))
          }
        }, {
          nannyHolidaysResult.setValue(Pair(false, Collections.emptyList()))
        }))

  }

  /**
   * Shared by every reload failure, including the reloads started after a successful save or
   * delete.
   */
  val errorResult = SingleLiveEvent<Boolean>()

  class AllergySection(val appAllergiesDiseaseList: List<AppAllergiesDisease>) : HealthItem(true)

  class SicknessSection(val sicknessList: List<Sickness>) : HealthItem(false)

  /**
   * The flag is true for AllergySection and false for SicknessSection, so observers can tell the
   * two apart without type checks.
   */
  open class HealthItem(val isAllergy: Boolean)

  // region Planning ViewModels
  data class PlanningViewModel(
      var startingDate: Date? = null,
      var endingDate: Date? = null,
      var enumPlanningType: PlanningType = PlanningType.NONE,
      var planningCustomViewModel: PlanningCustomViewModel = PlanningCustomViewModel(),
      var planningAlternateViewModel: PlanningAlternateViewModel = PlanningAlternateViewModel()
  )

  /**
   * Holds both day and night entries in one list; read the night flag to separate them.
   */
  data class PlanningCustomViewModel(
      var planningScheduleViewModelList: List<PlanningScheduleViewModel> = ArrayList()
  )

  /**
   * For periods that are not ALTERNATE, these defaults of periodicity 1 and WEEK stay in place.
   */
  data class PlanningAlternateViewModel(
      var periodicity: Int = 1,
      var enumAlternateType: RepeatPeriod = RepeatPeriod.WEEK,
      var alternateScheduleOne: List<PlanningScheduleViewModel> = ArrayList(),
      var alternateScheduleTwo: List<PlanningScheduleViewModel> = ArrayList()
  )

  /**
   * A plain class rather than a data class, so two instances with the same fields are still
   * unequal under equals.
   */
  class PlanningScheduleViewModel(
      var day: Int = 1,
      var begin: LocalTime? = null,
      var end: LocalTime? = null,
      var night: Boolean = false,
      var alternateValue: Int = 0
  )
  // endregion

}
