package com.beltavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The bottom tab bar (tab_1..tab_6) and the settings grid shared by Home, the change profile
 * screen, the question detail and the winners. The other screens each carry their own copy of
 * this code. "caller" is the name the notification
 * screen reads from its "kittyparty" extra to reset the caller's tabs, and "prefix" the one the
 * about, contact, help, announcement and settings screens read their Back flags under.
 */
public class Beltavik_tab_bar implements Beltavik_ResultDelegate {

	static final int[] SELECTED = {R.drawable.beltavik_tab1, R.drawable.beltavik_tab21, R.drawable.beltavik_tab31, R.drawable.beltavik_tab41, R.drawable.beltavik_tab51};
	static final int[] UNSELECTED = {R.drawable.beltavik_tab11, R.drawable.beltavik_tab2, R.drawable.beltavik_tab3, R.drawable.beltavik_tab4, R.drawable.beltavik_tab5};

	final Activity activity;
	final String caller, prefix;
	public Button[] tabs = new Button[6];
	public FrameLayout hide_noti_layout;
	PopupWindow popupWindow;

	/** Binds the tabs of the activity's layout and marks own_tab (1..5) as selected; a screen's own tab does nothing. */
	public Beltavik_tab_bar(final Activity activity, int own_tab, String caller, String prefix) {
		this.activity = activity;
		this.caller = caller;
		this.prefix = prefix;
		int[] ids = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5, R.id.tab_6};
		for (int i = 0; i < 6; i++) {
			tabs[i] = (Button) activity.findViewById(ids[i]);
		}
		hide_noti_layout = (FrameLayout) activity.findViewById(R.id.hide_noti_layout);
		select(own_tab);
		open(0, Beltavik_change_profile.class);
		open(1, Beltavik_Home.class);
		open(2, Beltavik_winner_activity.class);
		open(5, Beltavik_question_post_activity.class);
		tabs[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(5);
				// Opening the list marks every notification seen; this screen stays below it.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("u_id", user_id()));
				Beltavik_Query.performQueryAsync(activity.getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status, params, Beltavik_tab_bar.this, Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
				Intent i = new Intent(activity.getApplicationContext(), beltavik_notification_activity.class);
				i.putExtra("kittyparty", caller);
				activity.startActivity(i);
			}
		});
	}

	/** Asks the server for the unseen notifications, shown on the badge. */
	public void badge() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", user_id()));
		Beltavik_Query.performQueryAsync(activity.getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_count, params, this, Beltavik_QBQueries.QBQueryType.QBQuery_notification_count);
	}

	/** Shows the count as the other screens do: hidden at "0", or while push messages are turned off. */
	public void show_badge(String count) {
		boolean on = activity.getSharedPreferences("CHECKBOX_PRF", Context.MODE_PRIVATE).getString("CHECK", "NO").equals("NO");
		hide_noti_layout.setVisibility(!count.equals("0") && on ? View.VISIBLE : View.GONE);
		((Beltavik_MyTextView) activity.findViewById(R.id.notification_number)).setText(count);
	}

	/** Draws tab number n (1..5) selected and the others not; 0 selects none. */
	public void select(int n) {
		for (int i = 0; i < 5; i++) {
			tabs[i].setBackgroundResource(i + 1 == n ? SELECTED[i] : UNSELECTED[i]);
		}
	}

	void open(final int index, final Class<?> screen) {
		if (activity.getClass() == screen) {
			return;
		}
		tabs[index].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(index + 1);
				activity.startActivity(new Intent(activity.getApplicationContext(), screen));
				activity.finish();
			}
		});
	}

	String user_id() {
		return activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("USER_ID", "0");
	}

	/** Builds the settings grid, shown over anchor when button is tapped. */
	public void settings_grid(Button button, final View anchor) {
		int[] images = {R.drawable.beltavik_setting_about, R.drawable.beltavik_setting_contactus, R.drawable.beltavik_setting_help, R.drawable.beltavik_setting_announcement, R.drawable.beltavik_setting_setting, R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus, R.drawable.beltavik_setting_logout};
		String[] names = activity.getResources().getStringArray(R.array.right_setting_menu);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}
		View contentView = activity.getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		gridView.setAdapter(new SimpleAdapter(activity, data, R.layout.beltavik_grid_item, new String[]{"image", "name"}, new int[]{R.id.imageView, R.id.textView}));
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);
		((LinearLayout) contentView.findViewById(R.id.setting_inner_bar)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				grid_item(position);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0);
			}
		});
	}

	/** Positions as in the older screens: 0 about, 1 contact us, 2 help, 3 announcement, 4 settings, 5 share, 6 rate, 7 log out. */
	void grid_item(int position) {
		if (position == 5) {
			new beltavik_share_rate_app(activity).share_app();
			return;
		}
		if (position == 6) {
			new beltavik_share_rate_app(activity).rate_us();
			return;
		}
		Intent i;
		if (position == 7) {
			SharedPreferences.Editor editor = activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			SharedPreferences.Editor edit = activity.getApplicationContext().getSharedPreferences("FACEBOOK_LOGIN", Context.MODE_PRIVATE).edit();
			edit.clear();
			edit.commit();
			i = new Intent(activity.getApplicationContext(), Beltavik_login_activity.class);
		} else {
			Class<?>[] screens = {Beltavik_about_activity.class, Beltavik_contact_us_activity.class, Beltavik_help_activity.class, beltavik_announcement_activity.class, beltavik_setting_menu_activity.class};
			String[] flags = {"_about_activity", "_contact_us_activity", "_help_activity", "_announcement_activity", "_change_password"};
			i = new Intent(activity.getApplicationContext(), screens[position]);
			i.putExtra(prefix + flags[position], true);
			if (position == 3) {
				i.putExtra("n_id", "null");
			}
		}
		activity.finish();
		activity.startActivity(i);
	}

	@Override
	public void getResultDelegate(Beltavik_QBQueries.QBQueryType type, String result) {
		if (type == Beltavik_QBQueries.QBQueryType.QBQuery_notification_count) {
			try {
				show_badge(new JSONObject(result).getString("notification_count"));
			} catch (Exception e) {
				// no answer: the badge stays as it is
			}
		}
	}

	@Override
	public void postResultDelegate(Beltavik_QBQueries.QBQueryType type, String result) {
	}

	@Override
	public void putResultDelegate(Beltavik_QBQueries.QBQueryType type, String result) {
	}

	@Override
	public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType type, String result) {
	}
}
