/*
 * Creates ViewModels for ViewModelProvider from a map of classes to Providers. create first looks
 * up the exact class. If that fails, it takes the first entry whose class is a subtype of the
 * requested one. If neither matches, it throws IllegalArgumentException.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        // When several entries match the fallback, the map's iteration order decides which one is
        // used.
        if (creator == null) {
            // Search by assignable types.
            creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        return try {
            // The unchecked cast relies on the map pairing each class with a provider of that
            // class. Any exception from the provider is rethrown wrapped in a RuntimeException.
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
