/*
 * Fills a RecyclerView with one row per match: two team names, a flag for each team and the
 * kick-off date and time, with a native ad slot in every second row. onCreateViewHolder inflates
 * todaylist_row, and the holder caches its views. onBindViewHolder destroys any ad left on the
 * recycled holder and starts a new ad load for even positions. It then picks each flag from
 * bundled drawables by exact team name and parses the match's UTC timestamp once. That Date is
 * formatted twice through Constants.formatDateToString, once for the date and once for the time;
 * no click handling is set up here.
 */
package com.dalvovo.fifalivescore.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TodayListAdapter extends RecyclerView.Adapter<TodayListAdapter.TodayListViewHolder>{

    /**
     * Holds the caller's own list, not a copy, so binds and getItemCount see later changes made to
     * that list.
     */
    ArrayList<TodayList> todayLists;
    Context mContext;

    /**
     * Unlike the stadium rows, this adapter takes no click listener, so rows react only through
     * the ad views.
     */
    public TodayListAdapter(Context context,ArrayList<TodayList> todayLists){
        this.todayLists=todayLists;
        mContext = context;
    }
    @Override
    public TodayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.todaylist_row,parent,false);

        return new TodayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TodayListViewHolder holder, int position) {
        TodayList todayListModel = todayLists.get(position);
        // A recycled holder first drops the ad of its last bind, loaded or still loading.
        if(holder.nativeAd != null) {
            holder.nativeAd.destroy();
            holder.nativeAd = null;
        }
        holder.nativeAdContainer.removeAllViews();

        // Ad slot rule: even positions 0, 2, 4 and so on get an ad. Position 3 (3 % 2 = 1) gets
        // none, so about half the rows carry one.
        if(position%2 == 0) {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
            // A new ad object is made on every bind of an ad row, even when the same position is
            // bound again, because the previous one was destroyed above.
            NativeAd nativeAd = new NativeAd(mContext, mContext.getString(R.string.fb_native));
            holder.nativeAd = nativeAd;
            nativeAd.setAdListener(new AdListener() {
                // On failure nothing is added, so this row's slot stays visible but empty.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Built only after a successful load, inside this holder's container. That
                    // container was emptied at bind time, so it then holds just this ad.
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.ad_unit_todaymatch, holder.nativeAdContainer, false);
                    holder.nativeAdContainer.addView(adViewLayout);

                    ImageView fb_nativeAdIcon =  adViewLayout.findViewById(R.id.native_ad_icon);
                    TextView fb_nativeAdTitle =  adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView fb_nativeAdMedia =  adViewLayout.findViewById(R.id.native_ad_media);
                    TextView fb_nativeAdSocialContext =  adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView fb_nativeAdBody =  adViewLayout.findViewById(R.id.native_ad_body);
                    Button fb_nativeAdCallToAction =  adViewLayout.findViewById(R.id.native_ad_call_to_action);
                    //Set the data from Nativeads
                    fb_nativeAdTitle.setText(nativeAd.getAdTitle());
                    fb_nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    fb_nativeAdBody.setText(nativeAd.getAdBody());
                    fb_nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    fb_nativeAdMedia.setNativeAd(nativeAd);

                    LinearLayout adChoicesContainer =  adViewLayout.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(fb_nativeAdTitle);
                    clickableViews.add(fb_nativeAdCallToAction);
                    // The container as a whole is registered as the ad's view, while only the two
                    // listed views are passed as clickable.
                    nativeAd.registerViewForInteraction(holder.nativeAdContainer, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loading is asynchronous, so the flags, names and times below are set before
            // onAdLoaded can add the ad.
            nativeAd.loadAd();

        }
        else {
            // Rows without an ad collapse the slot so it takes no space.
            holder.nativeAdContainer.setVisibility(View.GONE);
        }

        // The team name is matched exactly and case-sensitively against 32 names. A name spelled
        // or spaced differently matches no case and leaves flagOne showing whatever image it last
        // had. A null name makes the String switch throw NullPointerException.
        switch (todayListModel.getCountryName1()){
            case "Argentina":
                holder.flagOne.setImageResource(R.drawable.argentina);
                break;
            case  "Iceland":
                holder.flagOne.setImageResource(R.drawable.islandia);
                break;

            case "Peru":
                holder.flagOne.setImageResource(R.drawable.peru);
                break;

            case "Denmark":
                holder.flagOne.setImageResource(R.drawable.dinamarca);
                break;

            case  "Croatia":
                holder.flagOne.setImageResource(R.drawable.croacia);
                break;

            case "Nigeria":
                holder.flagOne.setImageResource(R.drawable.nigeria);
                break;

            case "Costa Rica":
                holder.flagOne.setImageResource(R.drawable.costa_rica);
                break;
            case "Serbia":
                holder.flagOne.setImageResource(R.drawable.servia);
                break;
            case "Germany":
                holder.flagOne.setImageResource(R.drawable.alemanha);
                break;
            case "Mexico":
                holder.flagOne.setImageResource(R.drawable.mexico);
                break;
            case "Brazil":
                holder.flagOne.setImageResource(R.drawable.brasil);
                break;
            case "Switzerland":
                holder.flagOne.setImageResource(R.drawable.suica);
                break;
            case "Saudi Arabia":
                holder.flagOne.setImageResource(R.drawable.arabia_saudita);
                break;
            case "Uruguay":
                holder.flagOne.setImageResource(R.drawable.uruguai);
                break;
            case "Portugal":
                holder.flagOne.setImageResource(R.drawable.portugal);
                break;
            case "Spain":
                holder.flagOne.setImageResource(R.drawable.espanha);
                break;
            case "Morocco":
                holder.flagOne.setImageResource(R.drawable.marrocos);
                break;
            case "Iran":
                holder.flagOne.setImageResource(R.drawable.ira);
                break;
            case "France":
                holder.flagOne.setImageResource(R.drawable.franca);
                break;
            case "Australia":
                holder.flagOne.setImageResource(R.drawable.australia);
                break;
            case "Sweden":
                holder.flagOne.setImageResource(R.drawable.suecia);
                break;
            case "Korea Republic":
                holder.flagOne.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "Belgium":
                holder.flagOne.setImageResource(R.drawable.belgica);
                break;
            case "Panama":
                holder.flagOne.setImageResource(R.drawable.panama);
                break;
            case "Tunisia":
                holder.flagOne.setImageResource(R.drawable.tunisia);
                break;
            case "England":
                holder.flagOne.setImageResource(R.drawable.inglaterra);
                break;
            case "Colombia":
                holder.flagOne.setImageResource(R.drawable.colombia);
                break;
            case "Japan":
                holder.flagOne.setImageResource(R.drawable.japao);
                break;
            case "Poland":
                holder.flagOne.setImageResource(R.drawable.polonia);
                break;
            case "Senegal":
                holder.flagOne.setImageResource(R.drawable.senegal);
                break;
            case "Russia":
                holder.flagOne.setImageResource(R.drawable.russia);
                break;
            case "Egypt":
                holder.flagOne.setImageResource(R.drawable.egito);
                break;
        }

        // The same 32 names map to the same drawables as in the first switch, here for the second
        // team. A team has to appear in both switches to get a flag on either side.
        switch (todayListModel.getCountryName2()) {
            case "Argentina":
                holder.flagTwo.setImageResource(R.drawable.argentina);
                break;
            case "Iceland":
                holder.flagTwo.setImageResource(R.drawable.islandia);
                break;

            case "Peru":
                holder.flagTwo.setImageResource(R.drawable.peru);
                break;

            case "Denmark":
                holder.flagTwo.setImageResource(R.drawable.dinamarca);
                break;

            case "Croatia":
                holder.flagTwo.setImageResource(R.drawable.croacia);
                break;

            case "Nigeria":
                holder.flagTwo.setImageResource(R.drawable.nigeria);
                break;

            case "Costa Rica":
                holder.flagTwo.setImageResource(R.drawable.costa_rica);
                break;
            case "Serbia":
                holder.flagTwo.setImageResource(R.drawable.servia);
                break;
            case "Germany":
                holder.flagTwo.setImageResource(R.drawable.alemanha);
                break;
            case "Mexico":
                holder.flagTwo.setImageResource(R.drawable.mexico);
                break;
            case "Brazil":
                holder.flagTwo.setImageResource(R.drawable.brasil);
                break;
            case "Switzerland":
                holder.flagTwo.setImageResource(R.drawable.suica);
                break;
            case "Saudi Arabia":
                holder.flagTwo.setImageResource(R.drawable.arabia_saudita);
                break;
            case "Uruguay":
                holder.flagTwo.setImageResource(R.drawable.uruguai);
                break;
            case "Portugal":
                holder.flagTwo.setImageResource(R.drawable.portugal);
                break;
            case "Spain":
                holder.flagTwo.setImageResource(R.drawable.espanha);
                break;
            case "Morocco":
                holder.flagTwo.setImageResource(R.drawable.marrocos);
                break;
            case "Iran":
                holder.flagTwo.setImageResource(R.drawable.ira);
                break;
            case "France":
                holder.flagTwo.setImageResource(R.drawable.franca);
                break;
            case "Australia":
                holder.flagTwo.setImageResource(R.drawable.australia);
                break;
            case "Sweden":
                holder.flagTwo.setImageResource(R.drawable.suecia);
                break;
            case "Korea Republic":
                holder.flagTwo.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "Belgium":
                holder.flagTwo.setImageResource(R.drawable.belgica);
                break;
            case "Panama":
                holder.flagTwo.setImageResource(R.drawable.panama);
                break;
            case "Tunisia":
                holder.flagTwo.setImageResource(R.drawable.tunisia);
                break;
            case "England":
                holder.flagTwo.setImageResource(R.drawable.inglaterra);
                break;
            case "Colombia":
                holder.flagTwo.setImageResource(R.drawable.colombia);
                break;
            case "Japan":
                holder.flagTwo.setImageResource(R.drawable.japao);
                break;
            case "Poland":
                holder.flagTwo.setImageResource(R.drawable.polonia);
                break;
            case "Senegal":
                holder.flagTwo.setImageResource(R.drawable.senegal);
                break;
            case "Russia":
                holder.flagTwo.setImageResource(R.drawable.russia);
                break;
            case "Egypt":
                holder.flagTwo.setImageResource(R.drawable.egito);
                break;
        }
        // Names are shown as given, so a team with no matching flag case still shows its name.
        holder.txtcon1.setText(todayListModel.getCountryName1());
        holder.txtcon2.setText(todayListModel.getCountryName2());


        // Expected in the form yyyy-MM-dd'T'HH:mm:ss'Z', such as "...T15:00:00Z".
        String orgin_date = todayListModel.getDateTime();
        Log.d("MyLog", "\n original Date is " + orgin_date);
        // The trailing Z is quoted, so it is matched as a plain letter and not read as a zone. The
        // parsed time is taken as UTC, the zone the feed writes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Stays null if parsing fails, and that null is what both format calls below then receive.
        Date date = null;
        try {
            // parse starts at the beginning and may ignore trailing text, so extra characters
            // after the Z do not fail it. The format is lenient by default, so an out-of-range
            // field such as month 13 rolls over into the next year. A missing field or a wrong
            // separator throws ParseException.
            date = sdf.parse(orgin_date);
        } catch (ParseException e) {
            // The failure is only logged; the bind goes on with date still null.
            e.printStackTrace();
            Log.d("MyLog", "onBindViewHolder: "+e.getMessage());
        }
        // convert Date to string
        holder.txtDate.setText(Constants.formatDateToString(date, "dd MMM yyyy", "IST"));


        // The kick-off time is shown in IST like the date, so "...T15:00:00Z" becomes "20:30".
        holder.txtTime.setText(Constants.formatDateToString(date, "HH:mm", "IST"));
    }

    @Override
    public int getItemCount() {
        // Counts only match rows, because ads sit inside match rows and add no items of their own.
        return todayLists.size();
    }

    /**
     * Caches a row's views once per inflation. nativeAd carries the ad of the most recent bind so
     * the next bind of this holder can destroy it.
     */
    public class TodayListViewHolder extends RecyclerView.ViewHolder{
            LinearLayout nativeAdContainer;
            NativeAd nativeAd;
            CardView cardView;
            ImageView flagOne,flagTwo;
            TextView txtcon1,txtcon2,txtDate,txtTime,txtvenue,txtlocation;

        public TodayListViewHolder(View itemView) {
            super(itemView);

            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            cardView = itemView.findViewById(R.id.cardView);
            flagOne = itemView.findViewById(R.id.flagOne);
            flagTwo = itemView.findViewById(R.id.flagTwo);
            txtcon1 = itemView.findViewById(R.id.txtcon1);
            txtcon2 = itemView.findViewById(R.id.txtcon2);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTime = itemView.findViewById(R.id.txtTime);

        }
    }
}
