/*
 * Shows one user's badge history in a list loaded from the server, under a bottom tab bar and a
 * popup settings grid. onCreate builds the popup, binds the views and listeners, and then sends a
 * badges_select GET query if the device is online. Replies come back through getResultDelegate,
 * which tells them apart by query type. A successful badges reply fills badges_list, sets the list
 * adapter, shows or hides the notification count, and then calls status() to send the
 * notification_status query. The "user" preferences store supplies USER_ID for every query.
 * progressDialog is shown before a query and dismissed when its reply arrives.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.beltavik_adapter_badges_select;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.notification.Beltavik_GCMNotificationIntentService;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the badge history of one user, with the bottom tab bar and a popup settings grid.
 * Server replies arrive through the Beltavik_ResultDelegate callbacks and are told apart by
 * query type.
 */
public class beltavik_badges_select_activity extends Activity implements Beltavik_ResultDelegate {
    ListView badges_listview;
    /**
     * One HashMap per element of the badges_select JSON array, keyed by the server's own field
     * names so the adapter can read them back; rows are only ever appended.
     */
    ArrayList<HashMap<String, String>> badges_list;
    beltavik_adapter_badges_select adapter;
    Intent intent;
    Bundle extras;
    TextView error_badges,badges_no_1,badges_no_2,badges_no_3;
    Beltavik_MyTextView badges_name,notification_number;
    /**
     * Public static, so it can be reached without this instance; each onCreate reassigns it to the
     * current layout's view.
     */
    public  static FrameLayout hide_noti_layout;
    /**
     * Name of the preferences store whose "CHECK" key decides whether the notification count may
     * be shown; "NO", also the default, allows it.
     */
    public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
    /**
     * Name of a preferences store that is only cleared here, by the logout item of the settings
     * grid.
     */
    public static final String MY_PREFS_FACEBOOK_LOGIN="FACEBOOK_LOGIN";
    SharedPreferences FACEBOOK_LOGIN;
    SharedPreferences CHECKBOX;
    String CHECK_BOX_VALUE;

    /**
     * Public static buttons, rebound to this screen's views on every onCreate.
     */
    public static Button badges_setting_menu,back_button_badges,tab_1,tab_2,tab_3,tab_4,tab_5,tab_6;

