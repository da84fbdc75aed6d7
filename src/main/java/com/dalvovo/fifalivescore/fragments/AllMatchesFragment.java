/*
 * Shows football matches in two tabs, completed and upcoming, loaded as one JSON array from a
 * public match feed through Volley. Creating the view, or tapping a tab header whose list is not
 * already shown, runs one fetch. That fetch rebuilds both match lists, then shows only the list
 * picked by the static IsCompleted flag, animates it in and restyles both headers. Without a
 * connection both lists are hidden instead, and an error image and a toast appear. The nested
 * RecyclerView adapter binds one match per row: flag images, a date and time from the UTC
 * timestamp, the winner or a placeholder, and a Facebook native ad on some rows.
 */
package com.dalvovo.fifalivescore.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.listviewadapter.AllMatchListAdapter;
import com.dalvovo.fifalivescore.models.AllMatchModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMatchesFragment extends Fragment {
    /**
     * Tab headers. A tap sets IsCompleted and then refetches, unless that tab's list is already on
     * screen.
     */
    RelativeLayout layCompleted, layFuture;
    /**
     * Despite their names these are ListViews. After a successful fetch exactly one is VISIBLE and
     * the other GONE, and the click handlers test that visibility to skip a refetch of the tab
     * already open.
     */
    ListView recyclerViewCompleted, recyclerViewFuture;
    /**
     * Each fetch refills the completed and future lists from scratch. Completed holds matches
     * whose status is "completed"; future holds every other status.
     */
    ArrayList<AllMatchModel> allMatchModelsFuture, allMatchModelsCompleted,allMatchModelsList;
    AllMatchListAdapter allMatchListAdapter;
    TextView txtcomp,txtfuture;
    /**
     * The header text and arrow views are restyled after each fetch to mark the selected tab.
     * imgError appears only on the offline path and is hidden again at the start of every fetch.
     */
    ImageView imgfuture,imgcomp, imgError;
    /**
     * Created by the first fetch, so it is still null if no fetch has run.
     */
    RequestQueue requestQueue;
    /**
     * Static, so every instance shares it and it outlives a recreated fragment. onResponse reads
     * it when the reply arrives to pick the list to show, and the adapter reads it at bind time
     * for the winner text. It starts false, so the first load shows upcoming matches unless an
     * earlier tab tap set it.
     */
    public static boolean IsCompleted=false;

    /**
     * The framework re-creates fragments through this no-argument constructor, for example after a
     * configuration change, so nothing may be passed in through a constructor.
     */
    public AllMatchesFragment() {
        // Required empty public constructor
    }

    /**
     * The match lists are made anew for every inflated view, so a recreated view stays empty until
     * its own fetch completes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_all_matches, container, false);

        // Both lists exist before any fetch, because fetchAllMatchesData clears them before it
        // fills them.
        allMatchModelsFuture = new ArrayList<>();
        allMatchModelsCompleted = new ArrayList<>();

        recyclerViewCompleted =  view.findViewById(R.id.recyclerCompleted);
        recyclerViewFuture =  view.findViewById(R.id.recyclerFuture);
        layCompleted = view.findViewById(R.id.layCompleted);
        layFuture = view.findViewById(R.id.layFuture);
        txtcomp= view.findViewById(R.id.txtcomp);
        txtfuture= view.findViewById(R.id.txtfuture);
        imgcomp= view.findViewById(R.id.imgcomp);
        imgfuture= view.findViewById(R.id.imgfuture);
        imgError = view.findViewById(R.id.imgError);


        // The first fetch runs only when the device reports a connection and the upcoming list is
        // GONE as inflated. Otherwise both lists are hidden and the error image and toast appear.
        // Which list shows after the fetch depends on IsCompleted, not on this check.
        if(Constants.isNetworkAvailable(getActivity()) && recyclerViewFuture.getVisibility()==View.GONE) {
            fetchAllMatchesData();
        }else{
            recyclerViewFuture.setVisibility(View.GONE);
            recyclerViewCompleted.setVisibility(View.GONE);

            imgError.setVisibility(View.VISIBLE);

            Toast.makeText(getContext(),"Please, Check Network Connection",Toast.LENGTH_SHORT).show();
        }

        // The flag must be set before fetching, because onResponse reads it to choose which list
        // to show. If the completed list is already visible the tap does nothing, which avoids a
        // second round trip for the open tab.
        layCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsCompleted=true;
                if(recyclerViewCompleted.getVisibility()!=View.VISIBLE) {

                    // Offline, the tap takes the same path as startup: both lists are hidden, and
                    // the error image and toast are shown.
                    if(Constants.isNetworkAvailable(getActivity())) {
                        fetchAllMatchesData();
                    }else{
                        recyclerViewFuture.setVisibility(View.GONE);
                        recyclerViewCompleted.setVisibility(View.GONE);

                        imgError.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),"Please, Check Network Connection",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Mirrors the completed header: it clears the flag so the reply fills the upcoming list,
        // and it skips the fetch when that list is already visible.
        layFuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsCompleted=false;

                if(recyclerViewFuture.getVisibility()!=View.VISIBLE) {
                    if(Constants.isNetworkAvailable(getActivity())) {
                        fetchAllMatchesData();
                    }else{
                        recyclerViewFuture.setVisibility(View.GONE);
                        recyclerViewCompleted.setVisibility(View.GONE);
                        imgError.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),"Please, Check Network Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }
    /**
     * The lists are cleared first, so a failed request leaves both ArrayLists empty. A successful
     * one refills them entirely from the reply.
     */
    private void fetchAllMatchesData() {
        imgError.setVisibility(View.GONE);
        allMatchModelsCompleted.clear();
        allMatchModelsFuture.clear();

        // One request queue, made at the first fetch, serves every later one. Each tab switch
        // still hits the network again.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // The endpoint returns a JSON array of match objects. Seven string fields are read from
        // each one below.
        String url = "https://worldcup.sfg.io/matches";
        // The dialog cannot be cancelled, and it covers the screen until the success or the error
        // listener dismisses it, so each finished request removes it. Volley runs both listeners
        // on the main thread, which is why they may touch views directly.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Connecting to Server...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Each element must carry all seven keys. getString throws JSONException for a
                // missing key, and the catch then skips only that match and keeps the rest. For
                // example, an entry without "winner" is logged and left out of both lists.
                for (int i = 0; i < response.length(); i++) {

                    try {
                        JSONObject jsonObject = (JSONObject) response.get(i);

                        String venue = jsonObject.getString("venue");
                        String location = jsonObject.getString("location");
                        String status = jsonObject.getString("status");
                        String home_team_country = jsonObject.getString("home_team_country");
                        String away_team_country = jsonObject.getString("away_team_country");
                        String datetime = jsonObject.getString("datetime");
                        String winner = jsonObject.getString("winner");

                        // Only the exact, case-sensitive value "completed" goes to the completed
                        // list. Any other status value lands in the future list.
                        if(status!=null && status.equals("completed"))
                            allMatchModelsCompleted.add(new AllMatchModel( venue,
                                 location,  status,  home_team_country,
                                 away_team_country, datetime,winner));
                        else
                            allMatchModelsFuture.add(new AllMatchModel( venue,
                                    location,  status,  home_team_country,
                                    away_team_country, datetime,winner));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The dialog is dismissed before the list is built, so the entry animation plays
                // without the dialog covering it.
                progressDialog.dismiss();
                // The flag is read now, when the reply arrives, not when the request was made.
                if(IsCompleted) {
                    // Each fetch builds a new adapter over the freshly filled list. The list
                    // starts fully transparent and scaled to zero, then grows to full size and
                    // opacity over 300 ms.
                    recyclerViewCompleted.setAdapter(new AllMatchListAdapter( getContext(), allMatchModelsCompleted));
                    recyclerViewCompleted.setVisibility(View.VISIBLE);
                    recyclerViewCompleted.setAlpha(0f);
                    recyclerViewCompleted.setScaleX(0);
                    recyclerViewCompleted.setScaleY(0);
                    recyclerViewCompleted.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();

                    // Hiding the other list keeps exactly one list VISIBLE, which the click
                    // handlers rely on.
                    recyclerViewFuture.setVisibility(View.GONE);

                    // The selected header gets a txtcolor background with txtback text, and the
                    // other header gets colorBack with txtcolor text. The else branch swaps the
                    // two. Here the completed header shows the up arrow and the upcoming arrow is
                    // hidden.
                    layFuture.setBackgroundColor(getResources().getColor(R.color.colorBack));
                    txtfuture.setTextColor(getResources().getColor(R.color.txtcolor));
                    imgfuture.setVisibility(View.GONE);
                    imgcomp.setVisibility(View.VISIBLE);
                    layCompleted.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                    txtcomp.setTextColor(getResources().getColor(R.color.txtback));
                    imgcomp.setBackgroundResource(R.drawable.up_arrow);
                }
                else
                {
                    // Mirrors the branch above for upcoming matches: the same animation, the
                    // completed list hidden, and the down arrow shown on the upcoming header.
                    recyclerViewFuture.setAdapter(new AllMatchListAdapter( getContext(), allMatchModelsFuture));
                    recyclerViewFuture.setVisibility(View.VISIBLE);
                    recyclerViewFuture.setAlpha(0f);
                    recyclerViewFuture.setScaleX(0);
                    recyclerViewFuture.setScaleY(0);
                    recyclerViewFuture.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();

                    recyclerViewCompleted.setVisibility(View.GONE);

                    imgfuture.setVisibility(View.VISIBLE);

                    layFuture.setBackgroundColor(getResources().getColor(R.color.txtcolor));
                    txtfuture.setTextColor(getResources().getColor(R.color.txtback));
                    imgfuture.setBackgroundResource(R.drawable.down_arrow);

                    layCompleted.setBackgroundColor(getResources().getColor(R.color.colorBack));
                    txtcomp.setTextColor(getResources().getColor(R.color.txtcolor));
                    imgcomp.setVisibility(View.GONE);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only a toast appears and the dialog goes away. The lists were already cleared,
                // and no view visibility or header style is changed here.
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        // Tagging each request with the fragment lets onDestroy cancel all the requests this
        // fragment queued.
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
        // The queue passed here is still null when no fetch ever ran, for instance when the
        // fragment was created and used only while offline.
        Constants.cancelAndStop(requestQueue, this);
    }

    /**
     * A non-static inner class, so it reaches the enclosing fragment for getString and the static
     * flag. It keeps the list reference it is given and reads it on every bind. Each position is
     * one match row; ad rows are the same row with their ad container shown.
     */
    public class AllMatchAdapter extends RecyclerView.Adapter<AllMatchAdapter.AllMatchViewHolder> {
        private static final int AD_TYPE = 1;
        private static final int CONTENT_TYPE = 2;

        ArrayList<AllMatchModel> allMatchModelArrayList;

        Context mContext;

        public AllMatchAdapter(Context context, ArrayList<AllMatchModel> allMatchModelArrayList) {
            this.allMatchModelArrayList = allMatchModelArrayList;
            mContext = context;
        }

        /**
         * viewType is not consulted. Every holder inflates all_match_row, which holds both the
         * match views and the ad container.
         */
        @Override
        public AllMatchAdapter.AllMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;

            v = LayoutInflater.from(mContext).inflate(R.layout.all_match_row, parent, false);
            return new AllMatchAdapter.AllMatchViewHolder(v);

        }

        @Override
        public void onBindViewHolder(final AllMatchAdapter.AllMatchViewHolder matchViewHolder, int position) {
            // Positions map one-to-one onto the list, since no separate ad items are inserted.
            AllMatchModel allMatchModel = allMatchModelArrayList.get(position);

            // The home team name picks a bundled flag drawable by exact, case-sensitive match. A
            // name not listed sets no image, so the ImageView keeps whatever it showed before,
            // such as the flag of a previous row when the holder is recycled.
            switch (allMatchModel.getHome_team_country()) {
                case "Argentina":

                    matchViewHolder.flagOne.setImageResource(R.drawable.argentina);
                    break;
                case "Iceland":
                    matchViewHolder.flagOne.setImageResource(R.drawable.islandia);
                    break;
                case "Peru":
                    matchViewHolder.flagOne.setImageResource(R.drawable.peru);
                    break;
                case "Denmark":
                    matchViewHolder.flagOne.setImageResource(R.drawable.dinamarca);
                    break;
                case "Croatia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.croacia);
                    break;
                case "Nigeria":
                    matchViewHolder.flagOne.setImageResource(R.drawable.nigeria);
                    break;
                case "Costa Rica":
                    matchViewHolder.flagOne.setImageResource(R.drawable.costa_rica);
                    break;
                case "Serbia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.servia);
                    break;
                case "Germany":
                    matchViewHolder.flagOne.setImageResource(R.drawable.alemanha);
                    break;
                case "Mexico":
                    matchViewHolder.flagOne.setImageResource(R.drawable.mexico);
                    break;
                case "Brazil":
                    matchViewHolder.flagOne.setImageResource(R.drawable.brasil);
                    break;
                case "Switzerland":
                    matchViewHolder.flagOne.setImageResource(R.drawable.suica);
                    break;
                case "Saudi Arabia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.arabia_saudita);
                    break;
                case "Uruguay":
                    matchViewHolder.flagOne.setImageResource(R.drawable.uruguai);
                    break;
                case "Portugal":
                    matchViewHolder.flagOne.setImageResource(R.drawable.portugal);
                    break;
                case "Spain":
                    matchViewHolder.flagOne.setImageResource(R.drawable.espanha);
                    break;
                case "Morocco":
                    matchViewHolder.flagOne.setImageResource(R.drawable.marrocos);
                    break;
                case "Iran":
                    matchViewHolder.flagOne.setImageResource(R.drawable.ira);
                    break;
                case "France":
                    matchViewHolder.flagOne.setImageResource(R.drawable.franca);
                    break;
                case "Australia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.australia);
                    break;

                case "Sweden":
                    matchViewHolder.flagOne.setImageResource(R.drawable.suecia);
                    break;
                case "Korea Republic":
                    matchViewHolder.flagOne.setImageResource(R.drawable.coreia_do_sul);
                    break;
                case "Belgium":
                    matchViewHolder.flagOne.setImageResource(R.drawable.belgica);
                    break;
                case "Panama":
                    matchViewHolder.flagOne.setImageResource(R.drawable.panama);
                    break;
                case "Tunisia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.tunisia);
                    break;
                case "England":
                    matchViewHolder.flagOne.setImageResource(R.drawable.inglaterra);
                    break;

                case "Colombia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.colombia);
                    break;

                case "Japan":
                    matchViewHolder.flagOne.setImageResource(R.drawable.japao);
                    break;

                case "Poland":
                    matchViewHolder.flagOne.setImageResource(R.drawable.polonia);
                    break;

                case "Senegal":
                    matchViewHolder.flagOne.setImageResource(R.drawable.senegal);
                    break;

                case "Russia":
                    matchViewHolder.flagOne.setImageResource(R.drawable.russia);
                    break;

                case "Egypt":
                    matchViewHolder.flagOne.setImageResource(R.drawable.egito);
                    break;

            }
            // The same name-to-drawable table for the away side. Both switches have to change
            // together when a team is added.
            switch (allMatchModel.getAway_team_country()) {
                case "Argentina":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.argentina);
                    break;

                case "Iceland":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.islandia);
                    break;
                case "Peru":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.peru);
                    break;
                case "Denmark":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.dinamarca);
                    break;
                case "Croatia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.croacia);
                    break;
                case "Nigeria":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.nigeria);
                    break;
                case "Costa Rica":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.costa_rica);
                    break;
                case "Serbia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.servia);
                    break;
                case "Germany":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.alemanha);
                    break;
                case "Mexico":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.mexico);
                    break;
                case "Brazil":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.brasil);
                    break;
                case "Switzerland":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.suica);
                    break;
                case "Saudi Arabia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.arabia_saudita);
                    break;
                case "Uruguay":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.uruguai);
                    break;
                case "Portugal":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.portugal);
                    break;
                case "Spain":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.espanha);
                    break;
                case "Morocco":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.marrocos);
                    break;
                case "Iran":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.ira);
                    break;
                case "France":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.franca);
                    break;
                case "Australia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.australia);
                    break;

                case "Sweden":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.suecia);
                    break;
                case "Korea Republic":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.coreia_do_sul);
                    break;
                case "Belgium":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.belgica);
                    break;
                case "Panama":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.panama);
                    break;
                case "Tunisia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.tunisia);
                    break;
                case "England":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.inglaterra);
                    break;

                case "Colombia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.colombia);
                    break;

                case "Japan":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.japao);
                    break;

                case "Poland":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.polonia);
                    break;

                case "Senegal":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.senegal);
                    break;

                case "Russia":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.russia);
                    break;

                case "Egypt":
                    matchViewHolder.flagTwo.setImageResource(R.drawable.egito);
                    break;
            }

            // The names are shown as received. The flags above come from the separate lookup.
            matchViewHolder.txtcon1.setText(allMatchModel.getHome_team_country());
            matchViewHolder.txtcon2.setText(allMatchModel.getAway_team_country());

            // Logs the raw timestamp, which helps when the parse below fails.
            Log.d("MyLog", "\n original Date is " + allMatchModel.getDatetime());

            // The 'Z' is quoted, so it is matched as a literal character and not read as a zone.
            // The parsed Date is therefore taken as UTC, the zone the feed writes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // On a ParseException the date stays null, and that null is what both format calls
            // receive. A value with milliseconds, such as "…T15:00:00.000Z", stops at the dot,
            // because the pattern expects the literal Z right after the seconds.
            Date date = null;
            try {
                date = sdf.parse(allMatchModel.getDatetime());
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("MyLog", "onBindViewmatchViewHolder: " + e.getMessage());
            }
            // The date and the time text are both formatted from the same parsed Date and with the
            // same zone id, so the two always agree.
            matchViewHolder.txtDate.setText(Constants.formatDateToString(date, "dd MMM yyyy", "IST"));

            // The time is shown in IST like the date, so "…T15:00:00Z" gives "20:30".
            matchViewHolder.txtTime.setText(Constants.formatDateToString(date, "HH:mm", "IST"));

            // The placeholder replaces the winner whenever the static flag is false at bind time,
            // whatever this row's own status says.
            matchViewHolder.txtWinner.setText(allMatchModel.getWinner());
            if(!IsCompleted)
            {
                matchViewHolder.txtWinner.setText("Coming Soon");
            }


            // A recycled holder first drops the ad of its last bind, loaded or still loading.
            if (matchViewHolder.nativeAd != null) {
                // The reference is cleared too, so the next bind does not destroy the same ad
                // twice.
                matchViewHolder.nativeAd.destroy();
                matchViewHolder.nativeAd = null;
            }
            // The container is emptied on every bind, so an ad view added for an earlier row never
            // stays in a row that should have no ad or a different one.
            matchViewHolder.nativeAdContainer.removeAllViews();

            // Load ad into Native Ad Container
            if(position % 5 ==0) {
                // Rows 0, 5, 10 and so on carry an ad container. All other rows hide it in the
                // else branch below, so a recycled holder does not keep showing it.
                matchViewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
            // Instantiate a NativeAd object.
            NativeAd nativeAd = new NativeAd(mContext, getString(R.string.fb_native));
            // The placement id above comes from a string resource through the fragment's
            // getString, which throws IllegalStateException if the fragment is not attached. The
            // ad is stored on the holder so the next bind of this holder can destroy it.
            matchViewHolder.nativeAd = nativeAd;
            // Only onAdLoaded does work. After an error the container stays visible but empty.
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Render-inflate the ad.
                    LinearLayout adViewLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_unit, matchViewHolder.nativeAdContainer, false);
                    // The ad layout is inflated against the container for its layout params but
                    // without attaching, and is then added by hand, so it is added exactly once.
                    matchViewHolder.nativeAdContainer.addView(adViewLayout);

                    ImageView view = adViewLayout.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    // The title, social context, body and button text are copied from the loaded
                    // ad into the inflated views.
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    // Add the AdChoices icon
                    nativeAdMedia.setNativeAd(nativeAd);
                    // The media view is bound to the ad first. The AdChoices view is then built
                    // from the same ad and placed in its own container inside the ad layout.
                    LinearLayout adChoicesContainer = adViewLayout.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    Log.e ("native_ad_container", "native_ad_container");
                    // The whole container is registered as the ad view, with only the title and
                    // the call-to-action button as tap targets.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(matchViewHolder.nativeAdContainer, clickableViews);

                    Log.e ("native_ad_container", "native_ad_container");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loading is asynchronous, so the result can arrive after the row has scrolled away
            // and been rebound. That is why each bind destroys the holder's earlier ad before
            // doing anything else.
            nativeAd.loadAd();
            }
            else
            {
                // Rows without an ad hide the container so it takes no space.
                matchViewHolder.nativeAdContainer.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // The count is just the number of matches, because ads live inside match rows rather
            // than as extra items.
            return allMatchModelArrayList.size();
        }

        /**
         * Caches the row's views once per inflated layout. nativeAd is the ad currently tied to
         * this holder, or null when there is none.
         */
        public class AllMatchViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout adViewContainer;
            ImageView flagOne, flagTwo;
            TextView txtcon1, txtcon2, txtDate, txtTime, txtWinner;
            LinearLayout nativeAdContainer;
            NativeAd nativeAd;

            public AllMatchViewHolder(View itemView) {
                super(itemView);
                // All lookups happen once here, so binding only sets values and never searches the
                // view tree.
                nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
                adViewContainer= itemView.findViewById(R.id.adViewContainer);
                flagOne = itemView.findViewById(R.id.flagOne);
                flagTwo = itemView.findViewById(R.id.flagTwo);
                txtcon1 = itemView.findViewById(R.id.txtcon1);
                txtcon2 = itemView.findViewById(R.id.txtcon2);
                txtDate = itemView.findViewById(R.id.txtDate);
                txtTime = itemView.findViewById(R.id.txtTime);
                txtWinner = itemView.findViewById(R.id.txtWinner);

            }
        }


    }
}
