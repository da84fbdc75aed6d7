/*
 * Builds the rows of a stadium list from StadiumModel items and reports taps on a row's marker
 * icon to the caller through ItemClickListener. getView inflates a new row on each call, fills in
 * the stadium and city names, and loads the stadium image with Glide. On every third row, starting
 * at row 0, it also requests a native ad whose view is assembled in the listener's onAdLoaded
 * callback. The NativeAd is kept as the row's tag so it can be destroyed when that view returns as
 * the recycled view.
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

public class StadiumListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflter;
    ArrayList<StadiumModel> stadiumModels;
    /**
     * Supplied by the caller and invoked from each row's marker. It is called without a null
     * check, so it must be set by the time a marker is tapped.
     */
    ItemClickListener itemClickListener;

    public StadiumListAdapter(Context applicationContext, ArrayList<StadiumModel> stadiumModels,
                              ItemClickListener myItemClickListener) {
        this.mContext = applicationContext;
        this.stadiumModels = stadiumModels;
        itemClickListener = myItemClickListener;
        // The inflater is made once and reused for every row. The context is also handed to each
        // NativeAd, to the AdChoicesView and to Glide.
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return stadiumModels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position. getView reads stadiumModels by index instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so the ad container always starts empty and a new
        // ad is requested each time a qualifying row is built.
        // The recycled row is dropped, so the ad it holds is destroyed with it.
        if (view != null && view.getTag() instanceof NativeAd) {
            ((NativeAd) view.getTag()).destroy();
        }
        view = inflter.inflate(R.layout.list_stadium_rows, null);
        ImageView imgCountryFlag = view.findViewById(R.id.imgCountryFlag);
        ImageView imgMarker = view.findViewById(R.id.imgMarker);
        TextView tvStadiumName = view.findViewById(R.id.tvStadiumName);
        TextView tvCityName = view.findViewById(R.id.tvCityName);
        final LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);
        // Positions 0, 3, 6 and 9 get an ad. Position 4 gives 4 % 3 = 1, so its container is
        // hidden with GONE.
        if (position % 3 == 0) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            final NativeAd nativeAd = new NativeAd(mContext, mContext.getString(R.string.fb_native));
            // Stored as the tag so the check at the top of getView can destroy this ad when the
            // view is handed back as the recycled view.
            view.setTag(nativeAd);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Uses the ad_unit_stadium_row layout rather than the match list's ad_unit. It
                    // is inflated without attaching and then added to the container by hand.
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_unit_stadium_row, nativeAdContainer, false);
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
                    // button are passed as clickable views.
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
            nativeAdContainer.setVisibility(View.GONE);
        }


        tvStadiumName.setText(stadiumModels.get(position).getStadiumName());
        tvCityName.setText(stadiumModels.get(position).getCityName());
        // Row 8 always shows the app logo instead of a downloaded image, whatever stadium sits at
        // that position. Every other row loads getStadiumImage through Glide.
        if (position == 8) {
            imgCountryFlag.setImageResource(R.mipmap.logo);
        } else {
            // Glide loads asynchronously into imgCountryFlag and shows the logo as a placeholder
            // until the image arrives.
            Glide.with(mContext).load(stadiumModels.get(position).getStadiumImage())
                    .placeholder(R.mipmap.logo)
                    .into(imgCountryFlag);
        }

        // position is final and captured here, so the listener reports the position this row was
        // built for. Since rows are rebuilt on every getView call, a new listener is attached each
        // time.
        imgMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });

        return view;
    }

    /**
     * Implemented by the caller to learn which stadium row's marker was tapped. The argument is
     * the adapter position, which indexes the same list given to the constructor.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
