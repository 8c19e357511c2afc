package unnamed

/**
 * Marks the fragments that AppLifecycleHelper injects when they are created.
 */
interface FragmentMarker
