/*
 * Fills a RecyclerView of stadium rows, each with a stadium name, a city and an image, and puts a
 * native ad slot in every third row. onCreateViewHolder inflates stadium_row, and the holder
 * caches its views. onBindViewHolder first clears any ad left from the holder's previous bind. For
 * positions 0, 3, 6 and so on it then starts a new ad load, whose view is built later, in the load
 * callback, inside that holder's container. Finally it fills the text and image and routes taps on
 * the marker icon to the ItemClickListener given at construction.
 */
package com.dalvovo.fifalivescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.models.StadiumModel;

import java.util.ArrayList;
import java.util.List;

public class StadiumAdapter extends RecyclerView.Adapter<StadiumAdapter.StadiumViewHolder> {
    /**
     * Holds the caller's own list, not a copy; binds and getItemCount read it directly, so later
     * changes to that list show up in later binds and counts.
     */
    ArrayList<StadiumModel> stadiumModels;
    Context mContext;
    /**
     * Called with no null check when a marker is tapped, so it must be non-null whenever rows are
     * shown.
     */
    ItemClickListener itemClickListener;

    public StadiumAdapter(Context mContext, ArrayList<StadiumModel> stadiumModels,ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.stadiumModels = stadiumModels;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public StadiumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.stadium_row, parent, false);
        return new StadiumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StadiumViewHolder holder, int position) {
        StadiumModel stadiumModel = stadiumModels.get(position);

        // A recycled holder first drops the ad of its last bind, loaded or still loading.
        if(holder.nativeAd != null) {
            holder.nativeAd.destroy();
            holder.nativeAd = null;
        }
        holder.nativeAdContainer.removeAllViews();

        // Ad slot rule: positions 0, 3, 6 and so on get an ad. Position 8 gets none (8 % 3 = 2),
        // while 9 does.
        if(position%3 == 0) {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
            NativeAd nativeAd = new NativeAd(mContext, mContext.getString(R.string.fb_native));
            // Stored on the holder so the next bind of this same holder can destroy it before
            // reuse.
            holder.nativeAd = nativeAd;
            nativeAd.setAdListener(new AdListener() {
                // On failure nothing is added, so this row's slot stays visible but empty.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad layout is built only once loading succeeds, inside this holder's
                    // container. That container was emptied at bind time, so it then holds just
                    // this ad.
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.ad_unit_stadium_row, holder.nativeAdContainer, false);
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
                    // The whole container is registered as the ad's view, not just the inflated
                    // adViewLayout.
                    nativeAd.registerViewForInteraction(holder.nativeAdContainer, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loading is asynchronous, so the row text and image below are set before onAdLoaded
            // can add the ad.
            nativeAd.loadAd();

        }
        else {
            // Rows without an ad collapse the slot so it takes no space in the row.
            holder.nativeAdContainer.setVisibility(View.GONE);
        }

        holder.tvStadiumName.setText(stadiumModel.getStadiumName());
        holder.tvCityName.setText(stadiumModel.getCityName());
        // The ninth row (position 8) uses a bundled drawable instead of the model's image.
        // A Glide load still pending from the holder's last bind is cancelled first.
        if(position==8){
            Glide.clear(holder.imgCountryFlag);
            holder.imgCountryFlag.setImageResource(R.drawable.mordovia_arena_saransk);
        }
        else {
            // Glide shows the argentina drawable until the model's image has loaded into the view.
            Glide.with(mContext).load(stadiumModel.getStadiumImage()).placeholder(R.drawable.argentina).into(holder.imgCountryFlag);
        }
        // A new listener is set on each bind and captures this bind's position, which is passed on
        // as the row index.
        holder.imgMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              itemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return stadiumModels.size();
    }

    /**
     * Caches a row's views once per inflation so binds need no lookups. nativeAd carries the ad
     * from the most recent bind across recycling.
     */
    public class StadiumViewHolder extends RecyclerView.ViewHolder{
        LinearLayout nativeAdContainer;
        NativeAd nativeAd;
        ImageView imgCountryFlag,imgMarker;
        TextView tvStadiumName,tvCityName;
        public StadiumViewHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            imgCountryFlag=itemView.findViewById(R.id.imgCountryFlag);
            imgMarker=itemView.findViewById(R.id.imgMarker);
            tvStadiumName=itemView.findViewById(R.id.tvStadiumName);
            tvCityName=itemView.findViewById(R.id.tvCityName);
        }
    }
    /**
     * Callback for marker taps; position indexes the same list passed to the constructor.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
