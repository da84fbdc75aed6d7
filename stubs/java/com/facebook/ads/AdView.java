/* Stand-in for the Facebook Audience Network ad service, which is not served here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view of its size; loading fetches nothing. */
public class AdView extends View {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // The placement id is dropped; the SDK's banner requests ads for it.
        this.adSize = adSize;
    }

    public void loadAd() {
    }

    /** Nothing was fetched, so nothing is released. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
