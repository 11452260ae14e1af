/*
 * Turns incoming GCM intents into status-bar notifications. onHandleIntent reads an opt-out flag
 * from shared preferences and checks the GCM message type. It parses the "m" extra as JSON and
 * picks one send method from its "Notification_type" code. Each send method builds a PendingIntent
 * to a target activity and a NotificationCompat builder with lights, vibration and sound, then
 * posts the result. Badge numbers come from static counters and static id-keyed maps, so they
 * carry over between intents while the class stays loaded; parsed message fields are instance
 * fields that each send method overwrites. Handling always ends with completeWakefulIntent, which
 * releases the wake lock taken by the receiver.
 */
package com.beltavik.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.beltavik.Beltavik_All_profile_state_activity;
import com.beltavik.Beltavik_Home;
import com.beltavik.Beltavik_question_detail_activity;
import com.beltavik.Beltavik_winner_activity;
import com.beltavik.R;
import com.beltavik.beltavik_announcement_activity;
import com.beltavik.beltavik_badges_select_activity;

import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An IntentService runs onHandleIntent on one worker thread, one intent at a time, so the send
 * methods never overlap within this service.
 */
public class Beltavik_GCMNotificationIntentService extends IntentService {
	/**
	 * Fixed notification ids: posting again with the same id replaces the earlier notification of
	 * that kind instead of adding another. Question, answer and answer-like notifications use user
	 * or question ids instead of these constants.
	 */
	public static final int notifyID_question = 9001;
	public static final int notifyID_answer = 9002;
	public static final int notifyID_follower = 9003;
	public static final int notifyID_winner = 9004;
	public static final int notifyID_admin =9005;
	public static final int notifyID_admin_news =9006;
	
	public static final int notifyID_FAV_QUES =9007;
	public static final int notifyID_FAV_ANS =9008;
	
	public static final int notifyID_badges =9009;
	public static final int notifyID_Contest =9010;
	
	/**
	 * Per-kind badge counters. Each send method pre-increments its counter before passing it to
	 * setNumber, so the first notification of a kind shows 1, the second 2, and so on.
	 */
	public static int numMessages_question = 0;
	public static int numMessages_answer=0;
	public static int numMessages_follower=0;
	public static int numMessages_winner=0;
	public static int numMessages_admin=0;
	public static int numMessages_admin_news=0;
	
	public static int numMessages_question_fav=0;
	public static int numMessages_ans_fav=0;
	public static int numMessages_badges=0;
	public static int numMessages_contest=0;
	
	/**
	 * Count maps keyed by id. map_answer is keyed by user id in sendNotification, map_new_answer
	 * by question id in sendNotification_Ans, and map_new_answer_ans_like by question id in
	 * sendPushNotificationTo_ANS_like. For example, a third message for key 42 stores 42 -> 3.
	 */
	public static HashMap<Integer, Integer> map_answer=new HashMap<Integer,Integer>();
	public static HashMap<Integer, Integer> map_new_answer=new HashMap<Integer,Integer>();
	public static HashMap<Integer, Integer> map_answer_que_like=new HashMap<Integer,Integer>();
	public static HashMap<Integer, Integer> map_new_answer_ans_like=new HashMap<Integer,Integer>();

	
	/**
	 * Name of the preferences file that holds the "CHECK" entry read on every intent.
	 */
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
    /**
     * Parsed values are kept in fields, not locals. When a later parse fails partway, a field
     * keeps whatever an earlier message or step left in it (or null), and that value is what gets
     * shown or passed on.
     */
    String ANS,uname,userid,username,total_followers,total_wins,total_ranks,
    total_likes,messageText,u_name,winnerusername,CHECK_BOX_VALUE,contest_title;
    SharedPreferences CHECKBOX; 
    int winneruser_id,question_id,question_id1;
    
    String badges_username,badges_user_id;
    
	/**
	 * The name passed to super names the worker thread.
	 */
	public Beltavik_GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	public static final String TAG = "GCMNotificationIntentService";

