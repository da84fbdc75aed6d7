/*
 * Builds the rows of a match list from AllMatchModel items, one row per item in list order. For
 * each row, getView inflates a new layout, may start a native ad request, parses the match time,
 * and fills in team names, flags and the winner text. Every fifth row, starting at row 0, carries
 * an ad. That ad's view is built later, in the listener's onAdLoaded callback. The NativeAd is
 * kept as the row's tag so it can be destroyed when the row comes back as a recycled view. The
 * winner text also depends on the static AllMatchesFragment.IsCompleted flag, so the value that
 * flag holds when a row is built decides that row's text.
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
import com.dalvovo.fifalivescore.fragments.AllMatchesFragment;
import com.dalvovo.fifalivescore.models.AllMatchModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AllMatchListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflter;
    /**
     * Held by reference as passed in, not copied. getCount and getView read it on each call, so
     * the caller's later edits are seen by rows built afterward.
     */
    ArrayList<AllMatchModel> allMatchModelArrayList;

    /**
     * The inflater is made once here and reused for every row. The same context is later handed to
     * each NativeAd and AdChoicesView, and to the inflater used in onAdLoaded.
     */
    public AllMatchListAdapter(Context applicationContext, ArrayList<AllMatchModel> allMatchArrayList) {
        this.mContext = applicationContext;
        this.allMatchModelArrayList = allMatchArrayList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows.
        return allMatchModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position. getView reads each item straight from the list by index
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed view is not reused. So the ad
        // container below always starts empty, and any ad added to it belongs to this row only.
        // The recycled row is dropped, so the ad it holds is destroyed with it.
        if (view != null && view.getTag() instanceof NativeAd) {
            ((NativeAd) view.getTag()).destroy();
        }
        view = inflter.inflate(R.layout.list_all_matches_rows, null);
        ImageView flagOne=view.findViewById(R.id.flagOne);
        ImageView flagTwo=view.findViewById(R.id.flagTwo);
        TextView txtcon1=view.findViewById(R.id.txtcon1);
        TextView txtcon2=view.findViewById(R.id.txtcon2);
        TextView txtDate=view.findViewById(R.id.txtDate);
        TextView txtTime=view.findViewById(R.id.txtTime);
        TextView txtWinner=view.findViewById(R.id.txtWinner);

        final LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);
        // Rows whose position is a multiple of five get an ad. Positions 0, 5 and 10 show the
        // container, while position 7 gives 7 % 5 = 2, so its container is hidden.
        if (position%5==0){
            nativeAdContainer.setVisibility(View.VISIBLE);
            final NativeAd nativeAd = new NativeAd(mContext, mContext.getString(R.string.fb_native));
            // Storing the ad as the row's tag lets the check at the top of getView find and
            // destroy it when this view is passed back in as the recycled view.
            view.setTag(nativeAd);
            nativeAd.setAdListener(new AdListener() {
                // A failed load adds nothing, so the container stays visible with no children.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Runs only once loadAd has succeeded, which may be after this row is already
                    // on screen. With attachToRoot false, the returned view is the ad_unit root,
                    // which is then added to the container by hand.
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adViewLayout);

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    // Every text comes from the loaded ad's metadata. This is why the views are
                    // filled here and not when the row is built.
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    // Download and display the cover image.
                    nativeAdMedia.setNativeAd(nativeAd);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = adViewLayout.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // The whole container is registered, but only the title and the call-to-action
                    // button are listed as clickable views for the ad.
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Request an ad
            nativeAd.loadAd();
        } else {
            // Non-ad rows hide the container with GONE, so the row keeps no empty space for it.
            nativeAdContainer.setVisibility(View.GONE);
        }


        // The quoted 'Z' is matched as a literal letter, not read as a zone, so the zone is set to
        // UTC, the one the feed writes. For example, "2018-06-14T15:00:00Z" parses as 15:00 UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // If parsing fails, the exception is only printed and date stays null. That null is what
        // the two formatting calls below receive.
        Date date = null;
        try {
            // The value must supply every field of the pattern up to the literal Z. For example, a
            // value without seconds, such as "2018-06-14T15:00Z", throws ParseException.
            date = sdf.parse(allMatchModelArrayList.get(position).getDatetime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The date and the time both come from the parsed Date, in IST. For example,
        // "2018-06-14T15:00:00Z" is shown as 14 Jun 2018, 20:30.
        txtDate.setText(Constants.formatDateToString(date,"dd MMM yyyy","IST"));
        txtTime.setText(Constants.formatDateToString(date,"HH:mm","IST"));
        // The winner is set first and then replaced below when the fixture is not yet complete.
        txtWinner.setText(allMatchModelArrayList.get(position).getWinner());
        // IsCompleted is a static field of AllMatchesFragment shared by all rows. While it is
        // false, every row shows "Coming Soon", whatever getWinner returns.
        if(AllMatchesFragment.IsCompleted==false){
            txtWinner.setText("Coming Soon");
        }
        // The raw country names are shown as text and also drive the flag lookups below. They must
        // match the case labels exactly, capitals and spaces included, as in "Costa Rica".
        txtcon1.setText(allMatchModelArrayList.get(position).getHome_team_country());
        txtcon2.setText(allMatchModelArrayList.get(position).getAway_team_country());

        // A String switch compares with equals, so a name that matches no case falls to default
        // and leaves flagOne untouched. A null name throws NullPointerException.
        switch (allMatchModelArrayList.get(position).getHome_team_country()){
            case "Argentina":
                flagOne.setImageResource(R.drawable.argentina);
                break;
            case "Iceland":
                flagOne.setImageResource(R.drawable.islandia);
                break;
            case "Peru":
                flagOne.setImageResource(R.drawable.peru);
                break;
            case "Denmark":
                flagOne.setImageResource(R.drawable.dinamarca);
                break;
            case "Croatia":
                flagOne.setImageResource(R.drawable.croacia);
                break;
            case "Nigeria":
                flagOne.setImageResource(R.drawable.nigeria);
                break;
            case "Costa Rica":
                flagOne.setImageResource(R.drawable.costa_rica);
                break;
            case "Serbia":
                flagOne.setImageResource(R.drawable.servia);
                break;
            case "Germany":
                flagOne.setImageResource(R.drawable.alemanha);
                break;
            case "Mexico":
                flagOne.setImageResource(R.drawable.mexico);
                break;
            case "Brazil":
                flagOne.setImageResource(R.drawable.brasil);
                break;
            case "Switzerland":
                flagOne.setImageResource(R.drawable.suica);
                break;
            case "Saudi Arabia":
                flagOne.setImageResource(R.drawable.arabia_saudita);
                break;
            case "Uruguay":
                flagOne.setImageResource(R.drawable.uruguai);
                break;
            case "Portugal":
                flagOne.setImageResource(R.drawable.portugal);
                break;
            case "Spain":
                flagOne.setImageResource(R.drawable.espanha);
                break;
            case "Morocco":
                flagOne.setImageResource(R.drawable.marrocos);
                break;
            case "Iran":
                flagOne.setImageResource(R.drawable.ira);
                break;
            case "France":
                flagOne.setImageResource(R.drawable.franca);
                break;
            case "Australia":
                flagOne.setImageResource(R.drawable.australia);
                break;
            case "Sweden":
                flagOne.setImageResource(R.drawable.suecia);
                break;
            case "Korea Republic":
                flagOne.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "Belgium":
                flagOne.setImageResource(R.drawable.belgica);
                break;
            case "Panama":
                flagOne.setImageResource(R.drawable.panama);
                break;
            case "Tunisia":
                flagOne.setImageResource(R.drawable.tunisia);
                break;
            case "England":
                flagOne.setImageResource(R.drawable.inglaterra);
                break;
            case "Colombia":
                flagOne.setImageResource(R.drawable.colombia);
                break;
            case "Japan":
                flagOne.setImageResource(R.drawable.japao);
                break;
            case "Poland":
                flagOne.setImageResource(R.drawable.polonia);
                break;
            case "Senegal":
                flagOne.setImageResource(R.drawable.senegal);
                break;
            case "Russia":
                flagOne.setImageResource(R.drawable.russia);
                break;
            case "Egypt":
                flagOne.setImageResource(R.drawable.egito);
                break;

                default:break;
        }

        // Uses the same name-to-drawable table as the home switch, applied to the away team and
        // flagTwo. A team added to one switch needs adding to the other.
        switch (allMatchModelArrayList.get(position).getAway_team_country()){
            case "Argentina":
                flagTwo.setImageResource(R.drawable.argentina);
                break;
            case "Iceland":
                flagTwo.setImageResource(R.drawable.islandia);
                break;
            case "Peru":
                flagTwo.setImageResource(R.drawable.peru);
                break;
            case "Denmark":
                flagTwo.setImageResource(R.drawable.dinamarca);
                break;
            case "Croatia":
                flagTwo.setImageResource(R.drawable.croacia);
                break;
            case "Nigeria":
                flagTwo.setImageResource(R.drawable.nigeria);
                break;
            case "Costa Rica":
                flagTwo.setImageResource(R.drawable.costa_rica);
                break;
            case "Serbia":
                flagTwo.setImageResource(R.drawable.servia);
                break;
            case "Germany":
                flagTwo.setImageResource(R.drawable.alemanha);
                break;
            case "Mexico":
                flagTwo.setImageResource(R.drawable.mexico);
                break;
            case "Brazil":
                flagTwo.setImageResource(R.drawable.brasil);
                break;
            case "Switzerland":
                flagTwo.setImageResource(R.drawable.suica);
                break;
            case "Saudi Arabia":
                flagTwo.setImageResource(R.drawable.arabia_saudita);
                break;
            case "Uruguay":
                flagTwo.setImageResource(R.drawable.uruguai);
                break;
            case "Portugal":
                flagTwo.setImageResource(R.drawable.portugal);
                break;
            case "Spain":
                flagTwo.setImageResource(R.drawable.espanha);
                break;
            case "Morocco":
                flagTwo.setImageResource(R.drawable.marrocos);
                break;
            case "Iran":
                flagTwo.setImageResource(R.drawable.ira);
                break;
            case "France":
                flagTwo.setImageResource(R.drawable.franca);
                break;
            case "Australia":
                flagTwo.setImageResource(R.drawable.australia);
                break;
            case "Sweden":
                flagTwo.setImageResource(R.drawable.suecia);
                break;
            case "Korea Republic":
                flagTwo.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "Belgium":
                flagTwo.setImageResource(R.drawable.belgica);
                break;
            case "Panama":
                flagTwo.setImageResource(R.drawable.panama);
                break;
            case "Tunisia":
                flagTwo.setImageResource(R.drawable.tunisia);
                break;
            case "England":
                flagTwo.setImageResource(R.drawable.inglaterra);
                break;
            case "Colombia":
                flagTwo.setImageResource(R.drawable.colombia);
                break;
            case "Japan":
                flagTwo.setImageResource(R.drawable.japao);
                break;
            case "Poland":
                flagTwo.setImageResource(R.drawable.polonia);
                break;
            case "Senegal":
                flagTwo.setImageResource(R.drawable.senegal);
                break;
            case "Russia":
                flagTwo.setImageResource(R.drawable.russia);
                break;
            case "Egypt":
                flagTwo.setImageResource(R.drawable.egito);
                break;


            default:break;
        }



        // The row is returned at once. For ad rows, the ad may still be loading, and onAdLoaded
        // fills the container later.
        return view;
    }

}
