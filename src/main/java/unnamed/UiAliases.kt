package unnamed

// Names the screens use, joined to the app class that already plays the part.
typealias NannyClickListener = BillingDataView
typealias EventLiveData<T> = SingleLiveEvent<T>
typealias LiveEvent<T> = SingleLiveEvent<T>
typealias AlternateType = RepeatPeriod