	@Override
	protected void onHandleIntent(Intent intent) {

		// A missing "CHECK" entry reads as "NO", so the opt-in notification types are shown by
		// default.
		CHECKBOX = getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX, MODE_PRIVATE);
		// Any value other than "NO" suppresses types "1", "11", "1111", "8888", "9999" and "3333".
		// Types "5555", "2222", "6666" and unknown types are posted regardless of this setting.
		CHECK_BOX_VALUE=CHECKBOX.getString("CHECK", "NO");
		
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// An empty bundle skips all handling, but the wake lock is still released below.
		if (!extras.isEmpty()) { 
			// has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 * */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// This plain text is not JSON, so sendNotification shows it as it is under
				// notification id 0.
				sendNotification("Send error: " + extras.toString());
				
				

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// Post notification of received message.

				if(extras.get("m")!=null){
					
					
					try { 
						// Concatenating with "" turns any extra value into a string. getString
						// throws JSONException when "greetMsg" or "Notification_type" is missing;
						// the catch below then drops the message without posting anything.
						JSONObject jsonObj= new JSONObject(""+extras.get("m"));
						String greeting = jsonObj.getString("greetMsg");
						String notificationType= jsonObj.getString("Notification_type");
						
						
						// Type "1" is a posted question. Each further branch compares the code as
						// a string, so "01" would not match "1" and falls to the final else.
						if (notificationType.equals("1")) {
							if(CHECK_BOX_VALUE.equals("NO")){
							sendNotification("" + extras.get("m"));
							}
						} 
						
						else if (notificationType.equals("11")) {
							
							if(CHECK_BOX_VALUE.equals("NO")){
								sendNotification_Ans("" + extras.get("m"));
							}
						} 
						
						else if (notificationType.equals("5555")) {
							
							// Type "5555" goes to the winner notification, with no opt-out check.
							sendNotificationsite("" + extras.get("m"));
							
						}
						
						else if (notificationType.equals("1111")) {
							
							if(CHECK_BOX_VALUE.equals("NO")){
							sendNotificationsite_follower("" + extras.get("m"));
							}
							
						}
						
						else if (notificationType.equals("2222")) {
							
							// Type "2222" is the all-user news notification, with no opt-out
							// check.
							sendNotificationsite_all_user_news("" + extras.get("m"));
						}
						
						
						else if (notificationType.equals("8888")) {
							
							if(CHECK_BOX_VALUE.equals("NO")){
							sendPushNotificationTo_Que_like(""+ extras.get("m"));
							}
						}
						
						else if (notificationType.equals("9999")) {
							
							
							if(CHECK_BOX_VALUE.equals("NO")){
								sendPushNotificationTo_ANS_like(""+ extras.get("m"));
								}
						}
						
						
						
						else if (notificationType.equals("3333")) {
							
							if(CHECK_BOX_VALUE.equals("NO")){
								sendNotificationsite_badges(""+ extras.get("m"));
							}
						}
						
						else if (notificationType.equals("6666")) {
							
							sendNotificationsite_for_contest(""+ extras.get("m"));
							
							
						}
						
						
						else {
							// Any unrecognised code, such as "7", falls through to the generic
							// admin notification.
							sendNotificationsiteother(""+ extras.get("m"));
						}
					
					
					} catch (JSONException e) {
						// A parse failure is only printed. The wake-lock release below still runs
						// because it sits outside this try.
						e.printStackTrace();
					}
				}
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		Beltavik_GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Reads "greetMsg" and "user_id" from the JSON and bumps the count for that user in
	 * map_answer. It then posts under the user id, so repeated questions from one user collapse
	 * into one notification with a rising number. Example: two messages with user_id "42" leave
	 * map_answer at 42 -> 2 and show number 2 on notification 42.
	 */
	private void sendNotification(String msg) {
		
		
		long when = System.currentTimeMillis();
		int user_id=0;
		messageText = msg;
		try { 
			JSONObject jsonObj= new JSONObject(msg);
			messageText = jsonObj.getString("greetMsg");
			messageText = StringEscapeUtils.unescapeJava(messageText);
			// If the message is not JSON or lacks a numeric "user_id", user_id stays 0, so the
			// counter key and notification id are both 0. This happens for the send-error and
			// deleted texts passed in from onHandleIntent, which are shown as they are.
			user_id=Integer.parseInt(jsonObj.getString("user_id").trim()) ;
		} catch (Exception e) {}
		
		Integer currval=0;
		Intent resultIntent = new Intent(this, Beltavik_Home.class);
		// Because clicking the notification opens a new ("special") activity,
		// there's
		// no need to create an artificial back stack.
		resultIntent.setAction(Long.toString(System.currentTimeMillis()));
		// The raw JSON is passed twice under different keys, next to the parsed user id, for
		// Beltavik_Home to read. "questionnotification" = "que" tells it which flow started it.
		resultIntent.putExtra("greetjson", msg); 
		resultIntent.putExtra("ideaid", msg);
		resultIntent.putExtra("user_id", user_id);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resultIntent.putExtra("questionnotification", "que");
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
	
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int defaults = Notification.DEFAULT_LIGHTS;
		defaults |= Notification.DEFAULT_VIBRATE;
		defaults |= Notification.DEFAULT_SOUND;
		
		
		
		// Starts the count at 1 for an id it has not seen; otherwise adds one to the stored count.
		if (map_answer.containsKey(user_id)) {
			currval = map_answer.get(user_id);
			currval++;
		} else {
			currval = 1;
		}
		map_answer.put(user_id, currval);
		
		
		
		NotificationCompat.Builder mNotifyBuilder;
		mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_Question_Posted_notification))
				.setContentText(getString(R.string.you_have_message_notification)).setNumber(currval).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
		mNotifyBuilder.setDefaults(defaults);
		
