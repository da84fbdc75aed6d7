/*
 * Shows eight collapsible groups of teams, along with two banner ads and a native ad. onCreateView
 * creates the ads only when Constants.isNetworkAvailable reports a connection, then finds the
 * eight groups and their eight header rows and makes the fragment the click listener of every
 * header. onClick matches the header's id to the group with the same letter: a visible group plays
 * slide_up and is hidden when that animation ends, and any other group is made visible while
 * slide_down plays. showNativeAd loads the native ad asynchronously and, once it arrives, inflates
 * an ad unit into nativeAdContainer and fills it. onDestroyView destroys the three ad objects when
 * the native ad was created.
 */
package com.dalvovo.fifalivescore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.models.TeamModel;

import java.util.ArrayList;
import java.util.List;

public class TeamsFragment extends Fragment implements View.OnClickListener {

    /**
     * The eight group layouts are the views shown or hidden by onClick; nativeAdContainer is the
     * parent that onAdLoaded fills with the native ad unit.
     */
    LinearLayout nativeAdContainer, layoutGroupA, layoutGroupB, layoutGroupC, layoutGroupD, layoutGroupE, layoutGroupF, layoutGroupG, layoutGroupH;
    /**
     * Header rows for groups A to H; each one is a click target whose id onClick maps to the group
     * with the same letter.
     */
    RelativeLayout layoutA, layoutB, layoutC, layoutD, layoutE, layoutF, layoutG, layoutH;
    ArrayList<TeamModel> teamModelData;
    /**
     * slide_down is loaded once in onCreateView, while slide_up is replaced on every click, so
     * this field always holds the latest click's instance.
     */
    Animation slide_down, slide_up;
    /**
     * Both banners stay null when the device is offline at view creation, just as nativeAd does.
     */
    AdView mAdView1, mAdView2;
    /**
     * Set by showNativeAd and read later by onAdLoaded, to fill the unit, and by onDestroyView, to
     * release it.
     */
    NativeAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_teams, container, false);

        teamModelData = new ArrayList<>();
        // Looked up before the network check because onAdLoaded adds the inflated ad unit into it
        // later, after this method has returned.
        nativeAdContainer = view.findViewById(R.id.native_ad_container);

        // banner ads
        if(Constants.isNetworkAvailable(getActivity())) {
            // The banner is added to its container before loadAd, so it already has a place to
            // draw when the ad arrives; both banners use the same placement string and the fixed
            // 320x50 size.
            mAdView1 = new AdView(getActivity(), getString(R.string.fb_banner), AdSize.BANNER_320_50);
            RelativeLayout adViewContainer = view.findViewById(R.id.adViewContainer);
            adViewContainer.addView(mAdView1);
            mAdView1.loadAd();

            // The second banner repeats the first step for step, in its own container.
            mAdView2 = new AdView(getActivity(), getString(R.string.fb_banner), AdSize.BANNER_320_50);
            RelativeLayout adViewContainer2 = view.findViewById(R.id.adViewContainer2);
            adViewContainer2.addView(mAdView2);
            mAdView2.loadAd();

            // Started last and only while online, so offline the native ad is never requested and
            // nativeAd stays null.
            showNativeAd();
        }

        // slide_down is loaded once and shared by all eight groups. onClick loads a fresh slide_up
        // for each click, so each collapse keeps its own listener.
        slide_down = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);

        // Every header wired below must have a group found here, since onClick reads the group's
        // visibility directly without a null check.
        layoutGroupA = view.findViewById(R.id.layoutGroupA);
        layoutGroupB = view.findViewById(R.id.layoutGroupB);
        layoutGroupC = view.findViewById(R.id.layoutGroupC);
        layoutGroupD = view.findViewById(R.id.layoutGroupD);
        layoutGroupE = view.findViewById(R.id.layoutGroupE);
        layoutGroupF = view.findViewById(R.id.layoutGroupF);
        layoutGroupG = view.findViewById(R.id.layoutGroupG);
        layoutGroupH = view.findViewById(R.id.layoutGroupH);

        layoutA = view.findViewById(R.id.layoutA);
        layoutB = view.findViewById(R.id.layoutB);
        layoutC = view.findViewById(R.id.layoutC);
        layoutD = view.findViewById(R.id.layoutD);
        layoutE = view.findViewById(R.id.layoutE);
        layoutF = view.findViewById(R.id.layoutF);
        layoutG = view.findViewById(R.id.layoutG);
        layoutH = view.findViewById(R.id.layoutH);

        // One listener serves all eight headers, so onClick tells them apart only by view id.
        layoutA.setOnClickListener(this);
        layoutB.setOnClickListener(this);
        layoutC.setOnClickListener(this);
        layoutD.setOnClickListener(this);
        layoutE.setOnClickListener(this);
        layoutF.setOnClickListener(this);
        layoutG.setOnClickListener(this);
        layoutH.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Example: collapsing A and then B in quick succession gives each its own slide_up, so A's
        // end hides only A and B's end hides only B.
        slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        // The eight cases are alike and differ only in which group they toggle, so any change to
        // the behaviour must be made in all of them.
        switch (v.getId()) {
            case R.id.layoutA:
                // Visibility decides the direction: VISIBLE means collapse, while GONE or
                // INVISIBLE means expand.
                if (layoutGroupA.getVisibility() == View.VISIBLE) {
                    layoutGroupA.startAnimation(slide_up);
                    // slide_up is this click's own, so an earlier collapse keeps its listener.
                    // It is attached after startAnimation, but the animation only begins on the
                    // next frame, so onAnimationEnd is still delivered here.
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The group is hidden only once the animation ends, so it keeps its
                            // space while sliding up; hiding it at once would cut the collapse
                            // short.
                            layoutGroupA.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    // The group is made visible right after slide_down is started, and the
                    // animation draws from the next frame, by which point the group is part of the
                    // layout again.
                    layoutGroupA.startAnimation(slide_down);
                    layoutGroupA.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutB:
                // Group B uses the same toggle as group A: collapse through slide_up when visible,
                // expand through slide_down otherwise.
                if (layoutGroupB.getVisibility() == View.VISIBLE) {
                    layoutGroupB.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // This listener closes over group B only, so ending this collapse
                            // never hides another group.
                            layoutGroupB.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupB.startAnimation(slide_down);
                    layoutGroupB.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutC:
                // Group C, same toggle; the direction again depends only on C's visibility when
                // the header is tapped.
                if (layoutGroupC.getVisibility() == View.VISIBLE) {
                    layoutGroupC.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutGroupC.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupC.startAnimation(slide_down);
                    layoutGroupC.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutD:
                // Group D, same toggle; each group is checked and changed independently, so
                // several groups can be open at once.
                if (layoutGroupD.getVisibility() == View.VISIBLE) {
                    layoutGroupD.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutGroupD.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupD.startAnimation(slide_down);
                    layoutGroupD.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutE:
                // Group E, same toggle as the groups above.
                if (layoutGroupE.getVisibility() == View.VISIBLE) {
                    layoutGroupE.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutGroupE.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupE.startAnimation(slide_down);
                    layoutGroupE.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutF:
                // Group F, same toggle as the groups above.
                if (layoutGroupF.getVisibility() == View.VISIBLE) {
                    layoutGroupF.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutGroupF.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupF.startAnimation(slide_down);
                    layoutGroupF.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutG:
                // Group G, same toggle as the groups above.
                if (layoutGroupG.getVisibility() == View.VISIBLE) {
                    layoutGroupG.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutGroupG.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupG.startAnimation(slide_down);
                    layoutGroupG.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutH:
                // Group H, the last of the eight, with the same toggle.
                if (layoutGroupH.getVisibility() == View.VISIBLE) {
                    layoutGroupH.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Animation Not Required
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutGroupH.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Animation Not Required
                        }
                    });

                } else {
                    layoutGroupH.startAnimation(slide_down);
                    layoutGroupH.setVisibility(View.VISIBLE);
                }
                break;

            // Any other id is ignored; only the eight headers register this listener.
            default:
                break;
        }
    }

    /**
     * The ads go with the view that shows them, so a native ad still loading never lands.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // nativeAd is set only on the online path, the same path that creates both banners, so a
        // non-null nativeAd means all three ad objects exist.
        if (nativeAd != null) {
            mAdView1.destroy();
            mAdView2.destroy();
            nativeAd.destroy();
        }
    }

    private void showNativeAd() {

        // Kept in a field so that onDestroyView can destroy it.
        nativeAd = new NativeAd(getActivity(), getString(R.string.fb_native));

        // The listener is set before loadAd, because the outcome of the load is delivered only
        // through these callbacks.
        nativeAd.setAdListener(new AdListener() {
            // A failed load is ignored: the container stays empty and no new request is made.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflated with the container as parent, so the layout params fit it, but not
                // attached; the next line adds it explicitly.
                LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adViewLayout);

                ImageView adIcon =  adViewLayout.findViewById(R.id.native_ad_icon);
                TextView adTitle = adViewLayout.findViewById(R.id.native_ad_title);
                MediaView adMedia = adViewLayout.findViewById(R.id.native_ad_media);
                TextView adSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
                TextView adBody = adViewLayout.findViewById(R.id.native_ad_body);
                Button adCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

                // The title, social context, body and call-to-action texts come from the loaded
                // ad, and the media view is bound to the ad object itself.
                adTitle.setText(nativeAd.getAdTitle());
                adSocialContext.setText(nativeAd.getAdSocialContext());
                adBody.setText(nativeAd.getAdBody());
                adCallToAction.setText(nativeAd.getAdCallToAction());
                adMedia.setNativeAd(nativeAd);

                // The AdChoices view is built from the same ad and goes into its own container
                // inside the unit.
                LinearLayout adChoicesContainer =  adViewLayout.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);
                // The whole container is registered with the ad, but only the two views in the
                // list respond to clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            // Left empty; nothing in this fragment reacts to ad clicks or impressions.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous, so onAdLoaded runs only after onCreateView has returned the
        // view.
        nativeAd.loadAd();
    }

}
