/* Stand-in for Google's ad service, which is not served here: the type alone, for a field the app declares. */
package com.google.android.gms.ads;

/**
 * Not a view and has no members, unlike the SDK's AdView, a ViewGroup.
 */
public class AdView {
}
