/*
 * Binds a list of today's matches to ListView rows, one TodayList per row, showing two flags, two
 * country names and a date and time taken from one timestamp string. getView inflates a new row on
 * each call. On every position divisible by three it also creates a NativeAd, stores it as the
 * row's tag and loads it; the listener fills the row's ad container only after the load succeeds.
 * When the list hands back a row that carries such a tag, that ad is destroyed before the new row
 * is built. The adapter keeps the caller's list by reference and reads positions from it on each
 * call.
 */
package com.dalvovo.fifalivescore.listviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.models.TodayList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TodayMatchListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what getCount
     * and getView read once the list view is told to refresh.
     */
    ArrayList<TodayList> todayLists;
    Context mContext;
    LayoutInflater inflter;

    public TodayMatchListAdapter(Context mContext, ArrayList<TodayList> todayLists) {
        this.todayLists = todayLists;
        this.mContext = mContext;
        // Created once from the context and reused for every row inflation.
        inflter = (LayoutInflater.from(mContext));
    }

    @Override
    public int getCount() {
        // The size is read on each call, so an empty list gives zero rows and getView is never
        // called.
        return todayLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads each row straight from todayLists by
        // index instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The recycled view is not reused and a fresh row is inflated on every call. So the ad
        // container always starts with no children, and an ad from an earlier row never carries
        // over.
        // The recycled row is dropped, so the ad it holds is destroyed with it.
        if (view != null && view.getTag() instanceof NativeAd) {
            ((NativeAd) view.getTag()).destroy();
        }
        // A newly inflated row has no tag; only ad rows get one below, and that tag is what the
        // destroy check above looks for.
        view = inflter.inflate(R.layout.list_today_match_rows,null);

        ImageView countryFlag1=view.findViewById(R.id.flagOne);
        ImageView countryFlag2=view.findViewById(R.id.flagTwo);

        TextView con1=view.findViewById(R.id.txtcon1);
        TextView con2=view.findViewById(R.id.txtcon2);

        TextView date=view.findViewById(R.id.txtDate);
        TextView time=view.findViewById(R.id.txtTime);

        // Every row has this container; whether it is shown depends on the position.
        final LinearLayout nativeAdLayout = view.findViewById(R.id.native_ad_container);
        // Positions 0, 3, 6 and so on get an ad slot, while positions 1, 2, 4 and 5 hide it, so a
        // list of 7 rows requests 3 ads.
        if (i % 3 == 0) {
            nativeAdLayout.setVisibility(View.VISIBLE);
            // A separate ad object is created and loaded for an ad row each time getView runs for
            // that position, using the placement id from the fb_native string resource.
            final NativeAd nativeAd = new NativeAd(mContext, mContext.getString(R.string.fb_native));
            // Tagging the row lets the next getView call that receives this view as the recycled
            // one find the ad and destroy it.
            view.setTag(nativeAd);
            nativeAd.setAdListener(new AdListener() {
                // A failed load adds nothing, so the container stays visible but empty.
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Inflate Native Ad into Container
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_unit_todaymatch, nativeAdLayout, false);
                    nativeAdLayout.addView(adViewLayout);

                    ImageView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

                    // The ad text is copied into the views once, when the load completes.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // The MediaView draws the ad's image or video from the ad object itself.
                    nativeAdMedia.setNativeAd(nativeAd);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = adViewLayout.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Only the title and the call-to-action button are listed as clickable; the
                    // body, icon and media are not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // The whole container, not just the inflated ad layout, is registered as the
                    // ad's view, after its content has been filled in.
                    nativeAd.registerViewForInteraction(nativeAdLayout, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Loading reports through the listener, so getView returns the row before onAdLoaded
            // fills the container.
            nativeAd.loadAd();

        } else {
            // Non-ad rows collapse the container so that it takes no space.
            nativeAdLayout.setVisibility(View.GONE);
        }

        // The match is exact and case-sensitive on the English name, so a name that is not listed,
        // such as one with a trailing space, leaves the flag as the layout set it. A null name
        // throws NullPointerException, because switch on a String calls methods on it.
        switch (todayLists.get(i).getCountryName1()){
            case "Argentina":
                countryFlag1.setImageResource(R.drawable.argentina);
                break;
            case "Iceland":
                countryFlag1.setImageResource(R.drawable.islandia);
                break;
            case "Peru":
                countryFlag1.setImageResource(R.drawable.peru);
                break;
            case "Denmark":
                countryFlag1.setImageResource(R.drawable.dinamarca);
                break;
            case "Croatia":
                countryFlag1.setImageResource(R.drawable.croacia);
                break;
            case "Nigeria":
                countryFlag1.setImageResource(R.drawable.nigeria);
                break;
            case "Costa Rica":
                countryFlag1.setImageResource(R.drawable.costa_rica);
                break;
            case "Serbia":
                countryFlag1.setImageResource(R.drawable.servia);
                break;
            case "Germany":
                countryFlag1.setImageResource(R.drawable.alemanha);
                break;
            case "Mexico":
                countryFlag1.setImageResource(R.drawable.mexico);
                break;
            case "Brazil":
                countryFlag1.setImageResource(R.drawable.brasil);
                break;
            case "Switzerland":
                countryFlag1.setImageResource(R.drawable.suica);
                break;
            case "Saudi Arabia":
                countryFlag1.setImageResource(R.drawable.arabia_saudita);
                break;
            case "Uruguay":
                countryFlag1.setImageResource(R.drawable.uruguai);
                break;
            case "Portugal":
                countryFlag1.setImageResource(R.drawable.portugal);
                break;
            case "Spain":
                countryFlag1.setImageResource(R.drawable.espanha);
                break;
            case "Morocco":
                countryFlag1.setImageResource(R.drawable.marrocos);
                break;
            case "Iran":
                countryFlag1.setImageResource(R.drawable.ira);
                break;
            case "France":
                countryFlag1.setImageResource(R.drawable.franca);
                break;
            case "Australia":
                countryFlag1.setImageResource(R.drawable.australia);
                break;
            case "Sweden":
                countryFlag1.setImageResource(R.drawable.suecia);
                break;
            case "Korea Republic":
                countryFlag1.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "Belgium":
                countryFlag1.setImageResource(R.drawable.belgica);
                break;
            case "Panama":
                countryFlag1.setImageResource(R.drawable.panama);
                break;
            case "Tunisia":
                countryFlag1.setImageResource(R.drawable.tunisia);
                break;
            case "England":
                countryFlag1.setImageResource(R.drawable.inglaterra);
                break;
            case "Colombia":
                countryFlag1.setImageResource(R.drawable.colombia);
                break;
            case "Japan":
                countryFlag1.setImageResource(R.drawable.japao);
                break;
            case "Poland":
                countryFlag1.setImageResource(R.drawable.polonia);
                break;
            case "Senegal":
                countryFlag1.setImageResource(R.drawable.senegal);
                break;
            case "Russia":
                countryFlag1.setImageResource(R.drawable.russia);
                break;
            case "Egypt":
                countryFlag1.setImageResource(R.drawable.egito);
                break;
        }

        // This is the same table as above, applied to the second team; an edit to one switch has
        // to be repeated in the other to keep both flags consistent.
        switch (todayLists.get(i).getCountryName2()){
            case "Argentina":
                countryFlag2.setImageResource(R.drawable.argentina);
                break;
            case "Iceland":
                countryFlag2.setImageResource(R.drawable.islandia);
                break;
            case "Peru":
                countryFlag2.setImageResource(R.drawable.peru);
                break;
            case "Denmark":
                countryFlag2.setImageResource(R.drawable.dinamarca);
                break;
            case "Croatia":
                countryFlag2.setImageResource(R.drawable.croacia);
                break;
            case "Nigeria":
                countryFlag2.setImageResource(R.drawable.nigeria);
                break;
            case "Costa Rica":
                countryFlag2.setImageResource(R.drawable.costa_rica);
                break;
            case "Serbia":
                countryFlag2.setImageResource(R.drawable.servia);
                break;
            case "Germany":
                countryFlag2.setImageResource(R.drawable.alemanha);
                break;
            case "Mexico":
                countryFlag2.setImageResource(R.drawable.mexico);
                break;
            case "Brazil":
                countryFlag2.setImageResource(R.drawable.brasil);
                break;
            case "Switzerland":
                countryFlag2.setImageResource(R.drawable.suica);
                break;
            case "Saudi Arabia":
                countryFlag2.setImageResource(R.drawable.arabia_saudita);
                break;
            case "Uruguay":
                countryFlag2.setImageResource(R.drawable.uruguai);
                break;
            case "Portugal":
                countryFlag2.setImageResource(R.drawable.portugal);
                break;
            case "Spain":
                countryFlag2.setImageResource(R.drawable.espanha);
                break;
            case "Morocco":
                countryFlag2.setImageResource(R.drawable.marrocos);
                break;
            case "Iran":
                countryFlag2.setImageResource(R.drawable.ira);
                break;
            case "France":
                countryFlag2.setImageResource(R.drawable.franca);
                break;
            case "Australia":
                countryFlag2.setImageResource(R.drawable.australia);
                break;
            case "Sweden":
                countryFlag2.setImageResource(R.drawable.suecia);
                break;
            case "Korea Republic":
                countryFlag2.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "Belgium":
                countryFlag2.setImageResource(R.drawable.belgica);
                break;
            case "Panama":
                countryFlag2.setImageResource(R.drawable.panama);
                break;
            case "Tunisia":
                countryFlag2.setImageResource(R.drawable.tunisia);
                break;
            case "England":
                countryFlag2.setImageResource(R.drawable.inglaterra);
                break;
            case "Colombia":
                countryFlag2.setImageResource(R.drawable.colombia);
                break;
            case "Japan":
                countryFlag2.setImageResource(R.drawable.japao);
                break;
            case "Poland":
                countryFlag2.setImageResource(R.drawable.polonia);
                break;
            case "Senegal":
                countryFlag2.setImageResource(R.drawable.senegal);
                break;
            case "Russia":
                countryFlag2.setImageResource(R.drawable.russia);
                break;
            case "Egypt":
                countryFlag2.setImageResource(R.drawable.egito);
                break;
        }

        // Names are shown as given, so a country with no flag case still shows its name.
        con1.setText(todayLists.get(i).getCountryName1());
        con2.setText(todayLists.get(i).getCountryName2());

        //Date Format Parsing
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // Stays null if parsing fails, and that null is what reaches both formatting calls below.
        Date parsedDate = null;
        // The 'Z' in the pattern is a quoted literal, not a zone field. The text must end its
        // timestamp with that exact character or ParseException is thrown. The clock value is read
        // as UTC, the zone the feed writes. A null string throws NullPointerException rather
        // than ParseException, so the catch does not cover it.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The input needs the exact shape of year-month-day, a literal T,
            // hours:minutes:seconds and a literal Z; a value with a space instead of the T fails
            // and leaves parsedDate null.
            parsedDate = sdf.parse(todayLists.get(i).getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The date and the time share one parsed instant, so a failed parse affects both lines
        // alike.
        date.setText(Constants.formatDateToString(parsedDate,"dd MMM yyyy","IST"));

        // The time is shown in IST like the date, so a value ending in T15:00:00Z shows 20:30.
        time.setText(Constants.formatDateToString(parsedDate,"HH:mm","IST"));

        return view;
    }
}
