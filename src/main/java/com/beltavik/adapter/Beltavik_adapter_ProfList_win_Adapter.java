/*
 * Binds a list of win entries. Each map supplies the winner's name, id, description and date, a
 * thumbnail URL, a full photo URL, and the image's width and height as strings. Each row shows the
 * text, loads the thumbnail behind a progress bar that hides on a successful load, and opens the
 * winner's profile when the name is tapped. Tapping the thumbnail opens a full-screen dialog that
 * loads the full photo with its own progress bar and closes through a button. dpToPx converts dp
 * to pixels using a bucketed density scale.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavik.Beltavik_ImageLoadedCallback;
import com.beltavik.Beltavik_TouchImageView;
import com.beltavik.Beltavik_change_profile;
import com.beltavik.R;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewHolder")
public class Beltavik_adapter_ProfList_win_Adapter extends BaseAdapter implements Beltavik_ResultDelegate {

    public static Typeface font;
    /**
     * Used for the slogan and date text, while font is used for the winner name.
     */
    public static Typeface DescriptionFont;
    HashMap<String, String> resultp = new HashMap<String, String>();
    Context context;
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    private SharedPreferences _Preferences;

    public Beltavik_adapter_ProfList_win_Adapter(Context context,
            ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
        DescriptionFont = Typeface.createFromAsset(context.getAssets(),
                context.getResources().getString(R.string.DescriptionFont));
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
            itemView = inflater.inflate(R.layout.beltavik_profile_win_layout, parent, false);
        }
        resultp = data.get(position);
        TextView uname = (TextView) itemView.findViewById(R.id.User_name_follwers);
        TextView ideano = (TextView) itemView.findViewById(R.id.idea_no);
        final TextView uid = (TextView) itemView.findViewById(R.id.user_id);
        TextView User_win_slogan = (TextView) itemView.findViewById(R.id.User_win_slogan1);
        ImageView userimg = (ImageView) itemView.findViewById(R.id.image_answer_profile_win_profile);
        TextView date_win = (TextView) itemView.findViewById(R.id.date_win);
        // Counts down from the list size, so with 4 entries the top row shows 4 and the last shows
        // 1.
        ideano.setText(String.valueOf(data.size() - position));
        uname.setText(resultp.get("winner_name"));
        uid.setText(resultp.get("winner_id"));
        User_win_slogan.setText(resultp.get("winner_decription"));
        date_win.setText(resultp.get("winner_date"));

        // Both values must be integer strings. A missing or non-numeric value makes parseInt throw
        // NumberFormatException, and the bind fails.
        final int width = Integer.parseInt(resultp.get("width"));
        final int height = Integer.parseInt(resultp.get("height"));
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Screen size in pixels, taken from the default display.
        int screen_width = display.getWidth();
        int screen_height = display.getHeight();
        // Subtracts a 70 dp margin. On a 1080-pixel-wide screen with density 3.0, dpToPx(70) is
        // 210, giving 870.
        int desired_width = (int) (screen_width - dpToPx(70));
        int desired_height = 0;
        // Scales the height to the desired width only when the image is wider than the screen;
        // otherwise it stays 0. A 2000x1000 image there gives 870 * 1000 / 2000 = 435. Multiplying
        // before dividing keeps integer precision.
        if (screen_width < width) {
            desired_height = (desired_width * height) / width;
        }

        uname.setTypeface(Beltavik_adapter_ProfList_win_Adapter.font);
        User_win_slogan.setTypeface(Beltavik_adapter_ProfList_win_Adapter.DescriptionFont);
        date_win.setTypeface(Beltavik_adapter_ProfList_win_Adapter.DescriptionFont);
        uname.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(context, Beltavik_change_profile.class);
                i.putExtra("id", uid.getText().toString());
                context.startActivity(i);
            }
        });
        final ProgressBar progressBar;
        // Shows the row's progress bar before each thumbnail load. The callback's onSuccess hides
        // it once the image arrives.
        if (itemView != null) {
            progressBar = (ProgressBar) itemView.findViewById(R.id.win_image_ProgressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar = null;
        }
        // fit() waits until the image view is measured, then the thumbnail is resized and
        // center-cropped to fill it.
        Picasso.with(context)
                .load(resultp.get("thumbnail_image"))
                .fit()
                .centerCrop()
                .into(userimg, new Beltavik_ImageLoadedCallback(progressBar) {
                    @Override
                    public void onSuccess() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        // Copied into a final local because resultp is reassigned on every bind. The click handler
        // therefore opens the photo from this row's data as of this bind.
        final String winner_photo = resultp.get("winner_photo");
        userimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A translucent full-screen theme with no title shows the photo over the current
                // screen.
                final Dialog dialog = new Dialog(context,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.beltavik_layout_full);
                dialog.show();
                ProgressBar progressBar = ((ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar));
                progressBar.setVisibility(View.VISIBLE);
                Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog
                        .findViewById(R.id.imgDisplay);
                // Loads the full photo without fit or crop into the touch image view. The dialog's
                // progress bar hides when the load succeeds.
                Picasso.with(context)
                        .load(winner_photo)
                        .into(imgDisplay, new Beltavik_ImageLoadedCallback(progressBar) {
                            @Override
                            public void onSuccess() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });

                Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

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

    /**
     * Rounds the device density down to the nearest bucket of 0.75, 1, 1.5, 2, 3 or 4, then
     * multiplies. Density 2.625 falls in the 2.0 to 3.0 range, so 70 dp gives 140 pixels rather
     * than about 184. The ranges don't overlap, so only one branch sets scale.
     */
    public float dpToPx(int dp) {
        float scale = 0;

        double screenDensity = this.context.getResources().getDisplayMetrics().density;
        if (screenDensity >= 4.0) {
            scale = 4;
        }
        if (screenDensity >= 3.0 && screenDensity < 4.0) {
            scale = 3;
        }
        if (screenDensity >= 2.0 && screenDensity < 3.0) {
            scale = 2;
        }
        if (screenDensity >= 1.500 && screenDensity < 2.0) {
            scale = (float) 1.5;
        }
        if (screenDensity >= 1.0 && screenDensity < 1.5) {
            scale = 1;
        }
        if (screenDensity < 1.0) {
            scale = (float) 0.75;
        }
        return dp * scale;
    }
}
