/*
 * Shows the app's help screen. It applies one font to the help text views, wires a bottom tab bar
 * and a settings popup grid to other screens, and asks the server for the user's notification
 * count. onCreate builds all of this and, when a network is active, shows a progress dialog and
 * starts an async count query. The reply comes back through getResultDelegate, which sets the
 * badge and dismisses the dialog; the tab that opens notifications sends a second query that the
 * same method handles. onBackPressed picks the screen to return to from boolean extras on the
 * launching intent, and the popup's last item logs the user out by clearing stored preferences.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Beltavik_ResultDelegate so Beltavik_Query can hand replies back to this activity.
 * Only the GET callback does any work, because both queries sent from here use
 * Beltavik_QueryMethod.Get.
 */
public class Beltavik_help_activity extends Activity implements Beltavik_ResultDelegate {

    /**
     * Opens the "user" preference file. USER_ID from it goes with both queries, falling back to
     * "0" when absent, and logout clears the whole file.
     */
    private SharedPreferences _Preferences;
    public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
    /**
     * Name of the preference file whose "CHECK" string decides whether the notification badge may
     * appear.
     */
    public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
    PopupWindow popupWindow;
    SharedPreferences FACEBOOK_LOGIN, CHECKBOX;
    /**
     * Read once in onCreate and defaulting to "NO". A value stored later is only seen by a new
     * instance of this activity.
     */
    String CHECK_BOX_VALUE;
    /**
     * These views are static, so each onCreate reassigns them and they point at the views of the
     * most recently created instance.
     */
    public static Button help_setting_menu, tab_1, tab_2, tab_3, tab_4, tab_5, tab_6,back_button_help;
    beltavik_JustifyTextView help_stream_description1, help_stream_description3, help_stream_description4, help_profile_description1, help_profile_description2, help_win_description1, help_mor_description1;
    beltavik_JustifyTextView_another help_stream_description2;
    Beltavik_MyTextView go_to_hint_page, notification_number;
    RelativeLayout setting_item_relative_layout;
    View parent;
    public static Typeface DescriptionFont;
    public static FrameLayout hide_noti_layout;
    /**
     * Shown before each query is sent and dismissed in getResultDelegate once the reply arrives.
     */
    private Beltavik_TransparentProgressDialog progressDialog;
    private Handler handler;
    /**
     * Dismisses the progress dialog only if it is still showing. getResultDelegate cancels any
     * pending post of it with removeCallbacks and then dismisses the dialog itself.
     */
    private Runnable hideProgressRunnable;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beltavik_help_layout);
        overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
        // The CHECK value read here later gates the badge: with no stored value it reads as "NO",
        // which allows the badge to show.
        CHECKBOX = getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX, MODE_PRIVATE);
        CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");
        System.gc();
        //initialize google analytics.
        Tracker t = ((Beltavik_MobileAnalyticsApp) Beltavik_help_activity.this.getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Beltavik_help_activity");
        t.send(new HitBuilders.AppViewBuilder().build());
        _Preferences = getSharedPreferences("user", MODE_PRIVATE);
        // Loads the typeface from assets using the file name kept in the DescriptionFont string
        // resource. The same Typeface object is then set on all eight description views below.
        DescriptionFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.DescriptionFont));

        help_stream_description1 = (beltavik_JustifyTextView) findViewById(R.id.help_stream_description1);
        help_stream_description2 = (beltavik_JustifyTextView_another) findViewById(R.id.help_stream_description2);
        help_stream_description3 = (beltavik_JustifyTextView) findViewById(R.id.help_stream_description3);
        help_stream_description4 = (beltavik_JustifyTextView) findViewById(R.id.help_stream_description4);
        help_profile_description1 = (beltavik_JustifyTextView) findViewById(R.id.help_profile_description1);
        help_profile_description2 = (beltavik_JustifyTextView) findViewById(R.id.help_profile_description2);
        help_win_description1 = (beltavik_JustifyTextView) findViewById(R.id.help_win_description1);
        help_mor_description1 = (beltavik_JustifyTextView) findViewById(R.id.help_mor_description1);

        help_stream_description1.setTypeface(DescriptionFont);
        help_stream_description2.setTypeface(DescriptionFont);
        help_stream_description3.setTypeface(DescriptionFont);
        help_stream_description4.setTypeface(DescriptionFont);
        help_profile_description1.setTypeface(DescriptionFont);
        help_profile_description2.setTypeface(DescriptionFont);
        help_win_description1.setTypeface(DescriptionFont);
        help_mor_description1.setTypeface(DescriptionFont);

        setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
        tab_1 = (Button) findViewById(R.id.tab_1);
        tab_2 = (Button) findViewById(R.id.tab_2);
        tab_3 = (Button) findViewById(R.id.tab_3);
        tab_4 = (Button) findViewById(R.id.tab_4);
        tab_5 = (Button) findViewById(R.id.tab_5);
        tab_6 = (Button) findViewById(R.id.tab_6);
        help_setting_menu = (Button) findViewById(R.id.help_setting_menu);
        hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);
        notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
        go_to_hint_page = (Beltavik_MyTextView) findViewById(R.id.go_to_hint_page);
        // Created on the UI thread during onCreate, so anything posted to it runs on that thread.
        handler = new Handler();
        progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        };
        // Opens the tour screen with beltavik_help set to "help_activity" and closes this one.
        go_to_hint_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Beltavik_tour_page_Activity.class);
                i.putExtra("beltavik_help", "help_activity");
                Beltavik_help_activity.this.finish();
                startActivity(i);
            }
        });

        back_button_help = (Button) findViewById(R.id.back_button_help);
        // Routes through onBackPressed, so the on-screen back button and the system back key
        // choose the same destination.
        back_button_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The settings popup is built once here and reused by every openPopWindow call. Its grid
        // items come from getAdapter, and clicks on them go to ItemClickListener.
        View contentView = getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
        gridView.setAdapter(getAdapter());
        gridView.setOnItemClickListener(new ItemClickListener());
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable and giving it a non-null background lets a touch outside it,
        // or the back key, close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.animation);
        // Anchor view for showAtLocation in openPopWindow. It is assigned here, before any click
        // listener can fire.
        parent = findViewById(R.id.main_help_layout);
        LinearLayout setting_inner_bar = (LinearLayout) contentView.findViewById(R.id.setting_inner_bar);
        // Tapping the popup's inner bar closes the popup without choosing an item.
        setting_inner_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }

            }
        });


        help_setting_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopWindow(v);


            }
        });
        // tab_4 is drawn with its alternate background and gets no click listener, unlike the
        // other five tabs.
        tab_4.setBackgroundResource(R.drawable.beltavik_tab41);

        // Each tab handler below resets the tab backgrounds and opens its screen. All except tab_5
        // also finish this activity, so this instance leaves the back stack.
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
                Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);
                startActivity(i);
                Beltavik_help_activity.this.finish();

            }
        });

        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
                Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);
                startActivity(i);
                Beltavik_help_activity.this.finish();

            }
        });
        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
                Intent i = new Intent(getApplicationContext(), Beltavik_winner_activity.class);
                startActivity(i);
                Beltavik_help_activity.this.finish();

            }
        });
        tab_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
                // The notification-status query runs only when isOnline is true, but the
                // notifications screen opens either way; when offline, isOnline has already shown
                // its dialog. This activity is not finished here, so it stays beneath that screen
                // and still receives the query reply.
                if (isOnline()) {
                    progressDialog.show();
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // This query sends the user id under the key u_id, while the count query in
                    // onCreate uses uid.
                    params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
                    // The reply arrives in getResultDelegate tagged
                    // QBQuery_notification_all_status, and that branch only dismisses the progress
                    // dialog.
                    Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status, params, Beltavik_help_activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);

                }
                Intent i = new Intent(getApplicationContext(), beltavik_notification_activity.class);
                i.putExtra("kittyparty", "help_activity");
                startActivity(i);


            }
        });

        tab_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question-post screen and closes this one, with no extras.
                Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);

                Beltavik_help_activity.this.finish();
                startActivity(intent);

            }
        });
        // The count query is started last in onCreate, after progressDialog, handler and the badge
        // views exist, because getResultDelegate uses all of them when the reply comes in.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", _Preferences.getString("USER_ID", "0")));
        if (isOnline()) {

            progressDialog.show();
            Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_count, params, Beltavik_help_activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_notification_count);

        }


    }

    /**
     * Each boolean extra maps to one screen. home, idea_detail, answer, change_password,
     * help_activity, contact_us and notification lead to Beltavik_Home. change_profile,
     * all_list_of_profile and badges_of_profile lead to Beltavik_change_profile. write_idea leads
     * to Beltavik_question_post_activity, and win to Beltavik_winner_activity. A missing extra
     * reads as false. super.onBackPressed is never called, so when none of the extras is true this
     * method does nothing.
     */
    @Override
    public void onBackPressed() {
        Boolean home_help_activity;
        home_help_activity = getIntent().getBooleanExtra("home_help_activity", false);

        if (home_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }

        Boolean change_profile_help_activity;
        change_profile_help_activity = getIntent().getBooleanExtra("change_profile_help_activity", false);

        if (change_profile_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
            startActivity(intent);
            finish();
        }


        Boolean all_list_of_profile_help_activity;
        all_list_of_profile_help_activity = getIntent().getBooleanExtra("all_list_of_profile_help_activity", false);

        if (all_list_of_profile_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
            startActivity(intent);
            finish();
        }


        Boolean write_idea_help_activity;
        write_idea_help_activity = getIntent().getBooleanExtra("write_idea_help_activity", false);

        if (write_idea_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);
            startActivity(intent);
            finish();
        }


        Boolean idea_detail_help_activity;
        idea_detail_help_activity = getIntent().getBooleanExtra("idea_detail_help_activity", false);

        if (idea_detail_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }

        Boolean answer_help_activity;
        answer_help_activity = getIntent().getBooleanExtra("answer_help_activity", false);
        if (answer_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }

        Boolean win_help_activity;
        win_help_activity = getIntent().getBooleanExtra("win_help_activity", false);

        if (win_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_winner_activity.class);
            startActivity(intent);
            finish();
        }


        Boolean change_password_help_activity;
        change_password_help_activity = getIntent().getBooleanExtra("change_password_help_activity", false);
        if (change_password_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }


        // ItemClickListener position 2 relaunches this class with this extra set to true, so
        // pressing back in that new instance goes to Beltavik_Home.
        Boolean help_activity_help_activity;
        help_activity_help_activity = getIntent().getBooleanExtra("help_activity_help_activity", false);

        if (help_activity_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }


        Boolean contact_us_help_activity;
        contact_us_help_activity = getIntent().getBooleanExtra("contact_us_help_activity", false);

        if (contact_us_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }


        Boolean badges_of_profile_help_activity;
        badges_of_profile_help_activity = getIntent().getBooleanExtra("badges_of_profile_help_activity", false);

        if (badges_of_profile_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
            startActivity(intent);
            finish();
        }


        Boolean notification_help_activity;
        notification_help_activity = getIntent().getBooleanExtra("notification_help_activity", false);

        if (notification_help_activity == true) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }


    }



    /**
     * Receives the query type passed to performQueryAsync along with the raw response text. It
     * branches on that type, so each of the two queries started in this class reaches exactly one
     * block.
     */
    @Override
    public void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

        if (Beltavik_QBQueries.QBQueryType.QBQuery_notification_count.equals(_QueryType)) {
            try {
                // A response without "notification_count" throws JSONException. The exception is
                // logged and the progress dialog dismissed.
                JSONObject json = new JSONObject(result);
                // On Android, org.json's getString also accepts a numeric JSON value and returns
                // it as text, so the "0" check below matches either 0 or "0".
                String noti_no = json.getString("notification_count");
                try {

                    // Badge rule: a count of "0" hides the badge; any other count shows it only
                    // while CHECK_BOX_VALUE is "NO". For example, a count of "3" with no stored
                    // CHECK shows "3", while the same count with CHECK set to "YES" hides it.
                    if (noti_no.equals("0")) {
                        hide_noti_layout.setVisibility(View.GONE);
                    } else {
                        if (CHECK_BOX_VALUE.equals("NO")) {
                            hide_noti_layout.setVisibility(View.VISIBLE);
                            notification_number.setText(noti_no);
                        } else {
                            hide_noti_layout.setVisibility(View.GONE);
                        }

                    }
                    // The badge is set before success is read, so it follows the count whatever
                    // success holds. Both success branches then cancel the pending runnable and
                    // dismiss the dialog in the same way.
                    int success = json.getInt("success");
                    if (success == 1) {
                        handler.removeCallbacks(hideProgressRunnable);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }


                    } else {
                        handler.removeCallbacks(hideProgressRunnable);

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }


                    }

                } catch (Exception e) {
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        // For this query any reply dismisses the dialog, whatever its success value, and so does
        // one that cannot be read.
        if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status) {
            try {
                JSONObject json = new JSONObject(result);
                int success = json.getInt("success");
                if (success == 1) {
                    handler.removeCallbacks(hideProgressRunnable);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } else {
                    handler.removeCallbacks(hideProgressRunnable);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.removeCallbacks(hideProgressRunnable);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void postResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }

    @Override
    public void putResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }

    @Override
    public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

    }


    /**
     * Returns true only when there is an active network that reports itself both connected and
     * available. Otherwise it shows a dialog and returns false; if building that dialog throws,
     * the exception is ignored and false is still returned. Both callers here test the result
     * before sending a query.
     */
    public boolean isOnline() {

        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        } else {
            try {
                // Builds the offline dialog from its own layout, using the
                // TransparentProgressDialog style.
                final Dialog dialog = new Dialog(Beltavik_help_activity.this, R.style.TransparentProgressDialog);
                dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

                ImageView image_internet = (ImageView) dialog.findViewById(R.id.image_internet);
                Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.label_internet);
                Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.text_internet);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                // Pressing OK closes the dialog and also finishes this activity.
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        Beltavik_help_activity.this.finish();
                    }
                });
                dialog.show();
            } catch (Exception e) {

            }
            return false;
        }
    }
    /**
     * Paired with reportActivityStop in onStop so Google Analytics can track when this activity is
     * visible, alongside the screen-view hit sent in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }


    /**
     * Pairs each of the eight icons with the name at the same index in R.array.right_setting_menu,
     * so that array needs at least eight entries or names[i] throws. The list index becomes the
     * grid position that ItemClickListener switches on, and SimpleAdapter binds "image" to
     * imageView and "name" to textView.
     */
    private ListAdapter getAdapter() {
        int[] images = {R.drawable.beltavik_setting_about, R.drawable.beltavik_setting_contactus, R.drawable.beltavik_setting_help, R.drawable.beltavik_setting_announcement, R.drawable.beltavik_setting_setting, R.drawable.beltavik_setting_shareus,
                R.drawable.beltavik_setting_rateus, R.drawable.beltavik_setting_logout};
        String[] names = getResources().getStringArray(R.array.right_setting_menu);
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            data.add(item);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.beltavik_grid_item, new String[]{"image", "name"},
                new int[]{R.id.imageView, R.id.textView});
        return simpleAdapter;
    }

    /**
     * Shows the prebuilt popup over parent, centered vertically with zero offset. The view
     * argument plays no part in where it appears.
     */
    public void openPopWindow(View v) {
        popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Closes the popup first, then acts on the grid position, which follows the icon order in
     * getAdapter. Positions 0 to 4 and 7 finish this activity before starting the next screen;
     * positions 5 and 6 leave it open.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }


            if (position == 4) {

                // Position 4 opens the settings-menu screen, flagged with
                // help_activity_change_password.
                Intent intent = new Intent(getApplicationContext(), beltavik_setting_menu_activity.class);
                intent.putExtra("help_activity_change_password", true);
                Beltavik_help_activity.this.finish();
                startActivity(intent);

            }

            if (position == 0) {

                // Position 0 opens the about screen, flagged so that screen knows it was reached
                // from here.
                Intent intent = new Intent(getApplicationContext(), Beltavik_about_activity.class);
                intent.putExtra("help_activity_about_activity", true);
                Beltavik_help_activity.this.finish();
                startActivity(intent);


            }
            if (position == 1) {

                // Position 1 opens the contact-us screen with its own help_activity flag.
                Intent intent = new Intent(getApplicationContext(), Beltavik_contact_us_activity.class);
                intent.putExtra("help_activity_contact_us_activity", true);
                Beltavik_help_activity.this.finish();
                startActivity(intent);


            }
            if (position == 2) {

                Intent intent = new Intent(getApplicationContext(), Beltavik_help_activity.class);
                intent.putExtra("help_activity_help_activity", true);
                Beltavik_help_activity.this.finish();
                startActivity(intent);


            }
            if (position == 3) {

                Intent i = new Intent(getApplicationContext(), beltavik_announcement_activity.class);
                i.putExtra("help_activity_announcement_activity", true);
                // n_id is passed as the four-letter text "null", not as a null reference.
                i.putExtra("n_id", "null");
                Beltavik_help_activity.this.finish();
                startActivity(i);


            }

            if (position == 5) {

                // Positions 5 and 6 hand this activity to beltavik_share_rate_app, for sharing and
                // for rating respectively.
                beltavik_share_rate_app share_rate = new beltavik_share_rate_app(Beltavik_help_activity.this);
                share_rate.share_app();

            }

            if (position == 6) {
                beltavik_share_rate_app share_rate = new beltavik_share_rate_app(Beltavik_help_activity.this);
                share_rate.rate_us();

            }

            if (position == 7) {
                // Logout clears every key in the "user" file, including USER_ID, and every key in
                // the FACEBOOK_LOGIN file. commit writes synchronously, so both files are already
                // empty when the login screen starts, and a later instance of this screen would
                // send the "0" fallback id.
                _Preferences = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = _Preferences.edit();
                editor.clear();
                editor.commit();
                FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
                SharedPreferences.Editor edit = FACEBOOK_LOGIN.edit();
                edit.clear();
                edit.commit();
                Intent intent = new Intent(getApplicationContext(), Beltavik_login_activity.class);
                Beltavik_help_activity.this.finish();
                startActivity(intent);


            }
        }
    }
}
