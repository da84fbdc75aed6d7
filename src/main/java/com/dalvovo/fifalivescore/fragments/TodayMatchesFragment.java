/*
 * Lists the matches that a remote endpoint returns for the current day, or shows an error image
 * and a toast when offline. fetchTodayMatchData queues a Volley request for a JSON array and turns
 * each element into a TodayList holding venue, location, both team countries and the datetime
 * string. The list is then reversed and set on the view through a TodayMatchListAdapter. A
 * non-cancelable progress dialog covers the load until either listener dismisses it, and onDestroy
 * passes the queue and this fragment's tag to Constants.cancelAndStop.
 */
package com.dalvovo.fifalivescore.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.listviewadapter.TodayMatchListAdapter;
import com.dalvovo.fifalivescore.models.TodayList;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayMatchesFragment extends Fragment{

    ImageView imgError;
    ListView recyclerView;
    TodayMatchListAdapter todayListAdapter;
    ArrayList<TodayList> todayListData;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_matches, container, false);

        // A fresh list for each created view, so a recreated view does not append to earlier
        // results.
        todayListData = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view);
        imgError = view.findViewById(R.id.imgError);

        // Only the online path starts a request; offline, the error state stays and nothing
        // retries later.
        if(Constants.isNetworkAvailable(getActivity())) {
            fetchTodayMatchData();
        }else {
            // displaying an image view instead of list view
            imgError.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void fetchTodayMatchData() {

        // changing the visibility of views
        imgError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // starting volley to get data from API, one queue for the fragment's life
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        String url = "http://worldcup.sfg.io/matches/today";

        // Loading Data
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so it stays on screen until one of the two listeners below dismisses it.
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Connecting to Server...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A JsonArrayRequest expects the reply's top level to be an array; any other shape goes to
        // the error listener.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // The try sits inside the loop, so a bad element is logged and skipped while the
                // rest are still added. Example: from three elements where the second lacks
                // home_team, two entries are kept.
                for(int i=0; i<response.length(); i++) {
                    try {
                        JSONObject jsonObject = (JSONObject) response.get(i);

                        // fetching the json
                        String venue = jsonObject.getString("venue");
                        String location = jsonObject.getString("location");
                        String datetime = jsonObject.getString("datetime");

                        // The teams are nested objects, and only their country strings are kept; a
                        // missing team object throws and skips the whole element.
                        String country1 = jsonObject.getJSONObject("home_team").getString("country");
                        String country2 = jsonObject.getJSONObject("away_team").getString("country");

                        // saving data to today match object
                        TodayList todayList = new TodayList(venue, location, country1, country2, datetime);

                        todayListData.add(todayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("MyLog", "Exception : " + e.getMessage());
                    }
                }

                // reversing the list
                Collections.reverse(todayListData);

                // setting adapter to list view
                todayListAdapter = new TodayMatchListAdapter(getActivity(), todayListData);
                // Reversal flips the server's order, so elements m1, m2, m3 appear as m3, m2, m1.
                // The adapter is set even when nothing parsed, which shows an empty list.
                recyclerView.setAdapter(todayListAdapter);

                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No adapter is set on failure, so the list stays visible but empty under the
                // toast.
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        // adding the request to the queue to fetch data
        jsonArrayRequest.setTag(this);
        // Tagged with the fragment so that the cancel in onDestroy can find this request.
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
}
