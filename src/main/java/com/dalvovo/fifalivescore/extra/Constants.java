/*
 * Keeps no state between calls: every method is static and works only on the context, queue or
 * date passed in.
 */
package com.dalvovo.fifalivescore.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: the network check made before each request, the release of a
 * screen's request queue and the date text of the match rows.
 */
public class Constants {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no default network; the offline tests
        // force that case.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The null check comes first, so offline returns false instead of throwing.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Cancels the queue's requests tagged with tag, so none of their replies is delivered, and
     * ends the queue's threads. A null queue, never made, is left alone.
     */
    public static void cancelAndStop(RequestQueue requestQueue, Object tag) {
        if (requestQueue != null) {
            // Cancelling before stopping drops replies still pending for this tag, so none reaches
            // a screen that has gone away.
            requestQueue.cancelAll(tag);
            // stop ends the queue's dispatcher threads; the tests count those threads to check
            // that screens do not leave queues running.
            requestQueue.stop();
        }
    }

    /**
     * The date in the given format and time zone, or null for a null date.
     */
    public static String formatDateToString(Date date, String format, String timeZone) {
        if (date == null) {
            return null;
        }
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Example: with an Indian zone, 2018-06-16T21:00:00Z becomes 17 Jun 2018 02:30, as the
        // tests expect, since 21:00 plus 5:30 passes midnight; an unknown zone ID silently falls
        // back to GMT.
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(date);
    }
}
