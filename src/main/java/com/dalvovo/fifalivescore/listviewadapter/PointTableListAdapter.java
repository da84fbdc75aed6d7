/*
 * Builds the rows of a standings table from TeamDataModel items, one row per team in list order.
 * getView inflates a new row on every call. It copies the country code and the points, draws,
 * wins, losses, goal difference and games played into text views, and shades the card in
 * alternating colours by position. The country value is also the key that picks the flag image, so
 * a code missing from the switch leaves the flag unset.
 */
package com.dalvovo.fifalivescore.listviewadapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.models.TeamDataModel;

import java.util.ArrayList;

public class PointTableListAdapter extends BaseAdapter {

    LayoutInflater inflter;
    /**
     * Held by reference as passed in. Rows are looked up by position, so the order of this list is
     * the order shown.
     */
    private ArrayList<TeamDataModel> pointTables;
    private Context mContext;
    /**
     * The inflater is created once here and reused for every row. The context is kept for reading
     * colour resources in getView.
     */
    public PointTableListAdapter(Context applicationContext, ArrayList<TeamDataModel> pointTables) {
        this.mContext = applicationContext;
        this.pointTables = pointTables;
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        return pointTables.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position. getView reads from pointTables by index instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The passed-in view is ignored and a new row is inflated each time, so no earlier row's
        // colour or flag carries over.
        view = inflter.inflate(R.layout.list_point_table_rows, null);
        TextView txtcontry=view.findViewById(R.id.txtcontry);
        TextView txtpts=view.findViewById(R.id.txtpts);
        TextView txtd=view.findViewById(R.id.txtd);
        TextView txtw=view.findViewById(R.id.txtw);
        TextView txtl=view.findViewById(R.id.txtl);
        TextView txtgd=view.findViewById(R.id.txtgd);
        TextView txtmp=view.findViewById(R.id.txtmp);
        CardView cardView=view.findViewById(R.id.media_card_view);
        ImageView imgFlag=view.findViewById(R.id.imgFlag);


        txtcontry.setText(pointTables.get(position).getCountry());
        txtpts.setText(pointTables.get(position).getPoints());
        txtd.setText(pointTables.get(position).getDraws());
        txtw.setText(pointTables.get(position).getWins());
        txtl.setText(pointTables.get(position).getLosses());
        txtgd.setText(pointTables.get(position).getGoal_differential());
        txtmp.setText(pointTables.get(position).getGames_played());

        // Even positions take txtcolor and odd ones take txtcolorLight, giving striped rows. For
        // example, positions 0 and 2 share one colour and position 1 gets the other. The stripe
        // follows position, not team, so reordering the list moves the colours.
        if(position%2==0){
            cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.txtcolor));
        }
        else {
            cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.txtcolorLight));
        }

        // Matches the three-letter code exactly, case included. Unknown codes fall to default and
        // leave imgFlag unchanged, and a null code throws NullPointerException. The drawables are
        // the same ones AllMatchListAdapter picks by full country name, so a new team needs an
        // entry in both adapters.
        switch (pointTables.get(position).getCountry()){
            case "ARG":
                imgFlag.setImageResource(R.drawable.argentina);
                break;
            case "ISL":
                imgFlag.setImageResource(R.drawable.islandia);
                break;
            case "PER":
                imgFlag.setImageResource(R.drawable.peru);
                break;
            case "DEN":
                imgFlag.setImageResource(R.drawable.dinamarca);
                break;
            case "CRO":
                imgFlag.setImageResource(R.drawable.croacia);
                break;
            case "NGA":
                imgFlag.setImageResource(R.drawable.nigeria);
                break;
            case "CRC":
                imgFlag.setImageResource(R.drawable.costa_rica);
                break;
            case "SRB":
                imgFlag.setImageResource(R.drawable.servia);
                break;
            case "GER":
                imgFlag.setImageResource(R.drawable.alemanha);
                break;
            case "MEX":
                imgFlag.setImageResource(R.drawable.mexico);
                break;
            case "BRA":
                imgFlag.setImageResource(R.drawable.brasil);
                break;
            case "SUI":
                imgFlag.setImageResource(R.drawable.suica);
                break;
            case "KSA":
                imgFlag.setImageResource(R.drawable.arabia_saudita);
                break;
            case "URU":
                imgFlag.setImageResource(R.drawable.uruguai);
                break;
            case "POR":
                imgFlag.setImageResource(R.drawable.portugal);
                break;
            case "ESP":
                imgFlag.setImageResource(R.drawable.espanha);
                break;
            case "MAR":
                imgFlag.setImageResource(R.drawable.marrocos);
                break;
            case "IRN":
                imgFlag.setImageResource(R.drawable.ira);
                break;
            case "FRA":
                imgFlag.setImageResource(R.drawable.franca);
                break;
            case "AUS":
                imgFlag.setImageResource(R.drawable.australia);
                break;
            case "SWE":
                imgFlag.setImageResource(R.drawable.suecia);
                break;
            case "KOR":
                imgFlag.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "BEL":
                imgFlag.setImageResource(R.drawable.belgica);
                break;
            case "PAN":
                imgFlag.setImageResource(R.drawable.panama);
                break;
            case "TUN":
                imgFlag.setImageResource(R.drawable.tunisia);
                break;
            case "ENG":
                imgFlag.setImageResource(R.drawable.inglaterra);
                break;
            case "COL":
                imgFlag.setImageResource(R.drawable.colombia);
                break;
            case "JPN":
                imgFlag.setImageResource(R.drawable.japao);
                break;
            case "POL":
                imgFlag.setImageResource(R.drawable.polonia);
                break;
            case "SEN":
                imgFlag.setImageResource(R.drawable.senegal);
                break;
            case "RUS":
                imgFlag.setImageResource(R.drawable.russia);
                break;
            case "EGY":
                imgFlag.setImageResource(R.drawable.egito);
                break;

            default:break;
        }
        return view;
    }
}
