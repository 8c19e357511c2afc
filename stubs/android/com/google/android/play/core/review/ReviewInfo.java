// Stands in for Play core's ReviewInfo (needs the Play Store): carries nothing.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
