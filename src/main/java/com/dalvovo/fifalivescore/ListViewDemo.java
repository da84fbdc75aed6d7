/*
 * Shows the match list in a ListView: onCreate checks the network through Constants and, if it is
 * up, fetchAllMatchesData sends one Volley request for a JSON array while a non-cancelable
 * progress dialog covers the screen. The response listener turns each array element into an
 * AllMatchModel, appends it to allMatchModelsList and binds that list through AllMatchListAdapter.
 * Either listener dismisses the dialog. The request is tagged with the activity, so onDestroy can
 * cancel it and stop the queue that was created for it.
 */
package com.dalvovo.fifalivescore;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.dalvovo.fifalivescore.extra.Constants;
import com.dalvovo.fifalivescore.listviewadapter.AllMatchListAdapter;
import com.dalvovo.fifalivescore.models.AllMatchModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListViewDemo extends AppCompatActivity {

    ListView listView;
    AllMatchListAdapter allMatchListAdapter;
    /**
     * Created once in onCreate and only appended to afterwards, so it must exist before the
     * request is sent.
     */
    ArrayList<AllMatchModel> allMatchModelsList;
    /**
     * Stays null when onCreate finds no network, because only fetchAllMatchesData assigns it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_demo);

        listView = findViewById( R.id.listView );
        allMatchModelsList = new ArrayList<>();
        if (Constants.isNetworkAvailable( getApplicationContext() )) {
            fetchAllMatchesData();
        } else {
            // No retry follows: the list stays empty until the activity is created again.
            Toast.makeText( getApplicationContext(), "Please, Check Network Connection", Toast.LENGTH_SHORT ).show();
        }
    }

    private void fetchAllMatchesData() {
        // One request queue for the activity's life, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue( this );

        String url = "https://worldcup.sfg.io/matches";

        final ProgressDialog progressDialog = new ProgressDialog( this );
        progressDialog.setTitle( "Loading..." );
        progressDialog.setMessage( "Connecting to Server..." );
        // Not cancelable, so only the response listener or the error listener below can close it.
        progressDialog.setCancelable( false );
        progressDialog.show();
        // Volley delivers both listeners on the main thread, so they can touch the views and the
        // dialog directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest( url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                for (int i = 0; i < response.length(); i++) {
                    try {
                        // A missing key makes getString throw JSONException; that element is
                        // logged and skipped, and the loop goes on to the next one.
                        JSONObject jsonObject = (JSONObject) response.get( i );

                        String venue = jsonObject.getString( "venue" );
                        String location = jsonObject.getString( "location" );
                        String status = jsonObject.getString( "status" );
                        String home_team_country = jsonObject.getString( "home_team_country" );
                        String away_team_country = jsonObject.getString( "away_team_country" );
                        String datetime = jsonObject.getString( "datetime" );
                        String winner = jsonObject.getString( "winner" );

                        allMatchModelsList.add( new AllMatchModel( venue, location, status, home_team_country, away_team_country, datetime, winner ) );
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d( "MyLog", "JSONException is : " + e.getMessage() );
                    }

                    // The adapter is rebuilt after every element, so the view holds the whole
                    // parsed list after the last pass; an empty array sets no adapter at all.
                    allMatchListAdapter = new AllMatchListAdapter( ListViewDemo.this, allMatchModelsList );
                    listView.setAdapter( allMatchListAdapter );
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText( ListViewDemo.this, "Something went wrong", Toast.LENGTH_SHORT ).show();
                progressDialog.dismiss();
            }
        } );
        // The tag is the activity itself, which onDestroy passes to Constants.cancelAndStop.
        jsonArrayRequest.setTag( this );
        requestQueue.add( jsonArrayRequest );
    }

    /**
     * A reply still pending is dropped with the activity, so its dialog is never dismissed on a
     * destroyed window, and the queue's threads end.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.cancelAndStop( requestQueue, this );
    }
}
