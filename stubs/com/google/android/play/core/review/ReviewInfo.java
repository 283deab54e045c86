// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.review.ReviewInfo.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
