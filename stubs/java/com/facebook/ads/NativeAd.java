/* Stand-in for the Facebook Audience Network ad service, which is not served here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** A native ad whose load always succeeds, reported on the main looper, with placeholder words. */
public class NativeAd implements Ad {
    private AdListener adListener;
    private boolean destroyed;

    /**
     * Both arguments are ignored; the SDK loads an ad for the placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** A destroyed ad reports no load still pending. */
    public void destroy() {
        destroyed = true;
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public String getAdSocialContext() {
        return "Advertisement";
    }

    public String getAdBody() {
        return "An ad would stand here.";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /** Taps on the clickable views report a click to the listener. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        // onLoggingImpression is never called here, unlike the SDK, which reports impressions.
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adListener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}
