/*
 * Shows the matches of one chosen country. A spinner lists country names from a string array, and
 * picking one takes the code at the same index and checks the network. If the network is up, it
 * fetches that country's matches as a JSON array; if not, it shows the error image. The reply
 * becomes one TodayList per match, built from venue, location, date-time and the two team country
 * names, and is shown through a fresh adapter. Requests go through one Volley queue made on first
 * use and are tagged with the fragment, so onDestroy can cancel them and stop the queue.
 */
package com.dalvovo.fifalivescore.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryMatchFragment extends Fragment {
    Spinner spinnercountry;
    ListView recyclerView;
    ImageView imgError;
    /**
     * Parallel to countryCode: spinner position i shows countryName[i] and fetches with
     * countryCode[i], so both resource arrays must keep the same order, and countryCode must be at
     * least as long as countryName.
     */
    String[] countryName;
    String[] countryCode;
    /**
     * Country code appended to the request URL; it starts at this value and is replaced by
     * countryCode[i] on every selection.
     */
    String ContryCode = "POL";
    TodayMatchListAdapter todayListAdapter;
    /**
     * Backing list the adapter reads; emptied before each fetch and refilled by the reply.
     */
    ArrayList<TodayList> todayListData;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_match, container, false);
        spinnercountry = view.findViewById(R.id.spncountry);
        recyclerView = view.findViewById(R.id.recycler_view);
        imgError = view.findViewById(R.id.imgError);
        todayListData = new ArrayList<>();
        countryName = getResources().getStringArray(R.array.CountryName);
        countryCode = getResources().getStringArray(R.array.CountryCode);

        ArrayAdapter aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, countryName);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnercountry.setAdapter(aa);

        spinnercountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Adapter position maps straight into the code array; picking the third name (i =
                // 2) requests countryCode[2].
                ContryCode = countryCode[i];
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.txtback));
                if (Constants.isNetworkAvailable(getActivity())) {
                    // Cleared before the fetch so the reply's matches replace, rather than follow,
                    // those of the previous country.
                    todayListData.clear();
                    fetchCountryMatchData();
                } else {
                    imgError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    private void fetchCountryMatchData() {
        imgError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // One queue is made on the first fetch and reused for every later selection.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        String url = "http://worldcup.sfg.io/matches/country?fifa_code="+ContryCode;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Connecting to Server...");
        progressDialog.show();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // An element missing any of the read fields throws JSONException, which drops only
                // that match; the rest still go in, and an empty array gives an empty list.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = (JSONObject) response.get(i);
                        String venue = jsonObject.getString("venue");
                        String location = jsonObject.getString("location");
                        String datetime = jsonObject.getString("datetime");
                        String home_display_name = jsonObject.getJSONObject("home_team").getString("country");
                        String away_display_name = jsonObject.getJSONObject("away_team").getString("country");

                        todayListData.add(new TodayList(venue, location, home_display_name, away_display_name, datetime));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter over the same list is set on each reply, so the view redraws from
                // the list's current contents.
                todayListAdapter = new TodayMatchListAdapter(getActivity(), todayListData);
                recyclerView.setAdapter(todayListAdapter);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed on failure as well, so it does not stay up after either
                // callback; the list stays as cleared before the request.
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        // The tag lets onDestroy cancel every request this fragment queued.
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
}
