/*
 * Lets a signed-in user replace the e-mail address kept in the "user" preferences. It sends the
 * current address, the new address and the user id to the server. It also hosts a bottom tab bar
 * and a settings popup grid for moving to other screens. onCreate reads the stored preferences,
 * builds the popup and wires every listener. The update button checks, in order, the FB_LOGIN
 * flag, empty input, the address pattern and connectivity, then shows the progress dialog and
 * starts an async GET. getResultDelegate receives the answer, matched by query type, and on
 * success stores the returned address and closes the screen.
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
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class Beltavik_change_email extends Activity implements Beltavik_ResultDelegate
{
	
	/**
	 * Static, so every instance shares it; onCreate reloads it each time from the asset path named
	 * by a string resource, and it is applied only to the new-address field.
	 */
	public static Typeface DescriptionFont;
	/**
	 * Static references that onCreate reassigns, so they point at the views of the most recently
	 * created instance; typetext and write are hidden in onCreate.
	 */
	public static Button update,typetext,write;
	RelativeLayout bar_layout,setting_item_relative_layout;
	RelativeLayout main_change_email_layout;
	FrameLayout framlayout;
	TextView title;
	public static Typeface font;
	EditText email_txtCurrent;
	EditText email_txtNew;
	/**
	 * Read from the current-address field at submit time and sent as curr_Email; the emptiness
	 * check looks at fetch_login_email, not at this value.
	 */
	String strCurrentemail; 
	String strNewemail;
	/**
	 * tab_4 is drawn as the selected tab for this screen; tab_6 is the only tab whose click does
	 * not change any tab image.
	 */
	public static Button	tab_1,tab_2,tab_3,tab_4,tab_5,tab_6;
	/**
	 * Created once in onCreate and reused for every submit; shown just before the update request
	 * and dismissed in getResultDelegate.
	 */
	private Beltavik_TransparentProgressDialog progressDialog;
	/**
	 * Dismisses only when the dialog is showing, so running it after the dialog has closed does
	 * nothing.
	 */
	private Runnable dismissTask;
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN" ;
	SharedPreferences FACEBOOK_LOGIN;
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_ERROR = "error";
	/**
	 * _Preference and _Preferences open the same "user" file, so a value written through one is
	 * seen through the other.
	 */
	SharedPreferences _Preferences;
	SharedPreferences _Preference;
	/**
	 * Stored USER_EMAIL, or "0" when the key is absent, so in that case the length check on submit
	 * sees a non-empty value.
	 */
	String fetch_login_email;
	/**
	 * "YES" disables both fields and turns the update button into a refusal toast; any other value
	 * allows editing.
	 */
	String FB_LOGIN;
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF" ;
	SharedPreferences CHECKBOX;
	FrameLayout hide_noti_layout;
	Beltavik_MyTextView notification_number;
	/**
	 * Read once in onCreate; any value other than "NO" keeps the notification badge hidden
	 * whatever the count.
	 */
	String CHECK_BOX_VALUE;
	private Handler handler;
	/**
	 * Built once in onCreate and reused by openPopWindow; parent is the view it is shown against.
	 */
	PopupWindow popupWindow;
	View parent; 

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_share_change_email);
		// Read only here, so a change to this preference while the screen is open takes effect
		// only when the activity is created again.
		CHECKBOX =getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX, MODE_PRIVATE);
		CHECK_BOX_VALUE=CHECKBOX.getString("CHECK", "NO");
		/**
		 * Popwindow 
		 */
		{
			LayoutInflater layoutInflater  
			        = getLayoutInflater();  
			      // Inflated with no parent because the view becomes the popup's content, not part
			      // of this activity's layout.
			      View popupView = layoutInflater.inflate(R.layout.beltavik_popwindow, null);  
			      final GridView gridView  =  
			              (GridView) popupView.findViewById(R.id.gridView);  
			      // The grid rows come from getAdapter, and their order defines the positions
			      // handled by ItemClickListener.
			      gridView.setAdapter( getAdapter() );  
			      gridView.setOnItemClickListener( new ItemClickListener() );  
			      popupWindow  
			       = new PopupWindow(  
			         popupView, ViewGroup.LayoutParams.FILL_PARENT,   
			                ViewGroup.LayoutParams.WRAP_CONTENT);  

			      // Being focusable and having a background lets a touch outside the popup or the
			      // back key dismiss it.
			      popupWindow.setFocusable(true);  
			      popupWindow.setBackgroundDrawable(new BitmapDrawable());
			      // Must be set before openPopWindow runs, because showAtLocation needs an
			      // attached view to anchor to.
			      parent=findViewById(R.id.main_change_email_layout);
			      popupWindow.setAnimationStyle(R.style.animation);
			      Beltavik_Android_adjustPan.assistActivity(Beltavik_change_email.this);

				LinearLayout setting_inner_bar = (LinearLayout)popupView.findViewById(R.id.setting_inner_bar);
				// Tapping the popup's inner bar closes it; the isShowing check avoids dismissing a
				// window that is already hidden.
				setting_inner_bar.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						if( popupWindow.isShowing()){
							popupWindow.dismiss();
						}
					}
				});
		}
		
		
		
		main_change_email_layout = (RelativeLayout)findViewById(R.id.main_change_email_layout);
		bar_layout = (RelativeLayout)findViewById(R.id.bar_layout);
		   bar_layout.setVisibility(View.GONE);
		
		// Analytics tracker for this screen.
		System.gc();
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
			t.setScreenName("Beltavik_change_email");
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		
		// Loaded before the fields are styled further down; a missing asset path throws here and
		// stops onCreate.
		DescriptionFont=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.DescriptionFont));
		
		 _Preference = getSharedPreferences("user",MODE_PRIVATE);
		 _Preferences = getSharedPreferences("user",MODE_PRIVATE);
		 // Pre-fills the current-address field and is the value the empty check on submit uses.
		 fetch_login_email =_Preference.getString("USER_EMAIL","0");
	    email_txtCurrent=(EditText)findViewById(R.id.email_txtCurrent1);
		email_txtNew=(EditText)findViewById(R.id.email_txtNew1);
		 setting_item_relative_layout=(RelativeLayout)findViewById(R.id.setting_item_relative_layout);
		framlayout = (FrameLayout)findViewById(R.id.framlayout);
		title=(TextView)findViewById(R.id.txtTitle);
		update=(Button)findViewById(R.id.email_button1);
		typetext=(Button)findViewById(R.id.BtnSlide);
		write=(Button)findViewById(R.id.Btnover);
		tab_1=(Button)findViewById(R.id.tab_1);
		tab_2=(Button)findViewById(R.id.tab_2);
		tab_3=(Button)findViewById(R.id.tab_3);
		tab_4=(Button)findViewById(R.id.tab_4);
		tab_5=(Button)findViewById(R.id.tab_5);
		tab_6=(Button)findViewById(R.id.tab_6);
		    hide_noti_layout=(FrameLayout)findViewById(R.id.hide_noti_layout);
		   notification_number=(Beltavik_MyTextView)findViewById(R.id.notification_number);
	    progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
		dismissTask = new Runnable(){
			@Override
			public void run() {
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		};
		font=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.Font));
		title.setText(R.string.change_email);
		title.setTypeface(font);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		email_txtCurrent.setTypeface(font);
		email_txtNew.setTypeface(DescriptionFont);
		email_txtNew.requestFocus();
		update.setTypeface(font);
		email_txtCurrent.setEnabled(true);
		email_txtNew.setEnabled(true);
		// The field stays enabled unless FB_LOGIN is "YES", so the user may edit it, and the
		// edited text is what is sent as curr_Email.
		email_txtCurrent.setText(fetch_login_email);
		FACEBOOK_LOGIN =getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
			 FB_LOGIN =FACEBOOK_LOGIN.getString("FB", "NO"); 
			 if(FB_LOGIN.equals("YES"))
			 {
				 
					email_txtCurrent.setEnabled(false);
					email_txtNew.setEnabled(false); 
	             }
			 // Any tap on the root layout that no child view consumes closes this screen.
			 main_change_email_layout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
						
					}
				});
		
				tab_4.setBackgroundResource(R.drawable.beltavik_tab41);
				
				// Resets the tab images, opens the profile screen and closes this one; tab_2 and
				// tab_3 follow the same pattern with their own images and targets.
				tab_1.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
						tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
						tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
						tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
						tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
						
						Intent i =new Intent(getApplicationContext(),Beltavik_change_profile.class);
						startActivity(i);
						finish();
					}
				});
				
				tab_2.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
						tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
						tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
						tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
						tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
						Intent i=new Intent(getApplicationContext(),Beltavik_Home.class);
						startActivity(i);
						finish();
					}
				});
				tab_3.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
						tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
						tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
						tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
						tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
						Intent i =new Intent(getApplicationContext(),Beltavik_winner_activity.class);
						startActivity(i);
						finish();
					}
				});
				
				// Sends notification_all_status with u_id (or "0") only when online, then opens
				// the notification screen whether or not the request went out. Unlike the other
				// tabs, this screen is not finished. When offline, the dialog from isOnline can
				// still close this screen behind the new one.
				tab_5.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
						tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
						tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
						tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
						tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
						
						if(isOnline())
						{
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
							Beltavik_Query.performQueryAsync(getApplicationContext(),Beltavik_QueryMethod.Get,Beltavik_QBQueries.notification_all_status,params,
							Beltavik_change_email.this,Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
				   		}
						Intent i=new Intent(getApplicationContext(),beltavik_notification_activity.class);
						i.putExtra("kittyparty","change_pass_activity");
						startActivity(i);
					}
				});
				tab_6.setOnClickListener(new OnClickListener()
				{		
					@Override
					public void onClick(View v)
					{

						// finish only marks this activity to close, so the startActivity call
						// after it still runs.
						Intent intent = new Intent(getApplicationContext(),Beltavik_question_post_activity.class);
						finish();
						startActivity(intent);
						
					}
				});
				// These three views start hidden, so their listeners below only fire if something
				// makes the views visible again.
				typetext.setVisibility(View.GONE);
				framlayout.setVisibility(View.GONE);
				write.setVisibility(View.GONE);
				framlayout.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						
						onBackPressed();
					}});
				typetext.setOnClickListener(new OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						onBackPressed();
					}});
			
			write.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) 
				{
					openPopWindow(v);
				}
			});
		
		update.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				
			// Checked before reading the fields: when the flag is "YES" the fields are disabled
			// anyway, and only the refusal toast is shown.
			if(FB_LOGIN.equals("YES"))
			  {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.beltavik_toast,
				                               (ViewGroup) findViewById(R.id.toast_layout_root));

				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(R.string.not_change_email_toast);

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			  }
		  else
		    {
			  strCurrentemail = email_txtCurrent.getText().toString();
			  strNewemail = email_txtNew.getText().toString();
			  // Rejects an empty new address or an empty stored address; a non-empty but badly
			  // formed address passes on to Is_Valid_Email.
			  if(  strNewemail.length() ==0 || fetch_login_email.length()==0)
			  {
				  LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
					                               (ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.all_fields_correctly_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
			  }
			  else if(Is_Valid_Email(strNewemail) == 0)
			    {
				  
				  List<NameValuePair> params = new ArrayList<NameValuePair>();
				  params.add(new BasicNameValuePair("curr_Email", strCurrentemail));
				  params.add(new BasicNameValuePair("txtEmail", strNewemail));
				  // uid falls back to "0" when USER_ID is absent from the "user" file.
				  params.add(new BasicNameValuePair("uid", _Preference.getString("USER_ID", "0")));
				  // When offline, isOnline shows a dialog whose OK button closes this screen. No
				  // request is sent and progressDialog is never shown.
				  if(isOnline()){
					  // Shown before the async call so the dialog covers the wait until
					  // getResultDelegate dismisses it.
					  progressDialog.show();
					  Beltavik_Query.performQueryAsync(getApplicationContext(),Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.UPDATE_EMAIL,params,Beltavik_change_email.this,Beltavik_QBQueries.QBQueryType.QBQuery_UPDATE_EMAIL);
					  
				  }
			    }
		    }
		}
		});
	}
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result)
	{
		// Each query type has its own independent if block, so one result runs at most the one
		// block whose type matches.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_UPDATE_EMAIL)
		{
			
			try
			{   
				
				// A body that is not JSON, or that lacks "success", throws and goes straight to
				// the catch below.
				JSONObject json = new JSONObject(result);
				// checking for success tag
				int success = json.getInt(TAG_SUCCESS);
				
					// Only exactly 1 counts as success; any other number, such as 0, takes the
					// already-registered branch.
					if (success == 1)
					{
						progressDialog.dismiss();
						String email = json.getString("user_email");
						SharedPreferences.Editor editor = _Preferences.edit();
						editor.putString("USER_EMAIL",email.trim());
						editor.commit();
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.beltavik_toast,
						                               (ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						text.setText(R.string.successfully_change_email_toast);

						// Built on the application context, so the toast keeps showing after
						// finish closes this activity.
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
						
						finish();
							
					} 
					else
					{
						// The screen stays open, so the user can change the new address and submit
						// again.
						progressDialog.dismiss();
						LayoutInflater inflater = getLayoutInflater();
						   View layout = inflater.inflate(R.layout.beltavik_toast,
						                                  (ViewGroup) findViewById(R.id.toast_layout_root)); 
							TextView text = (TextView) layout.findViewById(R.id.toast_text);
							text.setText(R.string.email_already_registered_toast);
							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
							
						
					}
				} 
			
				catch (Exception e) 
				{
					// Any failure, including a missing "user_email", only dismisses the dialog; no
					// message is shown and the stored address is unchanged.
					progressDialog.dismiss();
				}
			
		}
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status)
		{
			// A parse failure here is only printed; nothing on screen changes in this branch.
			try {
				JSONObject obj = new JSONObject(result);
				int _Is_Notification_All_status_changed = obj.getInt("success");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		
			
		}
		// Calling equals on the constant means a null query type simply fails this test.
		if (Beltavik_QBQueries.QBQueryType.QBQuery_notification_count.equals(_QueryType))
		{
			try
			{
				
				JSONObject obj = new JSONObject(result);
				String noti_no = obj.getString("notification_count");
				try 
				{
					// The count is compared as a string: "0" hides the badge, while for example
					// "3" shows "3" only when CHECK_BOX_VALUE is "NO".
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
					// The dialog is dismissed whatever the success value; a missing "success" key
					// is swallowed by the inner catch after the badge has been updated.
					int success = obj.getInt("success");
						if (success == 1)
						{
   						     progressDialog.dismiss();
						}
						else
						{
							progressDialog.dismiss();
						}
				} catch (Exception e) {
				}

			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * POST, PUT and DELETE results are ignored; every request on this screen is a GET.
	 */
	@Override
	public void postResultDelegate(QBQueryType aRequestTypeID, String aResult) {
		
	}
	@Override
	public void putResultDelegate(QBQueryType aRequestTypeID, String aResult) {
		
	}
	@Override
	public void deleteResultDelegate(QBQueryType aRequestTypeID, String aResult) {
		
	}
		/**
		 * Closes the screen directly without calling super, so it behaves like the finish calls
		 * elsewhere.
		 */
		@Override
		public void onBackPressed()
		{
			finish();
		}
		boolean isEmailValid(CharSequence email) 
		{
			return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
		
		
		/**
		 * Returns 0 for a valid e-mail address, otherwise shows a toast and returns -1.
		 */
		public int Is_Valid_Email(String Email)
		{
			int isValid = 0;
			if (isEmailValid(Email)) 
			{
			} 
			else 
			{
				isValid = -1;
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.beltavik_toast,
				                               (ViewGroup) findViewById(R.id.toast_layout_root));

				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(R.string.please_enter_email_properly_toast);

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
				// Focus returns to the new-address field so the user can correct it right after
				// the toast.
				email_txtNew.requestFocus();
			}
			return isValid;
		}
		
		public boolean isOnline()
		{
			ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					    		       NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
					    		        // Online only when an active network exists and reports
					    		        // both connected and available; otherwise a dialog is
					    		        // shown.
					    		        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) 
					    		        {
					    		            return true;
					    		        }
					    		        try 
					    		          {
					    		        	
					    		            // Each offline call builds and shows a new dialog and
					    		            // returns false at once, without waiting for the user
					    		            // to tap OK.
					    		            final Dialog dialog = new Dialog(this, R.style.TransparentProgressDialog);
					    	            	dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
					    	            	ImageView image_internet=(ImageView)dialog.findViewById(R.id.image_internet);
					    	            	Beltavik_MyTextView label_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.label_internet);
					    	            	Beltavik_MyTextView text_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.text_internet);
					    	            	Button dialogButton=(Button)dialog.findViewById(R.id.dialogButtonOK);
					    					// if button is clicked, close the dialog and the activity
					    	            	dialogButton.setOnClickListener(new OnClickListener() {
					    						@Override
					    						public void onClick(View v) 
					    						{
					    							dialog.dismiss();
					    							finish();
					    						}
					    					});
					    		            	dialog.show();
					    		           }
					    		           catch (Exception e) 
					    		           {
					    		           }
					    		        return false;
		}
		
		@Override
		protected void onStart() 
		{
		    super.onStart();
		    // Start and stop reports are paired with the activity lifecycle so the analytics
		    // library can measure time on this screen.
		    GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}
		@Override
		protected void onStop()
		{
		    super.onStop();
		    GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	@Override
	  public void onDetachedFromWindow()
	  {
	    super.onDetachedFromWindow();
	  }
	/**
	 * Popwindow
	 */
		private ListAdapter getAdapter() 
		{  
			// The order here must match R.array.right_setting_menu and the positions in
			// ItemClickListener; that array needs at least eight entries or names[i] throws.
			int[] images = { R.drawable.beltavik_setting_about,  
					R.drawable.beltavik_setting_contactus,
					
					R.drawable.beltavik_setting_help,
							R.drawable.beltavik_setting_announcement,
							R.drawable.beltavik_setting_setting,
							R.drawable.beltavik_setting_shareus,
							R.drawable.beltavik_setting_rateus,
							R.drawable.beltavik_setting_logout

			};
			

			String[] names = getResources().getStringArray(R.array.right_setting_menu);
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();  
			for(int i=0;i<images.length;i++)
			{  
			   HashMap<String, Object> item = new HashMap<String, Object>();  
			   item.put( "image", images[i] );  
			   item.put( "name", names[i] );  
			   data.add( item );  
			}  

			// Binds each map's "image" to R.id.imageView and "name" to R.id.textView in every grid
			// cell.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this,   
			   data,   
			   R.layout.beltavik_grid_item,   
			   new String[] {"image", "name"},  
			   new int[]{R.id.imageView,R.id.textView});  
			return simpleAdapter;  
			}  
		
		public void openPopWindow(View v)
		{
		      // Relies on parent, which onCreate set before any button could call this.
		      popupWindow.showAtLocation( parent, Gravity.CENTER_VERTICAL, 0, 0 );  
		}
		/**
		 * Maps popup positions to actions: 0 to 4 open other screens with a boolean extra and
		 * close this one, 5 shares the app, 6 rates it, and 7 logs out.
		 */
		private final class ItemClickListener implements AdapterView.OnItemClickListener 
		{ 
			
		    public void onItemClick(AdapterView<?> parent, View view,   
		                                              int position, long id) 
		    {  
		    	// Closed first so the popup does not outlive the activity when a branch below
		    	// finishes it.
		    	if( popupWindow.isShowing()){
					popupWindow.dismiss();
				}
		    	
		    	if(position==4)
				{
					Intent intent = new Intent(getApplicationContext(),beltavik_setting_menu_activity.class);
					intent.putExtra("Change_password_change_password", true);
					finish();
					startActivity(intent);
				}
		    	
		    	if(position==0)
				{
					Intent intent = new Intent(getApplicationContext(),Beltavik_about_activity.class);
					intent.putExtra("Change_password_about_activity", true);
					finish();
					startActivity(intent);
				}
				if(position==1)
				{
					Intent intent = new Intent(getApplicationContext(),Beltavik_contact_us_activity.class);
					intent.putExtra("Change_password_contact_us_activity", true);
					finish();
					startActivity(intent);
				}
				if(position==2)
				{
					Intent intent = new Intent(getApplicationContext(),Beltavik_help_activity.class);
					intent.putExtra("change_password_help_activity", true);
					finish();
					startActivity(intent);
				}
				if(position==3)
				{
					Intent i = new Intent(getApplicationContext(),beltavik_announcement_activity.class);
					i.putExtra("change_password_announcement_activity", true);
					i.putExtra("n_id", "null");
					finish();
					startActivity(i);
				}
				if(position==5)
				{
					// Share and rate keep this screen open, unlike the branches that start another
					// activity.
					beltavik_share_rate_app share_rate=new beltavik_share_rate_app(Beltavik_change_email.this);
					share_rate.share_app();
				}
				if(position==6)
				{
					beltavik_share_rate_app share_rate=new beltavik_share_rate_app(Beltavik_change_email.this);
					share_rate.rate_us();
				}
				
				if(position==7)
				{
					 // Logout clears the whole "user" file and the MY_PREFS_FACEBOOK_LOGIN file
					 // but leaves CHECKBOX_PRF untouched, then opens the login screen.
					 _Preferences = getSharedPreferences("user",MODE_PRIVATE);
					SharedPreferences.Editor editor = _Preferences.edit();
					editor.clear();
					editor.commit();
					 FACEBOOK_LOGIN =getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
					 SharedPreferences.Editor edit = FACEBOOK_LOGIN.edit();
					 edit.clear(); 
					 edit.commit();
					 Intent intent = new Intent(getApplicationContext(),Beltavik_login_activity.class);
					 finish();
					 startActivity(intent);
					
				}
							

		    }   

		  }  
}
