/* Stand-in for the Facebook Audience Network ad service, which is not served here: only the members the app calls. */
package com.facebook.ads;

public class AdError {
}
