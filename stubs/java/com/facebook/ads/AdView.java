/* Stand-in for the Facebook Audience Network ad service, which is not served here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view; loading fetches nothing. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
