/* Stand-in for the Facebook Audience Network ad service, which is not served here: only the members the app calls. */
package com.facebook.ads;

/** A banner size in dp. */
public enum AdSize {
    BANNER_320_50(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
