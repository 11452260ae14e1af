/*
 * Binds a list of follower rows. Each map supplies a user name, a user id and a photo URL, and
 * each row shows them along with two numbers derived from its position. Tapping the name or the
 * photo opens the profile screen for that row's user id. The query result callbacks have empty
 * bodies, so no network result changes this adapter's state.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

/**
 * Lint's view-holder warning is suppressed because child views are looked up with findViewById on
 * every bind.
 */
@SuppressLint("ViewHolder")
public class Beltavik_adapter_ProfListFollower_Adapter extends BaseAdapter implements Beltavik_ResultDelegate {

    public static Typeface font;
    HashMap<String, String> resultp = new HashMap<String, String>();
    Context context;
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    private SharedPreferences _Preferences;

    public Beltavik_adapter_ProfListFollower_Adapter(Context context,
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
        // Reuses a recycled row when given one and inflates the follower layout only for new rows.
        if (convertView == null) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.beltavik_profile_follower_layout, parent, false);
        }
        resultp = data.get(position);
        TextView uname = (TextView) itemView.findViewById(R.id.User_name_follwers);
        TextView line_number = (TextView) itemView.findViewById(R.id.line_number);
        TextView ideano = (TextView) itemView.findViewById(R.id.idea_no);
        final TextView uid = (TextView) itemView.findViewById(R.id.user_id);
        ImageView userimg = (ImageView) itemView.findViewById(R.id.image_answer_profile);
        // Counts down from the list size. With 10 rows, position 0 shows 10 and position 9 shows
        // 1, while the line number below counts up from 1.
        ideano.setText(String.valueOf(data.size() - position));
        // Turns Java-style escapes stored in the name, such as unicode escapes, back into
        // characters. A missing name gives null.
        uname.setText(StringEscapeUtils.unescapeJava(resultp.get("user_name")));
        uid.setText(resultp.get("u_id"));
        line_number.setText(String.valueOf(position + 1));
        uname.setTypeface(Beltavik_adapter_ProfListFollower_Adapter.font);
        // Reads the id from the uid TextView at click time, so a recycled row opens whichever user
        // it currently shows.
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
        // Loads the photo asynchronously with rounded corners, scaled to fill the view and
        // cropped. The default user image shows while loading and if the load fails. fit() defers
        // the request until the view has been measured.
        Picasso.with(context).load(resultp.get("user_photo"))
                .transform(new Beltavik_RoundedTransformation(5, 0))
                .fit().centerCrop()
                .placeholder(R.drawable.beltavik_no_user)
                .error(R.drawable.beltavik_no_user)
                .into(userimg);
        return itemView;
    }

    /**
     * None of the four delegate callbacks does anything here.
     */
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
