/*
 * Runs the settings screen: a notification toggle whose state is kept in the CHECKBOX_PRF
 * preferences, rows that open the change-password and change-email screens, a bottom tab bar, and
 * a popup grid of further menu items. onCreate wires the views and listeners and then, if isOnline
 * reports a connection, requests the unread notification count. The server reply comes back
 * through getResultDelegate, which shows or hides the count badge. Requests send the user id
 * stored in the "user" preferences, which the popup's logout item clears. onBackPressed picks the
 * next screen from boolean extras in the intent that launched this one.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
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
 * The settings screen holds the notification toggle, links to change password and email, the
 * bottom tab bar, and the popup menu grid. It receives server responses through the
 * Beltavik_ResultDelegate callbacks.
 */
public class beltavik_setting_menu_activity extends Activity implements Beltavik_ResultDelegate {
    /**
     * The setiing_menu rows forward their clicks to the first two labels, so a tap on the row or
     * on the label opens the same screen.
     */
    Beltavik_MyTextView change_pass_label, change_email_label, noti_label;
    /**
     * Holds the "FB" value from the FACEBOOK_LOGIN preferences, or "NO" when it is absent; it is
     * static, so each onCreate replaces it.
     */
    public static String FB_LOGIN;
    /**
     * Set from the "noti_flag" field of the notification-count reply; it keeps its previous value,
     * null at first, when that field is missing.
     */
    public static String noti_on_off;
    /**
     * Preference file holding the toggle state under key "CHECK": "NO" while the toggle is
     * checked, "YES" when it is unchecked.
     */
    public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
    public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
    /**
     * tab_4 stands for this screen and gets the highlighted background in onCreate; the other tab
     * listeners switch highlights before leaving.
     */
    public static Button tab_1, tab_2, tab_3, tab_4, tab_5, tab_6;
    TextView noti_enable_disable;
    Beltavik_MyTextView notification_number;
    /**
     * Container of the unread-count badge, shown or hidden by getResultDelegate.
     */
    public static FrameLayout hide_noti_layout;
    /**
     * _Preference and _Preferences both open the "user" file; the request code reads USER_ID
     * through _Preferences, defaulting to "0".
     */
    SharedPreferences _Preference, _Preferences, CHECKBOX, FACEBOOK_LOGIN;
    RelativeLayout setting_item_relative_layout;
    public static Typeface DescriptionFont, font;
    ToggleButton toggleButton1;
    /**
     * Read once in onCreate; the toggle listener writes the preference but not this field, so the
     * badge logic in getResultDelegate uses the value read at creation.
     */
    String CHECK_BOX_VALUE;
    private Handler handler;
    private Beltavik_TransparentProgressDialog progressDialog;
    private Runnable hideProgressRunnable;
    public static Button typetext;
    public static Button update;
    public static Button write;
    LinearLayout setiing_menu_2, setiing_menu_1;
    TextView title;
    /**
     * Built once in onCreate around the menu grid and shown by openPopWindow over the parent view.
     */
    PopupWindow popupWindow;
    View parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beltavik_setting_menu_layout);
        System.gc();


        // Sends one screen view hit under the name "Beltavik_setting_menu" each time the activity
        // is created.
        Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(
                Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Beltavik_setting_menu");
        t.send(new HitBuilders.AppViewBuilder().build());

        hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);

        // Called in onCreate, this sets the animation used for the transition into this screen.
        overridePendingTransition(R.anim.beltavik_activity_open_translate,
                R.anim.beltavik_activity_close_scale);
        // Both typefaces are loaded from asset paths held in string resources and stored
        // statically, so each onCreate replaces them.
        DescriptionFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.DescriptionFont));

        font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.Font));

        _Preference = getSharedPreferences("user", Context.MODE_PRIVATE);
        _Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, Context.MODE_PRIVATE);
        FB_LOGIN = FACEBOOK_LOGIN.getString("FB", "NO");

        notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);

        setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
        toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);

        progressDialog = new Beltavik_TransparentProgressDialog(beltavik_setting_menu_activity.this, R.drawable.beltavik_dialog1);
        hideProgressRunnable = new Runnable() {

            @Override
            public void run() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        };

        CHECKBOX = getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX, Context.MODE_PRIVATE);
        CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");

        // Example: a missing "CHECK" key reads as "NO", so a first visit shows the toggle checked
        // and the badge allowed.
        if (CHECK_BOX_VALUE.equals("NO")) {
            toggleButton1.setChecked(true);
        } else {
            toggleButton1.setChecked(false);
        }

        // An OnClickListener is used rather than a checked-change listener, so the setChecked
        // calls above set the initial state without writing the preference or sending a request;
        // isChecked here already reflects the state after the tap.
        toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Perform action on clicks, depending on whether it's now checked
                if (((ToggleButton) v).isChecked()) {
                    CHECKBOX = getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = CHECKBOX.edit();
                    edit.putString("CHECK", "NO");
                    edit.commit();
                } else {
                    CHECKBOX = getApplicationContext().getSharedPreferences("CHECKBOX_PRF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = CHECKBOX.edit();
                    edit.putString("CHECK", "YES");
                    edit.commit();
                }
                // The preference is written before this check, so the local state changes even
                // when offline, and then isOnline shows its dialog instead of sending; the request
                // itself carries only u_id.
                if (isOnline()) {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
                    Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.NOTI_ON_OFF, params, beltavik_setting_menu_activity.this, QBQueryType.QBQuery_NOTI_ON_OFF);
                }
            }
        });

        typetext = (Button) findViewById(R.id.BtnSlide);
        typetext.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.txtTitle);
        noti_enable_disable = (TextView) findViewById(R.id.noti_enable_disable);
        title.setTypeface(font);
        noti_enable_disable.setTypeface(DescriptionFont);
        title.setText(R.string.settings);

        // Finishes this screen before starting the home screen.
        typetext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
                finish();
                startActivity(intent);
            }
        });

        change_pass_label = (Beltavik_MyTextView) findViewById(R.id.change_pass_label);
        change_email_label = (Beltavik_MyTextView) findViewById(R.id.change_email_label);
        noti_label = (Beltavik_MyTextView) findViewById(R.id.noti_label);

        //Create Popup Window

        View contentView = getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
        gridView.setAdapter(getAdapter());
        gridView.setOnItemClickListener(new ItemClickListener());

        // Full width, height of its content; focusable so it takes key input while shown.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // An empty drawable gives the popup a background, which lets outside touches and the back
        // key dismiss it on platform versions that require one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.animation);
        parent = findViewById(R.id.main_setting_menu);
        LinearLayout setting_inner_bar = (LinearLayout) contentView.findViewById(R.id.setting_inner_bar);
        // Tapping the bar inside the popup closes it.
        setting_inner_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        write = (Button) findViewById(R.id.Btnover);
        write.setVisibility(View.VISIBLE);
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopWindow(v);
            }
        });

        setiing_menu_1 = (LinearLayout) findViewById(R.id.setiing_menu_1);
        setiing_menu_2 = (LinearLayout) findViewById(R.id.setiing_menu_2);

        // Both rows delegate to the labels' listeners below, which are set later in onCreate but
        // before any click can arrive.
        setiing_menu_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change_pass_label.performClick();
            }
        });

        setiing_menu_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change_email_label.performClick();
            }
        });

        change_pass_label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_change_password.class);
                startActivity(intent);
            }
        });

        change_email_label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_change_email.class);
                startActivity(intent);
            }
        });
        tab_1 = (Button) findViewById(R.id.tab_1);
        tab_2 = (Button) findViewById(R.id.tab_2);
        tab_3 = (Button) findViewById(R.id.tab_3);
        tab_4 = (Button) findViewById(R.id.tab_4);
        tab_5 = (Button) findViewById(R.id.tab_5);
        tab_6 = (Button) findViewById(R.id.tab_6);

        tab_4.setBackgroundResource(R.drawable.beltavik_tab41);

        // Each tab listener resets the tab backgrounds, highlighting its own tab, then opens its
        // screen and finishes this one.
        tab_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

                Intent i = new Intent(getApplicationContext(),
                        Beltavik_change_profile.class);
                startActivity(i);
                finish();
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

                Intent i = new Intent(getApplicationContext(),
                        Beltavik_Home.class);
                startActivity(i);
                finish();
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

                Intent i = new Intent(getApplicationContext(),
                        Beltavik_winner_activity.class);
                startActivity(i);
                finish();
            }
        });

        // Unlike the other tabs this one does not finish the screen. It sends a
        // notification_all_status request and starts the notification screen whether or not
        // isOnline succeeded, so offline the dialog and the new screen both appear.
        tab_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab51);

                if (isOnline()) {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
                    Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status, params, beltavik_setting_menu_activity.this, QBQueryType.QBQuery_notification_all_status);
                }

                Intent i = new Intent(getApplicationContext(),
                        beltavik_notification_activity.class);
                // The extra "kittyparty" carries the string "change_pass_activity" to the
                // notification screen.
                i.putExtra("kittyparty", "change_pass_activity");
                startActivity(i);
            }
        });

        tab_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);
                finish();
                startActivity(intent);
            }
        });

        // Asks for the unread count; this request names the user id "uid", while the other
        // requests use "u_id". The reply is handled under QBQuery_notification_count in
        // getResultDelegate.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", _Preferences.getString("USER_ID", "0")));
        if (isOnline()) {
            Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_count, params,
                    this, QBQueryType.QBQuery_notification_count);
        }
    }

    /**
     * Check internet state; shows a dialog when offline.
     *
     * @return true or false
     */
    public boolean isOnline() {

        boolean valid;

        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // Online only when an active network exists and reports itself both connected and
        // available; then it returns at once and no dialog is built.
        if (netInfo != null && netInfo.isConnected()
                && netInfo.isAvailable()) {
            return true;
        } else {

            valid = false;
            try {
                // Each offline call builds and shows a new dialog; its OK button dismisses the
                // dialog and finishes this activity.
                final Dialog dialog = new Dialog(this, R.style.TransparentProgressDialog);
                dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
                ImageView image_internet = (ImageView) dialog.findViewById(R.id.image_internet);
                Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.label_internet);
                Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.text_internet);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        finish();
                    }
                });
                dialog.show();

            } catch (Exception e) {


            }
        }

        return valid;

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop so analytics sees the visible period of this
        // screen.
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

    @Override
    public void getResultDelegate(QBQueryType _QueryType, String result) {

        if (_QueryType == QBQueryType.QBQuery_notification_all_status) {

            try {
                JSONObject obj = new JSONObject(result);
                // The "success" value is read but not used; a missing key only leads to a printed
                // JSONException.
                obj.getInt("success");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (QBQueryType.QBQuery_notification_count.equals(_QueryType)) {

            try {
                JSONObject obj = new JSONObject(result);
                // "notification_count" is read as a string; a missing key ends this branch in the
                // outer catch with the badge unchanged.
                String noti_no = obj.getString("notification_count");
                try {
                    // Example: "0" hides the badge; "5" with the stored value "NO" shows the badge
                    // reading 5; "5" with "YES" hides it.
                    if (noti_no.equals("0")) {

                        hide_noti_layout.setVisibility(View.GONE);
                    } else if (CHECK_BOX_VALUE.equals("NO")) {
                        hide_noti_layout.setVisibility(View.VISIBLE);
                        notification_number.setText(noti_no);
                    } else {
                        hide_noti_layout.setVisibility(View.GONE);
                    }

                    // These reads come after the badge update, so a reply lacking "success" or
                    // "noti_flag" still updates the badge; the inner catch swallows that failure
                    // and leaves noti_on_off unchanged.
                    obj.getInt("success");

                    noti_on_off = obj.getString("noti_flag");


                } catch (Exception e) {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The reply to the toggle's request is only parsed; the toggle and preference were already
        // set in the click listener.
        if (QBQueryType.QBQuery_NOTI_ON_OFF.equals(_QueryType)) {
            try {
                JSONObject obj = new JSONObject(result);
                obj.getInt("success");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * POST, PUT and DELETE results are accepted but ignored; this screen only sends GET requests.
     */
    @Override
    public void postResultDelegate(QBQueryType _QueryType, String result) {

    }

    @Override
    public void putResultDelegate(QBQueryType _QueryType, String result) {

    }

    @Override
    public void deleteResultDelegate(QBQueryType _QueryType, String result) {

    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("home_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("change_profile_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("all_list_of_profile_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("write_idea_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("idea_detail_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("answer_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("win_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_winner_activity.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("Change_password_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("about_activity_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("contact_us_activity_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("help_activity_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
        if (getIntent().getBooleanExtra("badges_of_profile_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
            startActivity(intent);
            finish();
        }
        // The else pairs only with this last check. Every earlier match has finished this
        // activity, so Beltavik_Home is started there only when no check matched.
        if (getIntent().getBooleanExtra("notification_activity_change_password", false)) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        } else if (!isFinishing()) {
            Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Pairs eight drawables with names from the right_setting_menu string array, in order; the
     * index of each pair is the position handled in ItemClickListener.
     */
    private ListAdapter getAdapter() {
        int[] images = {R.drawable.beltavik_setting_about, R.drawable.beltavik_setting_contactus,
                R.drawable.beltavik_setting_help, R.drawable.beltavik_setting_announcement, R.drawable.beltavik_setting_setting, R.drawable.beltavik_setting_shareus,
                R.drawable.beltavik_setting_rateus, R.drawable.beltavik_setting_logout};
        String[] names = getResources().getStringArray(R.array.right_setting_menu);
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // The loop runs over images, so the string array needs at least eight entries or names[i]
        // throws.
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            data.add(item);
        }
        // SimpleAdapter puts the "image" value into the ImageView as a resource id and the "name"
        // value into the TextView of each grid cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.beltavik_grid_item, new String[]{"image", "name"}, new int[]{R.id.imageView, R.id.textView});
        return simpleAdapter;
    }

    /**
     * Positions follow getAdapter's order: 0 about, 1 contact us, 2 help, 3 announcements, 4 this
     * settings screen, 5 share, 6 rate, 7 logout.
     */
    private final class ItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing first keeps the popup from showing over a screen that the branches below
            // finish.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (position == 4) {
                // This restarts this same screen. The "Change_password_change_password" extra
                // makes onBackPressed send the user to Beltavik_Home.
                Intent intent = new Intent(getApplicationContext(), beltavik_setting_menu_activity.class);
                intent.putExtra("Change_password_change_password", true);
                finish();
                startActivity(intent);
            }
            if (position == 0) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_about_activity.class);
                intent.putExtra("Change_password_about_activity", true);
                finish();
                startActivity(intent);
            }
            if (position == 1) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_contact_us_activity.class);
                intent.putExtra("Change_password_contact_us_activity", true);
                finish();
                startActivity(intent);
            }
            if (position == 2) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_help_activity.class);
                intent.putExtra("change_password_help_activity", true);
                finish();
                startActivity(intent);
            }
            // "n_id" is passed as the string "null", not as a null value.
            if (position == 3) {
                Intent i = new Intent(getApplicationContext(), beltavik_announcement_activity.class);
                i.putExtra("change_password_announcement_activity", true);
                i.putExtra("n_id", "null");
                finish();
                startActivity(i);
            }
            // Share and rate keep this screen open; the helper gets this activity as its context.
            if (position == 5) {
                beltavik_share_rate_app share_rate = new beltavik_share_rate_app(beltavik_setting_menu_activity.this);
                share_rate.share_app();
            }
            if (position == 6) {
                beltavik_share_rate_app share_rate = new beltavik_share_rate_app(beltavik_setting_menu_activity.this);
                share_rate.rate_us();
            }
            // Logout clears the whole "user" file, so later requests send the default user id "0",
            // and clears the Facebook login file, then opens the login screen. The CHECKBOX_PRF
            // toggle state is kept.
            if (position == 7) {

                // Get SharedPreferences object
                _Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                // Create new SharedPreferences.Editor
                SharedPreferences.Editor editor = _Preferences.edit();
                editor.clear();
                // Commit to storage
                editor.commit();

                FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = FACEBOOK_LOGIN.edit();
                edit.clear();
                edit.commit();

                Intent intent = new Intent(getApplicationContext(), Beltavik_login_activity.class);
                finish();
                startActivity(intent);
            }

        }
    }

    /**
     * Shows the popup over the main settings layout with vertical-center gravity and no offset;
     * the popupWindow and parent fields must already have been set in onCreate.
     */
    public void openPopWindow(View v) {
        popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
    }
}