		mNotifyBuilder.setContentIntent(resultPendingIntent);
		// This replaces the default text set in the builder chain. "|" characters are stripped,
		// and the text goes through Html.fromHtml, so any markup in the message is rendered.
		mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+messageText.replace("|", "").trim()+"</h4>")); 
		mNotifyBuilder.setAutoCancel(true);
		
		
	
		// one notification per user id
		mNotificationManager.notify(user_id, mNotifyBuilder.build());
	}

	

	// Answer notification
	
	private void sendNotification_Ans(String msg) {
		
		
		
		// Takes the display text from "answerid" and the question id from "greetImgURL". If the
		// parse fails, question_id keeps its value from an earlier call, so the notification can
		// merge into that earlier question's one.
		long when = System.currentTimeMillis();
		Integer currval=0;
		try {
			JSONObject jsonObj = new JSONObject(msg);
			messageText = jsonObj.getString("answerid");
			messageText = StringEscapeUtils.unescapeJava(messageText);
			question_id=Integer.parseInt(jsonObj.getString("greetImgURL")) ;
		} catch (Exception e) {}
		
		

		Intent resultIntent = new Intent(this, Beltavik_question_detail_activity.class);
		// Because clicking the notification opens a new ("special") activity,
		// there's
		// no need to create an artificial back stack.
		resultIntent.putExtra("greetjson", msg);
		// The raw JSON and the question id go to the detail activity. "n_id" is the literal string
		// "null".
		resultIntent.putExtra("ideaid", msg);
		resultIntent.putExtra("question_id", question_id);
		resultIntent.putExtra("n_id", "null");
		
		// A unique action per intent keeps this PendingIntent separate from earlier ones, as in
		// sendNotification.
		resultIntent.setAction(Long.toString(System.currentTimeMillis()));
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
	
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		int defaults = Notification.DEFAULT_LIGHTS;
		defaults |= Notification.DEFAULT_VIBRATE;
		defaults |= Notification.DEFAULT_SOUND;
		
		
		// Counts answers per question, so answers to one question stack on one notification with a
		// rising number.
		if (map_new_answer.containsKey(question_id)) {
			currval = map_new_answer.get(question_id);
			currval++;
		} else {
			currval = 1;
		}
		map_new_answer.put(question_id, currval);
		// Posting under question_id shares an id space with sendPushNotificationTo_ANS_like, which
		// also posts under a question id. The later post for the same id replaces the earlier one.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mNotifyBuilder;
		mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_answer_Posted_notification))
				.setContentText(getString(R.string.you_have_message_notification)).setNumber(currval).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
		mNotifyBuilder.setDefaults(defaults);
		
		mNotifyBuilder.setContentIntent(resultPendingIntent);
		mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+messageText.replace("|", "").trim()+"</h4>")); 
		mNotifyBuilder.setAutoCancel(true);
		
		

		// one notification per question id
		mNotificationManager.notify(question_id, mNotifyBuilder.build());
	}
	
	// Winner notification
	private void sendNotificationsite(String msg) {
		
		long when = System.currentTimeMillis();
		
		Intent resultIntent = new Intent(this, Beltavik_winner_activity.class);
		// Because clicking the notification opens a new ("special") activity,
		// there's
		// no need to create an artificial back stack.
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ONE_SHOT: the PendingIntent can be sent only once. Its action is always
		// ACTION_MAIN, so it is not made distinct per notification.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mNotifyBuilder;
		mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_win_notification))
				.setContentText(getString(R.string.you_have_message_notification)).setNumber(++numMessages_winner).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
		mNotifyBuilder.setContentIntent(resultPendingIntent);
		int defaults = Notification.DEFAULT_LIGHTS;
		defaults |= Notification.DEFAULT_VIBRATE;
		defaults |= Notification.DEFAULT_SOUND;
		mNotifyBuilder.setDefaults(defaults);
	   
		
		try {
			JSONObject jsonObj = new JSONObject(msg);
			messageText = jsonObj.getString("greetMsg");
			winneruser_id=Integer.parseInt(jsonObj.getString("userid")) ;
			winnerusername = StringEscapeUtils.unescapeJava(jsonObj.getString("username"));
		} catch (Exception e) {}
		// If "username" is missing, winnerusername keeps an earlier value or null, and the text
		// reads "null Winner".
		mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+winnerusername+" Winner</h4>")); 
		
		
		mNotifyBuilder.setAutoCancel(true);
		mNotificationManager.notify(notifyID_winner, mNotifyBuilder.build());
	}
	// Admin notification for any other type
		private void sendNotificationsiteother(String msg) {
			
			long when = System.currentTimeMillis();
			
			Intent resultIntent = new Intent(this, Beltavik_Home.class);
			// Because clicking the notification opens a new ("special") activity,
			// there's
			// no need to create an artificial back stack.
			resultIntent.putExtra("questionnotification", "admin");
			resultIntent.setAction(Intent.ACTION_MAIN);
			resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent resultPendingIntent = PendingIntent .getActivity(this, 0, resultIntent,PendingIntent.FLAG_ONE_SHOT);

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mNotifyBuilder;
			mNotifyBuilder = new NotificationCompat.Builder(this)
					.setContentTitle(getString(R.string.Kitty_Party_admin_notification)).setContentText(getString(R.string.you_have_message_notification))
					.setNumber(++numMessages_admin).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
			mNotifyBuilder.setContentIntent(resultPendingIntent);
			int defaults = Notification.DEFAULT_LIGHTS;
			defaults |= Notification.DEFAULT_VIBRATE;
			defaults |= Notification.DEFAULT_SOUND;
			mNotifyBuilder.setDefaults(defaults);
			
			try {
				JSONObject jsonObj = new JSONObject(msg);
				messageText = jsonObj.getString("greetMsg");
			} catch (Exception e) {}
			// Without a "greetMsg", messageText keeps the text of whatever message was parsed
			// before.
			mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+messageText+"</h4>")); 
			
			mNotifyBuilder.setAutoCancel(true);
			mNotificationManager.notify(notifyID_admin, mNotifyBuilder.build());
		}
	// News notification for all users
		private void sendNotificationsite_all_user_news(String msg) {
	
			long when = System.currentTimeMillis();
			
			Intent resultIntent = new Intent(this,beltavik_announcement_activity.class);
			// Because clicking the notification opens a new ("special") activity,
			// there's
			// no need to create an artificial back stack.
			resultIntent.setAction(Intent.ACTION_MAIN);
			resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent resultPendingIntent = PendingIntent .getActivity(this, 0, resultIntent,PendingIntent.FLAG_ONE_SHOT);

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mNotifyBuilder;
			mNotifyBuilder = new NotificationCompat.Builder(this)
					.setContentTitle(getString(R.string.Kitty_Party_admin_notification)).setContentText(getString(R.string.you_have_message_notification))
					.setNumber(++numMessages_admin_news).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
			mNotifyBuilder.setContentIntent(resultPendingIntent);
			int defaults = Notification.DEFAULT_LIGHTS;
			defaults |= Notification.DEFAULT_VIBRATE;
			defaults |= Notification.DEFAULT_SOUND;
			mNotifyBuilder.setDefaults(defaults);
			
			try {
				JSONObject jsonObj = new JSONObject(msg);
				messageText = jsonObj.getString("greetMsg");
			} catch (Exception e) {}
			mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+messageText+"</h4>")); 
			
			mNotifyBuilder.setAutoCancel(true);
			mNotificationManager.notify(notifyID_admin_news, mNotifyBuilder.build());
		}
			// Follower notification
		private void sendNotificationsite_follower(String msg) {
	
			long when = System.currentTimeMillis();

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	
			int defaults = Notification.DEFAULT_LIGHTS;
			defaults |= Notification.DEFAULT_VIBRATE;
			defaults |= Notification.DEFAULT_SOUND;
			
			
			
			NotificationCompat.Builder mNotifyBuilder;
			mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_followers_Posted_notification))
					.setContentText(getString(R.string.you_have_message_notification)).setNumber(++numMessages_follower).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
			mNotifyBuilder.setDefaults(defaults);
			
			// The content intent is only set when the message parses.
			try {
				JSONObject jsonObj = new JSONObject(msg);
				messageText = jsonObj.getString("greetMsg");
				userid = jsonObj.getString("userid");
				username = StringEscapeUtils.unescapeJava(jsonObj.getString("username"));
				ANS = jsonObj.getString("comment");
				total_likes = jsonObj.getString("idea");
				total_followers = jsonObj.getString("follow");
				total_wins = jsonObj.getString("winner");
				total_ranks = jsonObj.getString("rank");
				uname = jsonObj.getString("uname");
				// The intent is built inside the try, so all its extras come from the same parsed
				// message. If any getString throws, no content intent is attached, and tapping the
				// notification only dismisses it.
				Intent resultIntent = new Intent(getApplicationContext(), Beltavik_All_profile_state_activity.class);
				resultIntent.putExtra("ids", userid);
				resultIntent.putExtra("user_name",  username);
				resultIntent.putExtra("ANS",  ANS);
				resultIntent.putExtra("total_likes",  total_likes);
				resultIntent.putExtra("total_followers",  total_followers);
				resultIntent.putExtra("total_wins", total_wins);
				resultIntent.putExtra("total_ranks",  total_ranks);
				resultIntent.putExtra("n_id", "null");
				resultIntent.putExtra("follower_uniq", "follower_uniq");
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_UPDATE_CURRENT with a constant ACTION_MAIN action and request code 0 means
				// each new follower notification rewrites the extras of the previous
				// PendingIntent.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				mNotifyBuilder.setContentIntent(resultPendingIntent);
	
			} catch (Exception e) {}
			// uname and messageText are joined without a separator.
			mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+uname+messageText+"</h4>")); 
			mNotifyBuilder.setAutoCancel(true);
			// Set after the content text so it applies to the built notification.
			mNotifyBuilder.setPriority(Notification.PRIORITY_DEFAULT);
			
			 mNotificationManager.notify(notifyID_follower, mNotifyBuilder.build());
		}
		
		
		// Push notification for a question like
		
	private void sendPushNotificationTo_Que_like(String message) {
		
		
		
		long when = System.currentTimeMillis();
		
		try { 
			JSONObject jsonObj= new JSONObject(message);
			// If parsing fails, messageText and u_name keep earlier values. If no message set
			// messageText before, the replace call below throws NullPointerException.
			messageText = jsonObj.getString("idea_data_like");
			u_name=StringEscapeUtils.unescapeJava(jsonObj.getString("user_name_like"));
			
		} catch (Exception e) {}
		
		Integer currval=0;
		Intent resultIntent = new Intent(this, Beltavik_Home.class);
		// Because clicking the notification opens a new ("special") activity,
		// there's
		// no need to create an artificial back stack.
		resultIntent.setAction(Long.toString(System.currentTimeMillis()));
		// The raw JSON goes under two keys, and "questionnotification" = "que_like" selects the
		// flow in Beltavik_Home.
		resultIntent.putExtra("greetjson", message); 
		resultIntent.putExtra("idea_id_like", message);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resultIntent.putExtra("questionnotification", "que_like");
		
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
	
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int defaults = Notification.DEFAULT_LIGHTS;
		defaults |= Notification.DEFAULT_VIBRATE;
		defaults |= Notification.DEFAULT_SOUND;
		
		
		NotificationCompat.Builder mNotifyBuilder;
		mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_Question_Like_notification))
				.setContentText(getString(R.string.you_have_message_notification)).setNumber(++numMessages_question_fav)
				.setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
		mNotifyBuilder.setDefaults(defaults);
		
		
	
		mNotifyBuilder.setContentIntent(resultPendingIntent);
		// The liker's name is shown as a heading above the stripped message text.
		mNotifyBuilder.setContentText(Html.fromHtml("<h2>"+u_name+"</h2>"+" <h4>"+messageText.replace("|", "").trim()+"</h4>")); 
		mNotifyBuilder.setAutoCancel(true);

		mNotificationManager.notify(notifyID_FAV_QUES, mNotifyBuilder.build());
	
	}

	// Push notification for an answer like
		
		private void sendPushNotificationTo_ANS_like(String message) {
			
			
			
			long when = System.currentTimeMillis();
			
			try { 
				JSONObject jsonObj= new JSONObject(message);
				messageText = jsonObj.getString("comment_data");
				u_name=StringEscapeUtils.unescapeJava(jsonObj.getString("user_name_like"));
				// The question id comes from "greetImgURL", the same key sendNotification_Ans
				// uses.
				question_id1=Integer.parseInt(jsonObj.getString("greetImgURL")) ;
			} catch (Exception e) {}
			
			Integer currval=0;
			Intent resultIntent = new Intent(this, Beltavik_question_detail_activity.class);
			resultIntent.putExtra("greetjson", message);
			resultIntent.putExtra("ideaid", message);
			// The id is passed under "question_id1", not "question_id" as sendNotification_Ans
			// does, so the detail activity receives it under a different key in each case.
			resultIntent.putExtra("question_id1", question_id1);
			resultIntent.putExtra("n_id", "null");
			
			
			// Because clicking the notification opens a new ("special") activity,
			// there's
			// no need to create an artificial back stack.
			resultIntent.setAction(Long.toString(System.currentTimeMillis()));
			resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 
		
			PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			int defaults = Notification.DEFAULT_LIGHTS;
			defaults |= Notification.DEFAULT_VIBRATE;
			defaults |= Notification.DEFAULT_SOUND;
			
			// Example: a like on question 7 when 7 -> 1 is stored raises the count to 2, and
			// notification 7 is re-posted with number 2.
			if (map_new_answer_ans_like.containsKey(question_id1)) {
				currval = map_new_answer_ans_like.get(question_id1);
				currval++;
			} else {
				currval = 1;
			}
			
			
			map_new_answer_ans_like.put(question_id1, currval);
			
			
			NotificationCompat.Builder mNotifyBuilder;
			// No default content text is set here; the only text is the HTML one set below.
			mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_Answer_Like_notification))
					.setNumber(currval)
					.setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
			mNotifyBuilder.setDefaults(defaults);
			
			
		
			mNotifyBuilder.setContentIntent(resultPendingIntent);
			mNotifyBuilder.setContentText(Html.fromHtml("<h2>"+u_name+"</h2>"+" <h4>"+messageText.replace("|", "").trim()+"</h4>")); 
			mNotifyBuilder.setAutoCancel(true);

			mNotificationManager.notify(question_id1, mNotifyBuilder.build()); // similar to question id
		
		}

	// Badge earned notification
	
			private void sendNotificationsite_badges(String msg) {
				
				long when = System.currentTimeMillis();
				
				try { 
					JSONObject jsonObj= new JSONObject(msg);
					messageText = jsonObj.getString("greetMsg");
					badges_user_id=jsonObj.getString("userid");
					badges_username=StringEscapeUtils.unescapeJava(jsonObj.getString("username"));
				} catch (Exception e) {}
				
				
				
				Intent resultIntent = new Intent(this, beltavik_badges_select_activity.class);
				// Because clicking the notification opens a new ("special") activity,
				// there's
				// no need to create an artificial back stack.
				resultIntent.putExtra("ids", badges_user_id);
				resultIntent.putExtra("user_name",  badges_username);
				resultIntent.putExtra("n_id", "null");
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_ONE_SHOT with a constant action, so a second badge notification reuses the
				// same PendingIntent match rather than getting a distinct one.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder mNotifyBuilder;
				mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_win_badges))
						.setContentText(getString(R.string.you_have_message_notification)).setNumber(++numMessages_badges).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
				mNotifyBuilder.setContentIntent(resultPendingIntent);
				int defaults = Notification.DEFAULT_LIGHTS;
				defaults |= Notification.DEFAULT_VIBRATE;
				defaults |= Notification.DEFAULT_SOUND;
				mNotifyBuilder.setDefaults(defaults);
			   
				
				
				mNotifyBuilder.setAutoCancel(true);
				mNotificationManager.notify(notifyID_badges, mNotifyBuilder.build());
			}
			
			
			/**
			 * Contest notification. It opens the same winner activity as type "5555" but uses its
			 * own title, counter and fixed id.
			 */
			private void sendNotificationsite_for_contest(String msg) {
				long when = System.currentTimeMillis();
				
				Intent resultIntent = new Intent(this, Beltavik_winner_activity.class);
				// Because clicking the notification opens a new ("special") activity,
				// there's
				// no need to create an artificial back stack.
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder mNotifyBuilder;
				mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.Kitty_Party_contest_notification))
						.setContentText(getString(R.string.you_have_message_notification)).setNumber(++numMessages_contest).setWhen(when).setSmallIcon(R.drawable.beltavik_icon);
				mNotifyBuilder.setContentIntent(resultPendingIntent);
				int defaults = Notification.DEFAULT_LIGHTS;
				defaults |= Notification.DEFAULT_VIBRATE;
				defaults |= Notification.DEFAULT_SOUND;
				mNotifyBuilder.setDefaults(defaults);
			   
				
				try {
					JSONObject jsonObj = new JSONObject(msg);
					messageText = jsonObj.getString("greetMsg");
					contest_title = jsonObj.getString("contest_title");
				} catch (Exception e) {}
				// If "contest_title" is missing, the text shows an earlier title or "null".
				mNotifyBuilder.setContentText(Html.fromHtml("<h4>"+contest_title+"</h4>")); 
				
				
				mNotifyBuilder.setAutoCancel(true);
				mNotificationManager.notify(notifyID_Contest, mNotifyBuilder.build());
			}
			

}
