// Stands in for dagger-android-support's AndroidSupportInjection, which exists only for the old support Fragment:
// injects an androidx Fragment from its parent fragments, else its activity, else the application.
package dagger.android.support;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {
    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        findInjector(fragment).supportFragmentInjector().inject(fragment);
    }

    private static HasSupportFragmentInjector findInjector(Fragment fragment) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                return (HasSupportFragmentInjector) parent;
            }
        }
        if (fragment.getActivity() instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) fragment.getActivity();
        }
        if (fragment.getActivity() != null
                && fragment.getActivity().getApplication() instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) fragment.getActivity().getApplication();
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
