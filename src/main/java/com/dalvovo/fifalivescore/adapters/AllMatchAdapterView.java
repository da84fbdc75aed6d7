/*
 * Binds each AllMatchModel to an all_match_row in a RecyclerView. The home and away country names
 * pick the two flag images, and the UTC timestamp is parsed once, then formatted into the date and
 * time text. The winner line depends on the static AllMatchesFragment.IsCompleted flag, which is
 * read at bind time. Rows at positions 0, 5, 10 and so on also load a native ad into a container
 * inside the same row, so ads add no items to the count. Each holder keeps the ad it started, and
 * the next bind of that holder destroys that ad and clears the container first.
 */
package com.dalvovo.fifalivescore.adapters;

import android.content.Context;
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
import com.dalvovo.fifalivescore.fragments.AllMatchesFragment;
import com.dalvovo.fifalivescore.models.AllMatchModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AllMatchAdapterView extends RecyclerView.Adapter<AllMatchAdapterView.Allholder> {

    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;

    /**
     * Held by reference, not copied: changes the caller makes appear only after it notifies the
     * adapter, since getItemCount and onBindViewHolder read this list directly.
     */
    ArrayList<AllMatchModel> allMatchModelArrayList;
    /**
     * Used to inflate rows and ad layouts, to build each NativeAd and to read its placement
     * string.
     */
    Context mContext;

    /**
     * Stores both arguments without copying or checks; nothing is bound until the RecyclerView
     * asks for rows.
     */
    public AllMatchAdapterView(Context context, ArrayList<AllMatchModel> allMatchModelArrayList) {
        this.allMatchModelArrayList = allMatchModelArrayList;
        mContext = context;
    }


    @Override
    public Allholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row whatever viewType is; the ad container is part of that
        // layout and is shown or hidden in onBindViewHolder.
        View v = LayoutInflater.from( mContext ).inflate( R.layout.all_match_row, parent, false );
        return new Allholder( v );
    }

    @Override
    public void onBindViewHolder(final Allholder holder, int position) {
        final AllMatchModel allMatchModel = allMatchModelArrayList.get( position );

        // A switch on a String matches exact, case-sensitive text, and a null country name would
        // throw NullPointerException. A name with no case leaves flagOne showing whatever image
        // the layout or the holder's previous bind set.
        switch (allMatchModel.getHome_team_country()) {
            case "Argentina":
                holder.flagOne.setImageResource( R.drawable.argentina );
                break;
            case "Iceland":
                holder.flagOne.setImageResource( R.drawable.islandia );
                break;
            case "Peru":
                holder.flagOne.setImageResource( R.drawable.peru );
                break;
            case "Denmark":
                holder.flagOne.setImageResource( R.drawable.dinamarca );
                break;
            case "Croatia":
                holder.flagOne.setImageResource( R.drawable.croacia );
                break;
            case "Nigeria":
                holder.flagOne.setImageResource( R.drawable.nigeria );
                break;
            case "Costa Rica":
                holder.flagOne.setImageResource( R.drawable.costa_rica );
                break;
            case "Serbia":
                holder.flagOne.setImageResource( R.drawable.servia );
                break;
            case "Germany":
                holder.flagOne.setImageResource( R.drawable.alemanha );
                break;
            case "Mexico":
                holder.flagOne.setImageResource( R.drawable.mexico );
                break;
            case "Brazil":
                holder.flagOne.setImageResource( R.drawable.brasil );
                break;
            case "Switzerland":
                holder.flagOne.setImageResource( R.drawable.suica );
                break;
            case "Saudi Arabia":
                holder.flagOne.setImageResource( R.drawable.arabia_saudita );
                break;
            case "Uruguay":
                holder.flagOne.setImageResource( R.drawable.uruguai );
                break;
            case "Portugal":
                holder.flagOne.setImageResource( R.drawable.portugal );
                break;
            case "Spain":
                holder.flagOne.setImageResource( R.drawable.espanha );
                break;
            case "Morocco":
                holder.flagOne.setImageResource( R.drawable.marrocos );
                break;
            case "Iran":
                holder.flagOne.setImageResource( R.drawable.ira );
                break;
            case "France":
                holder.flagOne.setImageResource( R.drawable.franca );
                break;
            case "Australia":
                holder.flagOne.setImageResource( R.drawable.australia );
                break;
            case "Sweden":
                holder.flagOne.setImageResource( R.drawable.suecia );
                break;
            case "Korea Republic":
                holder.flagOne.setImageResource( R.drawable.coreia_do_sul );
                break;
            case "Belgium":
                holder.flagOne.setImageResource( R.drawable.belgica );
                break;
            case "Panama":
                holder.flagOne.setImageResource( R.drawable.panama );
                break;
            case "Tunisia":
                holder.flagOne.setImageResource( R.drawable.tunisia );
                break;
            case "England":
                holder.flagOne.setImageResource( R.drawable.inglaterra );
                break;
            case "Colombia":
                holder.flagOne.setImageResource( R.drawable.colombia );
                break;
            case "Japan":
                holder.flagOne.setImageResource( R.drawable.japao );
                break;
            case "Poland":
                holder.flagOne.setImageResource( R.drawable.polonia );
                break;
            case "Senegal":
                holder.flagOne.setImageResource( R.drawable.senegal );
                break;
            case "Russia":
                holder.flagOne.setImageResource( R.drawable.russia );
                break;
            case "Egypt":
                holder.flagOne.setImageResource( R.drawable.egito );
                break;
        }

        // Uses the same name-to-drawable table as the home switch, applied to flagTwo.
        // PointTableAdapter maps three-letter codes to these same drawables, so adding a country
        // means adding a case to all three switches.
        switch (allMatchModel.getAway_team_country()) {
            case "Argentina":
                holder.flagTwo.setImageResource( R.drawable.argentina );
                break;
            case "Iceland":
                holder.flagTwo.setImageResource( R.drawable.islandia );
                break;
            case "Peru":
                holder.flagTwo.setImageResource( R.drawable.peru );
                break;
            case "Denmark":
                holder.flagTwo.setImageResource( R.drawable.dinamarca );
                break;
            case "Croatia":
                holder.flagTwo.setImageResource( R.drawable.croacia );
                break;
            case "Nigeria":
                holder.flagTwo.setImageResource( R.drawable.nigeria );
                break;
            case "Costa Rica":
                holder.flagTwo.setImageResource( R.drawable.costa_rica );
                break;
            case "Serbia":
                holder.flagTwo.setImageResource( R.drawable.servia );
                break;
            case "Germany":
                holder.flagTwo.setImageResource( R.drawable.alemanha );
                break;
            case "Mexico":
                holder.flagTwo.setImageResource( R.drawable.mexico );
                break;
            case "Brazil":
                holder.flagTwo.setImageResource( R.drawable.brasil );
                break;
            case "Switzerland":
                holder.flagTwo.setImageResource( R.drawable.suica );
                break;
            case "Saudi Arabia":
                holder.flagTwo.setImageResource( R.drawable.arabia_saudita );
                break;
            case "Uruguay":
                holder.flagTwo.setImageResource( R.drawable.uruguai );
                break;
            case "Portugal":
                holder.flagTwo.setImageResource( R.drawable.portugal );
                break;
            case "Spain":
                holder.flagTwo.setImageResource( R.drawable.espanha );
                break;
            case "Morocco":
                holder.flagTwo.setImageResource( R.drawable.marrocos );
                break;
            case "Iran":
                holder.flagTwo.setImageResource( R.drawable.ira );
                break;
            case "France":
                holder.flagTwo.setImageResource( R.drawable.franca );
                break;
            case "Australia":
                holder.flagTwo.setImageResource( R.drawable.australia );
                break;
            case "Sweden":
                holder.flagTwo.setImageResource( R.drawable.suecia );
                break;
            case "Korea Republic":
                holder.flagTwo.setImageResource( R.drawable.coreia_do_sul );
                break;
            case "Belgium":
                holder.flagTwo.setImageResource( R.drawable.belgica );
                break;
            case "Panama":
                holder.flagTwo.setImageResource( R.drawable.panama );
                break;
            case "Tunisia":
                holder.flagTwo.setImageResource( R.drawable.tunisia );
                break;
            case "England":
                holder.flagTwo.setImageResource( R.drawable.inglaterra );
                break;
            case "Colombia":
                holder.flagTwo.setImageResource( R.drawable.colombia );
                break;
            case "Japan":
                holder.flagTwo.setImageResource( R.drawable.japao );
                break;
            case "Poland":
                holder.flagTwo.setImageResource( R.drawable.polonia );
                break;
            case "Senegal":
                holder.flagTwo.setImageResource( R.drawable.senegal );
                break;
            case "Russia":
                holder.flagTwo.setImageResource( R.drawable.russia );
                break;
            case "Egypt":
                holder.flagTwo.setImageResource( R.drawable.egito );
                break;
        }

        // The names are shown as text whether or not a flag case matched.
        holder.txtcon1.setText( allMatchModel.getHome_team_country() );
        holder.txtcon2.setText( allMatchModel.getAway_team_country() );


        Log.d( "MyLog", "\n original Date is " + allMatchModel.getDatetime() );
        // Expects text shaped like "yyyy-MM-ddTHH:mm:ssZ", with T and Z matched as literals, and
        // reads it as UTC. On ParseException the error is logged and date stays null.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
        sdf.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        // Starts as null, so a failed parse still reaches the formatting calls below, which then
        // receive null.
        Date date = null;
        try {
            date = sdf.parse( allMatchModel.getDatetime() );
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d( "MyLog", "onBindViewholder: " + e.getMessage() );
        }

        // Converted from UTC to IST, which is 5:30 ahead, so a kickoff at or after 18:30 UTC shows
        // the next calendar day here; for example, 19:00Z becomes 00:30 on the following day.
        holder.txtDate.setText( Constants.formatDateToString( date, "dd MMM yyyy", "IST" ) );
        // The time is shown in IST too, so "...T15:00:00Z" shows "20:30".
        holder.txtTime.setText( Constants.formatDateToString( date, "HH:mm", "IST" ) );
        // Set first and then overwritten below while IsCompleted is false, so that static flag,
        // not the model, decides whether any winner text is seen.
        holder.txtWinner.setText( allMatchModel.getWinner() );

        // The flag is checked on every bind, so rows bound after it changes show the new state,
        // while rows already on screen keep their old text until they are rebound.
        if (!AllMatchesFragment.IsCompleted) {
            holder.txtWinner.setText( "Coming Soon" );
        }

        // A recycled holder first drops the ad of its last bind, loaded or still loading.
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
            holder.nativeAd = null;
        }
        // Removes the ad layout that a previous bind inflated into this holder, before this bind
        // decides whether to show a new one.
        holder.nativeAdContainer.removeAllViews();

        // Ad slots follow adapter position: with 12 matches, positions 0, 5 and 10 each start a
        // load, and they do so again every time those rows are bound.
        if (position % 5 == 0) {
            holder.nativeAdContainer.setVisibility( View.VISIBLE );
            // The placement ID comes from the fb_native string resource; each bind of an ad slot
            // makes a new NativeAd.
            final NativeAd nativeAd = new NativeAd( mContext, mContext.getString( R.string.fb_native ) );
            // Stored before loading so the next bind of this holder can destroy it, even while it
            // is still loading.
            holder.nativeAd = nativeAd;
            nativeAd.setAdListener( new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Inflated with the container as parent so it gets the right layout params,
                    // but not attached; it is then added by hand once.
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from( mContext ).inflate( R.layout.ad_unit, holder.nativeAdContainer, false );
                    holder.nativeAdContainer.addView( adViewLayout );

                    ImageView nativeAdIcon = adViewLayout.findViewById( R.id.native_ad_icon );
                    TextView nativeAdTitle = adViewLayout.findViewById( R.id.native_ad_title );
                    MediaView nativeAdMedia = adViewLayout.findViewById( R.id.native_ad_media );
                    TextView nativeAdSocialContext = adViewLayout.findViewById( R.id.native_ad_social_context );
                    TextView nativeAdBody = adViewLayout.findViewById( R.id.native_ad_body );
                    Button nativeAdCallToAction = adViewLayout.findViewById( R.id.native_ad_call_to_action );

                    // The text fields are filled only after the load, when the ad's title, social
                    // context, body and call-to-action are available.
                    nativeAdTitle.setText( nativeAd.getAdTitle() );
                    nativeAdSocialContext.setText( nativeAd.getAdSocialContext() );
                    nativeAdBody.setText( nativeAd.getAdBody() );
                    nativeAdCallToAction.setText( nativeAd.getAdCallToAction() );


                    // The media view renders the ad's media from the same NativeAd object.
                    nativeAdMedia.setNativeAd( nativeAd );

                    LinearLayout addchoices = adViewLayout.findViewById( R.id.ad_choices_container );
                    AdChoicesView adChoicesView = new AdChoicesView( mContext, nativeAd, true );
                    // The AdChoicesView goes into its own ad_choices_container inside the inflated
                    // layout.
                    addchoices.addView( adChoicesView );

                    Log.e( "native_ad_container", "native_ad_container" );
                    // Only the title and the call-to-action button are registered as clickable,
                    // with the whole container as the ad view.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add( nativeAdTitle );
                    clickableViews.add( nativeAdCallToAction );
                    nativeAd.registerViewForInteraction( holder.nativeAdContainer, clickableViews );
                    Log.e( "native_ad_container", "native_ad_container" );
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            } );
            // Returns before the ad arrives; the listener above fills the row when it does.
            nativeAd.loadAd();
        } else {
            // GONE rather than INVISIBLE, so rows without an ad take no space for the container.
            holder.nativeAdContainer.setVisibility( View.GONE );
        }
    }

    @Override
    public int getItemCount() {
        // Counts matches only; ad positions reuse match rows and add nothing to the count.
        return allMatchModelArrayList.size();
    }

    class Allholder extends RecyclerView.ViewHolder {
        /**
         * txtcon1 and txtcon2 hold the home and away names, matching flagOne and flagTwo.
         */
        TextView txtcon1, txtcon2, txtDate, txtTime, txtWinner;
        ImageView flagOne, flagTwo;
        LinearLayout nativeAdContainer;
        /**
         * Null when the last bind of this row had no ad, or after a later bind has destroyed the
         * ad.
         */
        NativeAd nativeAd;

        public Allholder(View itemView) {
            super( itemView );
            // Each ID must exist in all_match_row, because the bind code uses these views without
            // null checks.
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container); //added for FB ads
            flagOne = itemView.findViewById( R.id.flagOne );
            flagTwo = itemView.findViewById( R.id.flagTwo );
            txtcon1 = itemView.findViewById( R.id.txtcon1 );
            txtcon2 = itemView.findViewById( R.id.txtcon2 );
            txtDate = itemView.findViewById( R.id.txtDate );
            txtTime = itemView.findViewById( R.id.txtTime );
            txtWinner = itemView.findViewById( R.id.txtWinner );
        }
    }
}
