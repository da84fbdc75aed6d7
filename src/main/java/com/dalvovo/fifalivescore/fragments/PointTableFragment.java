/*
 * Shows a standings table for one group, picked from eight tabs A to H, with a native ad in its
 * own container. Each tab click stores its letter in the static Group and redraws the tabs so only
 * that one looks selected. If the network is up, it then fetches the results of all groups as one
 * JSON array. The reply is filtered to the entry whose letter equals Group, and its teams become
 * TeamDataModel rows in the list. onResume goes back to group A and reloads. The ad is requested
 * when the view is created online and destroyed with the view, and pending requests are cancelled
 * in onDestroy.
 */
package com.dalvovo.fifalivescore.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.listviewadapter.PointTableListAdapter;
import com.dalvovo.fifalivescore.models.TeamDataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTableFragment extends Fragment {

    ListView recyclerView;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them. The
     * reply filter reads it when the reply arrives, not when the request was sent, so a tab
     * clicked in between decides which group an earlier reply shows.
     */
    public static String Group = "A";
    /**
     * Backing list of the table adapter; cleared at the start of each reply, then refilled with
     * the chosen group's teams.
     */
    ArrayList<TeamDataModel> teamDataModels;
    PointTableListAdapter pointTableAdapter;
    ImageView imgError;
    /**
     * Wraps the table; it is hidden while the error image shows offline, and every fetch makes it
     * visible again.
     */
    LinearLayout layoutContainer;
    TextView groupATab, groupBTab, groupCTab, groupDTab, groupFTab, groupGTab, groupHTab, groupETab ;
    private LinearLayout nativeAdContainer;
    private LinearLayout adViewLayout;
    /**
     * Held as a field so the listener can fill the layout from it and onDestroyView can destroy
     * it; it stays null when the view was created offline.
     */
    NativeAd nativeAd;
    private AdView mAdView;
    RequestQueue requestQueue;

    @TargetApi(21)
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_table, container, false);

        nativeAdContainer = view.findViewById(R.id.native_ad_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off for the list; the call exists only from API 21, which the
        // @TargetApi(21) on this method declares.
        recyclerView.setNestedScrollingEnabled(false);
        layoutContainer = view.findViewById(R.id.layoutContainer);
        imgError = view.findViewById(R.id.imgError);
        teamDataModels = new ArrayList<>();

        groupATab = view.findViewById(R.id.txtaa);
        groupBTab = view.findViewById(R.id.txtbb);
        groupCTab = view.findViewById(R.id.txtcc);
        groupDTab = view.findViewById(R.id.txtdd);
        groupETab = view.findViewById(R.id.txtee);
        groupFTab = view.findViewById(R.id.txtff);
        groupGTab = view.findViewById(R.id.txtgg);
        groupHTab = view.findViewById(R.id.txthh);

        // Reset all tabs first, then invert tab A's colours; in the other order, SetBackground
        // would erase the highlight.
        SetBackground();
        groupATab.setTextColor(getResources().getColor(R.color.txtback));
        groupATab.setBackgroundColor(getResources().getColor(R.color.txtcolor));

        // The ad is requested only on this online path, so a view created offline loads no ad and
        // leaves nativeAd null.
        if(Constants.isNetworkAvailable(getActivity())) {
            loadFbNativeAd();
            fetchPointTableData();
        }else{
            imgError.setVisibility(View.VISIBLE);
            layoutContainer.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
        }

        // Each of the eight tab listeners runs the same steps: set the letter, reset every tab,
        // highlight the clicked one, then fetch or show the offline state. Only the letter and the
        // tab differ; tapping groupETab sets Group to "E".
        groupATab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "A";
                SetBackground();
                groupATab.setTextColor(getResources().getColor(R.color.txtback));
                groupATab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                // Offline, Group and the highlight have already changed, so the tabs show the new
                // choice while the table is hidden behind the error image.
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        groupBTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "B";
                SetBackground();
                groupBTab.setTextColor(getResources().getColor(R.color.txtback));
                groupBTab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        groupCTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "C";
                SetBackground();
                groupCTab.setTextColor(getResources().getColor(R.color.txtback));
                groupCTab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        groupDTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "D";
                SetBackground();
                groupDTab.setTextColor(getResources().getColor(R.color.txtback));
                groupDTab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        groupETab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "E";
                SetBackground();
                groupETab.setTextColor(getResources().getColor(R.color.txtback));
                groupETab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        groupFTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "F";
                SetBackground();
                groupFTab.setTextColor(getResources().getColor(R.color.txtback));
                groupFTab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        groupGTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "G";
                SetBackground();
                groupGTab.setTextColor(getResources().getColor(R.color.txtback));
                groupGTab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Last of the eight listeners; a further group would need its own TextView field, view
        // lookup, listener and lines in SetBackground.
        groupHTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Group = "H";
                SetBackground();
                groupHTab.setTextColor(getResources().getColor(R.color.txtback));
                groupHTab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                if (Constants.isNetworkAvailable(getActivity())) {
                    fetchPointTableData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    layoutContainer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    /**
     * Puts every tab in the unselected look, background txtback with text txtcolor. Callers then
     * swap the two colours on one tab to mark it, so only that tab looks selected.
     */
    private void SetBackground(){
        groupATab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupBTab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupCTab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupDTab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupETab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupFTab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupGTab.setBackgroundColor(getResources().getColor(R.color.txtback));
        groupHTab.setBackgroundColor(getResources().getColor(R.color.txtback));

        groupATab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupBTab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupCTab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupDTab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupETab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupFTab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupGTab.setTextColor(getResources().getColor(R.color.txtcolor));
        groupHTab.setTextColor(getResources().getColor(R.color.txtcolor));

    }

    private void fetchPointTableData() {
        imgError.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
        // Made on the first fetch and reused by every tab click and resume after it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The endpoint returns all groups at once, so one kind of request serves every tab, and
        // the choice is made by filtering in onResponse.
        String url = "http://worldcup.sfg.io/teams/group_results";
        final ProgressDialog progressDialog= new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Connecting to Server...");
        // Not cancelable, so the back key cannot close it; only the reply or the error listener
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Cleared on the reply rather than before the request, so the previous group's
                // rows stay in the list until the new data arrives.
                teamDataModels.clear();
                for (int i=0;i< response.length();i++){
                    try {
                        JSONObject jsonObject = (JSONObject) response.get(i);
                        String letter = jsonObject.getString("letter");
                        // Compares with Group as it is at reply time, and other groups' entries
                        // are skipped. With Group "C", only the object whose letter is "C" adds
                        // rows, one per team in ordered_teams, in the order given there.
                        if (letter != null && letter.equals(Group)) {
                            JSONArray jsonArrayTeam = jsonObject.getJSONArray("ordered_teams");
                            for (int k = 0; k < jsonArrayTeam.length(); k++) {
                                JSONObject jsonObjectTeam = jsonArrayTeam.getJSONObject(k);

                                String country = jsonObjectTeam.getString("fifa_code");
                                // Counts are read as ints and turned into text for the model. A
                                // missing or non-numeric field throws JSONException, which ends
                                // this group entry but keeps the teams already added from it.
                                String points = String.valueOf(jsonObjectTeam.getInt("points"));

                                String wins = String.valueOf(jsonObjectTeam.getInt("wins"));
                                String draws = String.valueOf(jsonObjectTeam.getInt("draws"));
                                String losses = String.valueOf(jsonObjectTeam.getInt("losses"));
                                String games_played = String.valueOf(jsonObjectTeam.getInt("games_played"));
                                String goal_differential = String.valueOf(jsonObjectTeam.getInt("goal_differential"));

                                teamDataModels.add(new TeamDataModel(letter, country, points, wins, draws, losses, games_played, goal_differential));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter is set on every reply; if no entry matches Group, the table shows
                // no rows.
                pointTableAdapter = new PointTableListAdapter(getActivity(), teamDataModels);
                recyclerView.setAdapter(pointTableAdapter);
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                // The message may be null, in which case the log reads "Err null".
                Log.d("MyLog","Err "+ error.getMessage());
                progressDialog.dismiss();
            }
        });
        // The tag lets onDestroy cancel every request queued by this fragment.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Replies still pending are dropped with the fragment, so none reaches it once detached, and
     * the queue's threads end.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.cancelAndStop(requestQueue, this);
    }

    /**
     * Every resume returns to group A. When online, the table reloads and tab A is highlighted
     * after SetBackground clears the others. Offline, Group still becomes A, but the tabs and the
     * table are left as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        Group = "A";
        if (Constants.isNetworkAvailable(getActivity())) {
            fetchPointTableData();
            SetBackground();
            groupATab.setTextColor(getResources().getColor(R.color.txtback));
            groupATab.setBackgroundColor(getResources().getColor(R.color.txtcolor));
        }
    }

    /**
     * The ad goes with the view that shows it, so a load still pending never lands.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Shows the container and starts an asynchronous load with the placement id from the fb_native
     * string. The container is filled only when the listener reports a loaded ad.
     */
    private void loadFbNativeAd() {

        nativeAdContainer.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(getActivity(), getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener());
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * An inner class, so it reaches the fragment's nativeAd, container and activity; only
     * onAdLoaded does any work.
     */
    class NativeAdListener implements AdListener{

        /**
         * On a failed load nothing is added, so the container stays visible but holds no ad view.
         */
        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Inflated against the container so it gets its layout params, but not attached until
            // the addView call after it.
            adViewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adViewLayout);
            ImageView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

            // The text fields and the media view are filled from the loaded ad held in the
            // fragment's field.
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdMedia.setNativeAd(nativeAd);

            // Looked up in the whole activity rather than in adViewLayout, so it returns the first
            // view with this id in the activity's hierarchy.
            LinearLayout adChoicesContainer = getActivity().findViewById(R.id.ad_choices_container);

            // The AdChoices marker is added beside the ad content in that container.
            AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // Only the title and the call-to-action button are registered as clickable views of
            // the ad registered on the container.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

}
