package unnamed

/**
 * Marks an activity that AppLifecycleHelper injects when it is created.
 */
interface ActivityMarker