    /**
     * The "user" store; its USER_ID key, defaulting to "0", identifies the signed-in user in
     * queries and in the notification check.
     */
    private SharedPreferences _Preferences;
    private Handler handler;
    /**
     * Dismisses progressDialog only if it is showing; each reply path removes it from handler
     * before dismissing the dialog itself.
     */
    private Runnable hideProgressRunnable;
    private Beltavik_TransparentProgressDialog progressDialog;
    /**
     * Public static fonts, rebuilt from asset paths held in string resources on each onCreate.
     */
    public  static Typeface font,DescriptionFont;
    // For POPWINDOW
    View parent;
    PopupWindow popupWindow;
    RelativeLayout setting_item_relative_layout;
    /**
     * Set from the "n_id" extra in status() and sent as noti_id.
     */
    String get_noti_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beltavik_badges_listview_layout);
        CHECKBOX=getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX,MODE_PRIVATE);
        // Read once here, so a change to CHECK made while this screen is open is not seen until
        // the next onCreate.
        CHECK_BOX_VALUE=CHECKBOX.getString("CHECK","NO");
        //// For PopowWindow
        View contentView = getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
        // Grid items come from getAdapter(), and ItemClickListener dispatches on their positions,
        // so the two must stay in the same order.
        gridView.setAdapter(getAdapter());
        gridView.setOnItemClickListener(new ItemClickListener());
        // Full screen width and only as tall as the grid content.
        popupWindow=new PopupWindow( contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        // Closes the popup window when touch outside.

        popupWindow.setFocusable( true );
        // Removes default black background.
        popupWindow.setBackgroundDrawable( new BitmapDrawable());
        popupWindow.setAnimationStyle( R.style.animation );
        // Anchor for showAtLocation in openPopWindow; it can only be found after setContentView.
        parent = findViewById( R.id.main_badges_layout );

        LinearLayout setting_inner_bar=(LinearLayout)contentView.findViewById( R.id.setting_inner_bar);
        // Tapping the inner bar of the popup closes it, the same as touching outside it.
        setting_inner_bar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }
            }
        });

        System.gc();
        // Get tracker.
        Tracker t = ((Beltavik_MobileAnalyticsApp) this.getApplication())
                .getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
        // The screen name is set before the view hit is built, so the hit is reported under this
        // screen.
        t.setScreenName("beltavik_badges_select_activity");
        t.send(new HitBuilders.AppViewBuilder().build());
        overridePendingTransition(R.anim.beltavik_activity_open_scale, R.anim.beltavik_activity_close_translate);
        Beltavik_GCMNotificationIntentService.numMessages_badges=0;
        _Preferences = getSharedPreferences("user",
                MODE_PRIVATE);
        badges_listview =(ListView)findViewById(R.id.badges_listview);
        badges_name =(Beltavik_MyTextView)findViewById(R.id.badges_name);
        badges_setting_menu=(Button) findViewById(R.id.badges_setting_menu);
        notification_number=(Beltavik_MyTextView) findViewById(R.id.notification_number);
        badges_no_1=(TextView)findViewById(R.id.badges_no_1);
        badges_no_2=(TextView)findViewById(R.id.badges_no_2);
        badges_no_3=(TextView)findViewById(R.id.badges_no_3);
        hide_noti_layout=(FrameLayout) findViewById(R.id.hide_noti_layout);


        // Both typefaces are loaded from asset paths named in string resources; a wrong path makes
        // createFromAsset throw and onCreate fail.
        font= Typeface.createFromAsset(getAssets(), getResources().getString(R.string.Font));
        DescriptionFont= Typeface.createFromAsset(getAssets(),getResources().getString(R.string.DescriptionFont));

        badges_no_1.setTypeface(font);
        badges_no_2.setTypeface(font);
        badges_no_3.setTypeface(font);

        // Created empty before any query is sent, because the reply callback appends to it.
        badges_list = new ArrayList<HashMap<String, String>>();
        error_badges=(TextView)findViewById(R.id.errro_badges1);
        Beltavik_GCMNotificationIntentService.numMessages_admin_news=0;
        handler = new Handler();
        progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
        // Handed to handler.removeCallbacks in every reply branch before the dialog is closed.
        hideProgressRunnable = new Runnable() {
            public void run() {
                if (progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
            }
        };
        back_button_badges=(Button)findViewById(R.id.back_button_badges);
        tab_1=(Button)findViewById(R.id.tab_1);
        tab_2=(Button)findViewById(R.id.tab_2);
        tab_3=(Button)findViewById(R.id.tab_3);
        tab_4=(Button)findViewById(R.id.tab_4);
        tab_5=(Button)findViewById(R.id.tab_5);
        tab_6=(Button)findViewById(R.id.tab_6);
        setting_item_relative_layout=(RelativeLayout)findViewById(R.id.setting_item_relative_layout);

        // The settings button only opens the popup; the popup's items do the work.
        badges_setting_menu.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopWindow(v);

            }
        });

        // Starts tab_1 with the drawable that the other tab handlers treat as its selected state
        // (they set beltavik_tab11 when it is not selected).
        tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
        // Each tab handler sets the five tab backgrounds, giving only the clicked tab its
        // "1"-suffixed drawable, and then navigates; tab_1 opens Beltavik_change_profile and
        // finishes this screen.
        tab_1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
                Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);
                startActivity(i);
                finish();
            }
        });
        // tab_2 opens Beltavik_Home and finishes this screen.
        tab_2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
                Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);
                startActivity(i);
                finish();
            }
        });
        // tab_3 opens Beltavik_winner_activity and finishes this screen.
        tab_3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
                Intent i = new Intent(getApplicationContext(), Beltavik_winner_activity.class);
                startActivity(i);
                finish();
            }
        });

        // tab_5 sends notification_all_status for the signed-in user and shows progress only when
        // online. It starts the notification screen either way, and does not finish, so this
        // screen stays on the back stack.
        tab_5.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
                tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
                tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
                tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
                tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
                if (isOnline() == true) {
                    progressDialog.show();
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("u_id" , _Preferences.getString("USER_ID", "0")));

                    Beltavik_Query.performQueryAsync(getApplicationContext(),
                            Beltavik_QueryMethod.Get,
                            Beltavik_QBQueries.notification_all_status, params,
                            beltavik_badges_select_activity.this,
                            Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
                }

                Intent i = new Intent(getApplicationContext(), beltavik_notification_activity.class);
                // A fixed extra that the notification screen can read to learn which screen
                // launched it.
                i.putExtra("kittyparty", "change_profile_activity_badges");
                startActivity(i);
            }
        });
        // finish() only schedules the close, so the startActivity that follows still runs and
        // opens the question post screen.
        tab_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);

                finish();
                startActivity(intent);
            }
        });
        // Back always opens Beltavik_change_profile and finishes this screen, rather than
        // returning to whatever was on the stack.
        back_button_badges.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {

                Intent intent = new Intent(getApplicationContext(), Beltavik_change_profile.class);
                finish();
                startActivity(intent);
            }
        });
        intent = getIntent();
        extras = intent.getExtras();
        // Without extras the title stays as the layout set it.
        if (extras != null) {

            badges_name.setText((String)extras.get("user_name"));
        }
        // The "ids" extra selects whose badges to load; when it is absent the stored USER_ID is
        // used. For example, ids="42" sends u_id=42, and no extra with no stored ID sends u_id=0.
        uid = getIntent().getStringExtra("ids");
        // Kept in a field; this is the only query that uses it.
        params = new ArrayList<NameValuePair>();

        if(uid==null)
        {
            params.add(new BasicNameValuePair("u_id" , _Preferences.getString("USER_ID", "0")));
        }
        else
        {

            params.add(new BasicNameValuePair("u_id" , uid));

        }

        // When offline, no query is sent and no progress is shown; isOnline shows a dialog whose
        // OK button closes this screen.
        if(isOnline()==true) {
            progressDialog.show();
            Beltavik_Query.performQueryAsync(getApplicationContext(),
                    Beltavik_QueryMethod.Get,
                    Beltavik_QBQueries.badges_select,
                    params,
                    this,
                    Beltavik_QBQueries.QBQueryType.QBQuery_BADGES_SELECT);

        }

    }
    /**
     * Sends the notification_status query with the "n_id" extra, trimmed, but only when extras
     * exist and the device is online. It is called only after a successful badges reply, so it
     * always follows that query.
     */
    public void status()
    {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            get_noti_id = (String)extras.get("n_id");
            if(isOnline()==true)
            {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("noti_id",get_noti_id.trim()));
            Beltavik_Query.performQueryAsync(getApplicationContext(),
                    Beltavik_QueryMethod.Get,
                    Beltavik_QBQueries.notification_status,
                    params,
                    this,
                    Beltavik_QBQueries.QBQueryType.QBQuery_notification_status);
            }
        }
    }
    /**
     * Three separate type checks, one per query this screen sends; a reply of any other type
     * passes through with no effect.
     */
    @Override
    public void getResultDelegate(final Beltavik_QBQueries.QBQueryType _QueryType, final String result) {
        if(Beltavik_QBQueries.QBQueryType.QBQuery_BADGES_SELECT .equals(_QueryType)) {
            try {
                JSONObject json = new JSONObject(result);
                int success = json.getInt("success");
                // notification_count is read before success is checked, so both keys must be
                // present; a missing key throws JSONException, jumps to the catch, and leaves the
                // list and dialog untouched.
                String noti_no=json.getString("notification_count");
                if(success == 1) {

                    // Kept in the _cat_news field and iterated below.
                    _cat_news = json.getJSONArray("badges_select");

                    for(int i=0 ; i < _cat_news.length(); i++)
                    {
                        JSONObject c = _cat_news.getJSONObject(i);
                        String badges_id=c.getString("history_badges_id");
                        String badges_answer = c.getString("history_badges_answers");
                        String badges_question = c.getString("history_badges_questions");
                        String badges_follower = c.getString("history_badges_followers");
                        String badges_date=c.getString("badges_date");
                        // Key spellings must match the server's JSON exactly, and the map keys
                        // repeat them so the adapter sees the same names.
                        String user_id=c.getString("histroy_badges_user_id");


                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("history_badges_id", badges_id);
                        map.put("history_badges_answers", badges_answer);
                        map.put("history_badges_questions", badges_question);
                        map.put("history_badges_followers", badges_follower);
                        map.put("badges_date",badges_date);
                        map.put("histroy_badges_user_id",user_id);


                        // Visibility is recomputed for every row, so the last row decides it. For
                        // example, rows whose user IDs are [own, other] end with the layout GONE,
                        // because the last row is not the signed-in user.
                        try
                        {
                            if(user_id.equals(_Preferences.getString("USER_ID", "0")))
                            {
                                // A count of "0" hides the indicator; any other count is shown
                                // only while CHECK_BOX_VALUE is "NO".
                                if(noti_no.equals("0"))
                                {
                                    hide_noti_layout.setVisibility(View.GONE);
                                }
                                else
                                {

                                    if(CHECK_BOX_VALUE.equals("NO"))
                                    {

                                        hide_noti_layout.setVisibility(View.VISIBLE);
                                        notification_number.setText(noti_no);
                                    }
                                    else
                                    {
                                        hide_noti_layout.setVisibility(View.GONE);
                                    }

                                }
                            }
                            else
                            {
                                hide_noti_layout.setVisibility(View.GONE);
                            }
                        }catch (Exception w){}
                        badges_list.add(map);

                    }

                    // A new adapter is built from the whole accumulated list on every successful
                    // reply.
                    adapter = new beltavik_adapter_badges_select(this, badges_list);
                    badges_listview.setAdapter(adapter);
                    // The notification_status query starts only after the list is shown.
                    status();
                    // Any pending hideProgressRunnable is removed first, then the dialog is closed
                    // directly.
                    handler.removeCallbacks(hideProgressRunnable);
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } else {
                    handler.removeCallbacks(hideProgressRunnable);
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    error_badges.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // For enum constants, == gives the same result as the equals used in the other two checks.
        if(_QueryType==Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status) {
            try {
                JSONObject json=new JSONObject(result);

                int success=json.getInt("success");
                // Only a success value of 1 closes the dialog that tab_5 opened.
                if(success==1) {
                    handler.removeCallbacks(hideProgressRunnable);
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }catch(JSONException e) {
                e.printStackTrace();
            }
        }

        // The reply is only parsed for its success key, and the value is not used.
        if(Beltavik_QBQueries.QBQueryType.QBQuery_notification_status.equals(_QueryType)) {
            try {
                JSONObject json = new JSONObject(result);
                json.getInt("success");

                } catch (JSONException e) {
                e.printStackTrace();

            }

        }


    }

    /**
     * These callbacks do nothing; this screen sends only GET queries.
     */
    @Override
    public void postResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) { }

    @Override
    public void putResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) { }

    @Override
    public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) { }
    /**
     * Returns true only when an active network exists and is both connected and available.
     * Otherwise it shows the offline dialog and returns false, even if building the dialog throws,
     * since that exception is ignored.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {

            try {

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
                        // Closing the dialog also finishes the activity, so being offline when the
                        // screen opens closes the screen.
                        finish();


                    }
                });


                dialog.show();

            } catch (Exception g) {

            }


            return false;
        }
        return true;
    }


    /**
     * Fields shared between onCreate, which fills params and uid, and getResultDelegate, which
     * fills _cat_news.
     */
    List<NameValuePair> params;
    JSONArray _cat_news = null;
    String uid;

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop reports are paired with onStop, so analytics can time the visible session
        // of this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();

    }
    //// Right Setting Menu Code
    private ListAdapter getAdapter() {
        // Icons for grid positions 0 to 7. Index i pairs with entry i of the right_setting_menu
        // string array, which must have at least as many entries or names[i] throws
        // ArrayIndexOutOfBoundsException.
        int[] images = new int[] {
                R.drawable.beltavik_setting_about
                ,R.drawable.beltavik_setting_contactus,
                R.drawable.beltavik_setting_help,
                R.drawable.beltavik_setting_announcement,
                R.drawable.beltavik_setting_setting,
                R.drawable.beltavik_setting_shareus,R.drawable.beltavik_setting_rateus,
                R.drawable.beltavik_setting_logout
        };
        String[] names = getResources().getStringArray(R.array.right_setting_menu);
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            data.add(item);
        }
        // SimpleAdapter binds each item's "image" value to imageView and its "name" value to
        // textView in beltavik_grid_item.
        return new SimpleAdapter(this, data,
                R.layout.beltavik_grid_item, new String[] { "image", "name" }, new int[] {
                R.id.imageView, R.id.textView });
    }
    /**
     * Closes the popup and then acts by grid position: 0 about, 1 contact, 2 help, 3 announcement,
     * 4 settings, 5 share, 6 rate, 7 logout. Each item that navigates finishes this screen and
     * passes a boolean extra naming the caller.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Settings opens with an extra whose key mentions change_password, passed as it
            // stands.
            if(position==4){
                Intent intent = new Intent(getApplicationContext(), beltavik_setting_menu_activity.class);
                intent.putExtra("badges_of_profile_change_password", true);
                finish();
                startActivity(intent);

            }
            if(position==0){
                Intent intent = new Intent(getApplicationContext(), Beltavik_about_activity.class);
                intent.putExtra("badges_of_profile_about_activity", true);
                finish();
                startActivity(intent);
            }
            if(position==1){
                Intent intent = new Intent(getApplicationContext(), Beltavik_contact_us_activity.class);
                intent.putExtra("badges_of_profile_contact_us_activity", true);
                finish();
                startActivity(intent);

            }
            if(position==2){
                Intent intent = new Intent(getApplicationContext(), Beltavik_help_activity.class);
                intent.putExtra("badges_of_profile_help_activity", true);
                finish();
                startActivity(intent);
            }

            if(position==3){
                Intent i = new Intent(getApplicationContext(), beltavik_announcement_activity.class);
                i.putExtra("badges_of_profile_announcement_activity", true);
                // n_id is sent as the literal string "null", not as a null value.
                i.putExtra("n_id","null");
                finish();
                startActivity(i);
            }
            // Share and rate leave this screen open, since they launch no activity of their own
            // here.
            if(position==5){
                beltavik_share_rate_app share_rate=new beltavik_share_rate_app(beltavik_badges_select_activity.this);
                share_rate.share_app();
            }
            if(position==6){
                beltavik_share_rate_app share_rate=new beltavik_share_rate_app(beltavik_badges_select_activity.this);
                share_rate.rate_us();

            }
            // Logout clears the "user" store and the MY_PREFS_FACEBOOK_LOGIN store with commit,
            // which writes synchronously, so the login screen starts with no saved USER_ID.
            if(position==7){
                _Preferences = getSharedPreferences("user",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = _Preferences.edit();
                editor.clear();
                editor.commit();
                FACEBOOK_LOGIN=getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN,MODE_PRIVATE);
                SharedPreferences.Editor edit =FACEBOOK_LOGIN.edit();
                edit.clear();
                edit.commit();
                Intent intent = new Intent(getApplicationContext(), Beltavik_login_activity.class);
                finish();
                startActivity(intent);

            }
        }
    }





    /**
     * Centres the popup vertically in parent's window with zero offsets; the popupWindow built in
     * onCreate is reused each time.
     */
    public void openPopWindow(View v) {

        popupWindow.showAtLocation( parent, Gravity.CENTER_VERTICAL, 0, 0 );

    }
}
