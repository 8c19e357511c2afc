// Stands in for dagger-android-support's HasSupportFragmentInjector, which exists only for the old support
// Fragment: this one serves androidx.fragment.app.Fragment.
package dagger.android.support;

import androidx.fragment.app.Fragment;
import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
