/*
 * Shows a list of stadiums read from a remote JSON document, or an error image and a toast when
 * the network check fails. onCreateView inflates the layout and, when online, calls
 * fetchStadiumData, which shows a blocking progress dialog and queues a Volley request. The reply
 * becomes StadiumModel objects, which are wrapped in a StadiumListAdapter and set on the list.
 * Tapping a row copies that stadium's name and coordinates into public static fields and then
 * starts MapsActivity. The request is tagged with the fragment itself so that onDestroy can pass
 * the queue and that tag to Constants.cancelAndStop.
 */
package com.dalvovo.fifalivescore.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.activities.MapsActivity;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.listviewadapter.StadiumListAdapter;
import com.dalvovo.fifalivescore.models.StadiumModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StadiumFragment extends Fragment{

       /**
        * Written only in onItemClick, just before MapsActivity starts; as statics they are shared
        * by every instance and keep the last tapped stadium until the next tap.
        */
       public static String stadiumTitle;
       public static double latitude;
       public static double longitude;
       ImageView imgError;
       ListView recyclerView;
       StadiumListAdapter stadiumListAdapter;
       /**
        * onItemClick looks up the tapped stadium by its position in this list, so the adapter must
        * show the entries in this same order.
        */
       ArrayList<StadiumModel> stadiumModels;
       /**
        * Created lazily on the first fetch and then reused; it stays null if the device was
        * offline when the view was created, and that null is what onDestroy passes on.
        */
       RequestQueue requestQueue;

       @Override
       public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

              View view = inflater.inflate(R.layout.fragment_stadium, container, false);
              // A fresh list for each created view, so a recreated view starts empty instead of
              // appending to earlier results.
              stadiumModels = new ArrayList<>();
              recyclerView = view.findViewById(R.id.recycler_view);
              imgError = view.findViewById(R.id.imgError);

              // Only the online path starts a request; the offline branch shows the error state
              // and nothing in this fragment retries later.
              if(Constants.isNetworkAvailable(getActivity())) {
                     fetchStadiumData();
              }else {
                     // displaying an image view instead of list view
                     imgError.setVisibility(View.VISIBLE);
                     recyclerView.setVisibility(View.GONE);
                     Toast.makeText(getActivity(), "Please, Check Network Connection", Toast.LENGTH_SHORT).show();
              }

            return view;
       }

       private void fetchStadiumData() {

              // changing the visibility of views
              imgError.setVisibility(View.GONE);
              // Both views are set here explicitly rather than left to the layout's defaults, so
              // the list is the one shown while loading.
              recyclerView.setVisibility(View.VISIBLE);

             if (requestQueue == null) {
                 requestQueue = Volley.newRequestQueue(getActivity());
             }
             String url = "https://raw.githubusercontent.com/example-user/fifa-worldcup-2018/master/data.json";

             // Not cancelable, so the user waits until one of the two listeners below dismisses
             // it; both end by calling dismiss.
             final ProgressDialog progressDialog = new ProgressDialog(getActivity());
             progressDialog.setTitle("Loading...");
             progressDialog.setMessage("Connecting to Server...");
             progressDialog.setCancelable(false);
             progressDialog.show();

             // A null body makes Volley send a GET; its listeners run on the main thread, which is
             // why they touch views and show toasts directly.
             JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                           try {
                                  // A missing "stadiums" key or a bad field jumps to the catch,
                                  // which says so. Stadiums added before that point are kept and
                                  // the adapter is still set, so the list may be partial or empty.
                                  JSONArray arrayStadiums = response.getJSONArray("stadiums");
                                  // An empty array leaves the list empty, and the adapter below is
                                  // still set, so the screen shows an empty list.
                                  for(int i=0; i<arrayStadiums.length(); i++){

                                         JSONObject jsonObject = arrayStadiums.getJSONObject(i);

                                         // Fetching the data from json
                                         String stadiumName = jsonObject.getString("name");
                                         String cityName = jsonObject.getString("city");
                                         String stadiumImage = jsonObject.getString("image");
                                         // getDouble keeps the fraction, so a "lat" of 55.75 stays
                                         // 55.75. These locals shadow the static fields of the
                                         // same names, which change only on tap.
                                         double latitude = jsonObject.getDouble("lat");
                                         double longitude = jsonObject.getDouble("lng");

                                         // saving data to stadium object
                                         StadiumModel stadiumModel = new StadiumModel(stadiumName, cityName, stadiumImage, latitude, longitude);

                                         // The model is built only after all five reads succeed,
                                         // so no half-filled stadium is ever added.
                                         stadiumModels.add(stadiumModel);
                                  }
                           } catch (JSONException e) {
                                  e.printStackTrace();
                                  Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                           }

                           // setting adapter to list view
                           stadiumListAdapter = new StadiumListAdapter(getActivity(), stadiumModels, new StadiumListAdapter.ItemClickListener() {
                                  @Override
                                  public void onItemClick(int position) {

                                         // Example: tapping the third row gives position 2, so the
                                         // name and coordinates of stadiumModels.get(2) are
                                         // stored. These names refer to the static fields; the
                                         // parsing loop's locals are out of scope here.
                                         stadiumTitle = stadiumModels.get(position).getStadiumName();
                                         latitude  = stadiumModels.get(position).getLatitude();
                                         longitude = stadiumModels.get(position).getLongitude();

                                         // The Intent carries no extras; only the static fields
                                         // above hold the chosen stadium.
                                         Intent intent = new Intent(getActivity(), MapsActivity.class);
                                         startActivity(intent);
                                  }
                           });
                           // A new adapter is built from the whole list on each reply, and its
                           // click listener reads stadiumModels at tap time rather than at
                           // creation.
                           recyclerView.setAdapter(stadiumListAdapter);

                           progressDialog.dismiss();
                    }
             }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                           // Only a toast is shown: no adapter is set, so the visible list stays
                           // empty.
                           Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                           progressDialog.dismiss();
                    }
             });

             // The tag is the fragment itself, the same object onDestroy passes to
             // Constants.cancelAndStop along with the queue.
             jsonObjectRequest.setTag(this);
             requestQueue.add(jsonObjectRequest);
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
