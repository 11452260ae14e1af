/*
 * Binds a ranked list of users. It works like the follower list but shows each map's "rank" value
 * and colours names according to whose profile is being viewed. The row whose "u_id" equals the
 * "ids" extra of the hosting activity's intent is highlighted in a rank colour, and other rows
 * alternate between two colours by position. Tapping the name or photo opens that user's profile,
 * and the result delegate callbacks are empty.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.Beltavik_RoundedTransformation;
import com.beltavik.Beltavik_change_profile;
import com.beltavik.R;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

@SuppressLint("ViewHolder")
public class Beltavik_adapter_ProfListRank_Adapter extends BaseAdapter implements Beltavik_ResultDelegate {

    public static Typeface font;
    HashMap<String, String> resultp = new HashMap<String, String>();
    Context context;
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    private SharedPreferences _Preferences;
    /**
     * Holds colour resource ids, not colour values. They are resolved with getColor when a row is
     * bound.
     */
    private int[] colors = new int[]{R.color.kittyparty_psd_win_user, R.color.kittyparty_psd_gray_status};

    public Beltavik_adapter_ProfListRank_Adapter(Context context,
            ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
        _Preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (convertView == null) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.beltavik_profile_rank1_layout, parent, false);
        }
        resultp = data.get(position);
        TextView uname = (TextView) itemView.findViewById(R.id.User_name_follwers);
        TextView line_number = (TextView) itemView.findViewById(R.id.line_number);
        TextView ideano = (TextView) itemView.findViewById(R.id.idea_no);
        final TextView uid = (TextView) itemView.findViewById(R.id.user_id);
        ImageView userimg = (ImageView) itemView.findViewById(R.id.image_answer_profile);
        // Counts down from the list size, so with 5 rows position 0 shows 5. The rank text shown
        // next comes from the data, not the position.
        ideano.setText(String.valueOf(data.size() - position));
        uname.setText(StringEscapeUtils.unescapeJava(resultp.get("user_name")));
        uid.setText(resultp.get("u_id"));
        line_number.setText(resultp.get("rank"));
        uname.setTypeface(Beltavik_adapter_ProfListRank_Adapter.font);
        // Requires the context to be an Activity; any other context makes this cast throw
        // ClassCastException.
        Intent intent = ((Activity) context).getIntent();
        Bundle extras = intent.getExtras();
        // With no extras at all, no colour is set in this bind, so a recycled row keeps whatever
        // colours it had.
        if (extras != null) {
            String profile_user_id = (String) extras.get("ids");
            String row_user_id = uid.getText().toString();
            // A missing "ids" extra makes equals throw NullPointerException. The exception is
            // swallowed here, leaving the colours unset for this row.
            try {
                if (profile_user_id.equals(row_user_id)) {
                    uname.setTextColor(context.getResources().getColor(R.color.kittyparty_total_rank_count_color));
                    line_number.setTextColor(context.getResources().getColor(R.color.kittyparty_total_rank_count_color));
                } else {
                    // Alternates by position. Position 3 gives 3 % 2 = 1, the gray status colour,
                    // and position 4 gives 0, the win-user colour.
                    int colorPos = position % colors.length;
                    uname.setTextColor(context.getResources().getColor(colors[colorPos]));
                    line_number.setTextColor(context.getResources().getColor(colors[colorPos]));
                }
            } catch (Exception e) {
            }
        }
        // Both listeners read the id from the uid view at click time, so they follow whatever row
        // the view is bound to.
        uname.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(context, Beltavik_change_profile.class);
                i.putExtra("id", uid.getText().toString());
                context.startActivity(i);
            }
        });
        userimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(context, Beltavik_change_profile.class);
                i.putExtra("id", uid.getText().toString());
                context.startActivity(i);
            }
        });
        // Uses the same rounded, cropped photo load as the follower list, with the default user
        // image as placeholder and error image.
        Picasso.with(context).load(resultp.get("user_photo"))
                .transform(new Beltavik_RoundedTransformation(5, 0))
                .fit().centerCrop()
                .placeholder(R.drawable.beltavik_no_user)
                .error(R.drawable.beltavik_no_user)
                .into(userimg);
        return itemView;
    }

    @Override
    public void getResultDelegate(Beltavik_QBQueries.QBQueryType queryType, String result) {

    }

    @Override
    public void postResultDelegate(Beltavik_QBQueries.QBQueryType queryType, String result) {

    }

    @Override
    public void putResultDelegate(Beltavik_QBQueries.QBQueryType queryType, String result) {

    }

    @Override
    public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType queryType, String result) {

    }
}
