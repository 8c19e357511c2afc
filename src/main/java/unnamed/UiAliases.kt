package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable

// Names the screens use, joined to the library or app class that already plays the part.
typealias BaseFragment = BottomSheetDialogFragment
typealias BaseBottomSheetFragment = BottomSheetDialogFragment
typealias BaseDialogFragment = androidx.fragment.app.DialogFragment
typealias BottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog
typealias BaseItemAdapter<VH> = com.xwray.groupie.Item<VH>
typealias NannyClickListener = BillingDataView
typealias EventLiveData<T> = SingleLiveEvent<T>
typealias LiveEvent<T> = SingleLiveEvent<T>
typealias Action = CompositeDisposable
typealias DisposableContainer = CompositeDisposable
typealias AlternateType = RepeatPeriod
typealias TimeOfDay = java.time.LocalTime
