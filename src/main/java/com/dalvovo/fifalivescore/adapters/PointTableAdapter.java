/*
 * Renders a standings table in a RecyclerView. Each TeamDataModel in the list passed to the
 * constructor becomes one pointtable_row showing its country code, points, draws, wins, losses,
 * goal difference and games played. Card backgrounds alternate by position, and the three-letter
 * country code picks the flag drawable. Binding reads the list by index with no header or extra
 * rows, so positions and item count match the list one to one.
 */
package com.dalvovo.fifalivescore.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.models.TeamDataModel;

import java.util.ArrayList;

public class PointTableAdapter extends RecyclerView.Adapter<PointTableAdapter.PointTableViewHolder> {

    ArrayList<String> CountryList;
    ArrayList<String> PointList;
    ArrayList<TeamDataModel> teamDataModels;
    /**
     * Held by reference, not copied; changes the caller makes need a notify call before they
     * appear.
     */
    private ArrayList<TeamDataModel> pointTables;

    /**
     * Used to inflate rows and to read the two card colors.
     */
    private Context mContext;

    public PointTableAdapter(Context context, ArrayList<TeamDataModel> pointTables) {
        this.pointTables = pointTables;
        mContext = context;

        // These three lists start empty; only CountryList and teamDataModels are touched again,
        // when they are cleared at the top of each bind.
        CountryList = new ArrayList<>();
        PointList = new ArrayList<>();
        teamDataModels = new ArrayList<>();
    }

    @Override
    public PointTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate((R.layout.pointtable_row), parent, false);
        return new PointTableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PointTableViewHolder holder, final int position) {
        // Positions map straight to list indexes, since getItemCount returns the list size.
        TeamDataModel pointListModel = pointTables.get(position);

        // Emptied on every bind, so they carry nothing from one row to the next.
        CountryList.clear();
        teamDataModels.clear();

        Log.d("MyLog", " Later " + pointListModel.getLetter());

        // Values are shown as the model returns them, with no formatting; the country field holds
        // a code, not a full name, as the switch below expects.
        holder.txtcontry.setText(pointListModel.getCountry());
        holder.txtpts.setText(pointListModel.getPoints());


        holder.txtd.setText(pointListModel.getDraws());
        holder.txtw.setText(pointListModel.getWins());
        holder.txtl.setText(pointListModel.getLosses());
        holder.txtgd.setText(pointListModel.getGoal_differential());
        holder.txtmp.setText(pointListModel.getGames_played());


        // Both branches set a color, so a recycled card never keeps the shade of its last
        // position: positions 0, 2 and 4 use txtcolor, and 1, 3 and 5 use txtcolorLight.
        if (position % 2 == 0) {
            holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.txtcolor));
        } else {
            holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.txtcolorLight));
        }


        Log.d("MyLog", "\n country Name " + pointListModel.getCountry());

        // Keys are three-letter codes mapped to the same drawables that AllMatchAdapterView uses
        // for full names. Matching is exact and case-sensitive: a null code throws
        // NullPointerException, and an unknown one leaves imgFlag with whatever image the recycled
        // holder last showed.
        switch (pointListModel.getCountry()) {
            case "ARG":
                holder.imgFlag.setImageResource(R.drawable.argentina);
                break;
            case "ISL":
                holder.imgFlag.setImageResource(R.drawable.islandia);
                break;
            case "PER":
                holder.imgFlag.setImageResource(R.drawable.peru);
                break;
            case "DEN":
                holder.imgFlag.setImageResource(R.drawable.dinamarca);
                break;
            case "CRO":
                holder.imgFlag.setImageResource(R.drawable.croacia);
                break;
            case "NGA":
                holder.imgFlag.setImageResource(R.drawable.nigeria);
                break;
            case "CRC":
                holder.imgFlag.setImageResource(R.drawable.costa_rica);
                break;
            case "SRB":
                holder.imgFlag.setImageResource(R.drawable.servia);
                break;
            case "GER":
                holder.imgFlag.setImageResource(R.drawable.alemanha);
                break;
            case "MEX":
                holder.imgFlag.setImageResource(R.drawable.mexico);
                break;
            case "BRA":
                holder.imgFlag.setImageResource(R.drawable.brasil);
                break;
            case "SUI":
                holder.imgFlag.setImageResource(R.drawable.suica);
                break;
            case "KSA":
                holder.imgFlag.setImageResource(R.drawable.arabia_saudita);
                break;
            case "URU":
                holder.imgFlag.setImageResource(R.drawable.uruguai);
                break;
            case "POR":
                holder.imgFlag.setImageResource(R.drawable.portugal);
                break;
            case "ESP":
                holder.imgFlag.setImageResource(R.drawable.espanha);
                break;
            case "MAR":
                holder.imgFlag.setImageResource(R.drawable.marrocos);
                break;
            case "IRN":
                holder.imgFlag.setImageResource(R.drawable.ira);
                break;
            case "FRA":
                holder.imgFlag.setImageResource(R.drawable.franca);
                break;
            case "AUS":
                holder.imgFlag.setImageResource(R.drawable.australia);
                break;
            case "SWE":
                holder.imgFlag.setImageResource(R.drawable.suecia);
                break;
            case "KOR":
                holder.imgFlag.setImageResource(R.drawable.coreia_do_sul);
                break;
            case "BEL":
                holder.imgFlag.setImageResource(R.drawable.belgica);
                break;
            case "PAN":
                holder.imgFlag.setImageResource(R.drawable.panama);
                break;
            case "TUN":
                holder.imgFlag.setImageResource(R.drawable.tunisia);
                break;
            case "ENG":
                holder.imgFlag.setImageResource(R.drawable.inglaterra);
                break;
            case "COL":
                holder.imgFlag.setImageResource(R.drawable.colombia);
                break;
            case "JPN":
                holder.imgFlag.setImageResource(R.drawable.japao);
                break;
            case "POL":
                holder.imgFlag.setImageResource(R.drawable.polonia);
                break;
            case "SEN":
                holder.imgFlag.setImageResource(R.drawable.senegal);
                break;
            case "RUS":
                holder.imgFlag.setImageResource(R.drawable.russia);
                break;
            case "EGY":
                holder.imgFlag.setImageResource(R.drawable.egito);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One row per team, with nothing added for headers or ads.
        return pointTables.size();
    }

    /**
     * Looks up each row's views once at inflation, so binds only set values.
     */
    public class PointTableViewHolder extends RecyclerView.ViewHolder {

        TextView txtcontry, txtpts, txtd, txtw, txtl, txtgd, txtmp;
        CardView cardView;
        ImageView imgFlag;

        public PointTableViewHolder(View itemView) {
            super(itemView);
            txtcontry = itemView.findViewById(R.id.txtcontry);
            txtpts = itemView.findViewById(R.id.txtpts);
            txtd = itemView.findViewById(R.id.txtd);
            txtw = itemView.findViewById(R.id.txtw);
            txtl = itemView.findViewById(R.id.txtl);
            txtgd = itemView.findViewById(R.id.txtgd);
            txtmp = itemView.findViewById(R.id.txtmp);
            // The card is found by media_card_view and takes the alternating background.
            cardView = itemView.findViewById(R.id.media_card_view);
            imgFlag = itemView.findViewById(R.id.imgFlag);
        }
    }
}
