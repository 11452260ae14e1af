/*
 * Robolectric tests of the notification list, push handling through the GCM receiver and intent
 * service, the earned badges list, the winner notice and the announcements. Before each test Ann
 * has a question, and bob_answers adds Bob's answer to it through the real detail and answer
 * screens. The user signed in last is the one whose data every screen opened after that loads, so
 * sign_in has to come before open. push sends a broadcast, runs the main looper so the receiver
 * starts the service, and then runs that service on the intent it got.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import beltavik.server.Db;

import com.beltavik.notification.Beltavik_GCMNotificationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The notification list, push messages, the badges list and the announcements. */
public class Beltavik_notification_test extends Beltavik_TestBase {

	/**
	 * Set again before each test, where question is the id of Ann's question.
	 */
	int ann, bob, question;

	/** Ann asked a question. */
	@Before
	public void ann_asked() {
		ann = user("Ann", "ann@example.org", "secret");
		bob = user("Bob", "bob@example.org", "secret");
		question = Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 1, 'Where to travel?', 'In May')", ann);
	}

	/** Bob answers Ann's question through the question's screen and the answer screen. */
	void bob_answers() {
		sign_in(bob, "bob@example.org", "secret");
		// Opens the detail screen for Ann's question as Bob and waits until its title shows.
		Beltavik_question_detail_activity detail = open(Beltavik_question_detail_activity.class, new Intent().putExtra("i_id", "" + question)
				.putExtra("home_back", "home_back").putExtra("n_id", "null"));
		wait_for(() -> shown_question(detail).equals("Where to travel?"));
		Beltavik_answer_post_activity answer = Beltavik_answer_post_test.open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		((TextView) answer.findViewById(R.id.desc1111)).setText("Norway");
		answer.findViewById(R.id.dialogButtonOK).performClick();
		// Waits for the answer screen to finish, so the answer is saved before the test goes on.
		wait_for(answer::isFinishing);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass sets the target, so intents taken from started() can be reopened with their
		// extras.
		return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
	}

	/** Ann's notification list once it has n rows. */
	static ListView notifications(Intent intent, int n) {
		ListView list = open(beltavik_notification_activity.class, intent).getListView();
		// Waits for both the adapter and the row count, since rows can still arrive after the
		// adapter is set.
		wait_for(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		return list;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String shown_question(Beltavik_question_detail_activity detail) {
		return text(detail.getWindow().getDecorView(), R.id.dideatitle);
	}

	@Test
	public void an_answer_and_a_like_show_newest_first_and_tab_5_clears_the_count() {
		bob_answers();
		sign_in(bob, "bob@example.org", "secret");
		Beltavik_Home bobs = open(Beltavik_Home.class, new Intent());
		wait_for(() -> bobs.home_listview.getAdapter() != null);
		// Bob likes the question on his home list, which with his answer gives Ann two
		// notifications.
		Beltavik_Home_test.row(bobs, "Where to travel?").findViewById(R.id.heart_fav_question).performClick();
		wait_for(() -> Db.count("SELECT COUNT(*) FROM likes") == 1);

		sign_in(ann, "ann@example.org", "secret");
		Beltavik_Home home = open(Beltavik_Home.class, new Intent());
		wait_for(() -> text(home.getWindow().getDecorView(), R.id.notification_number).equals("2"));
		assertEquals(View.VISIBLE, Beltavik_Home.hide_noti_layout.getVisibility());
		home.findViewById(R.id.tab_5).performClick();
		// The newest is listed first, so the like comes before the answer.
		ListView list = notifications(started(home), 2);
		assertEquals("Bob liked your question", text(row(list, 0), R.id.que_like_User_name_notification) + " " + text(row(list, 0), R.id.que_like_notoification_description));
		assertEquals("Bob answered your question", text(row(list, 1), R.id.answer_User_name_notification) + " " + text(row(list, 1), R.id.answer_notoification_description));

		// After the list has been opened, Home shows 0 and hides the badge layout.
		Beltavik_Home again = open(Beltavik_Home.class, new Intent());
		wait_for(() -> text(again.getWindow().getDecorView(), R.id.notification_number).equals("0"));
		assertEquals(View.GONE, Beltavik_Home.hide_noti_layout.getVisibility());
	}

	@Test
	public void a_tap_on_an_answer_notification_opens_the_question_and_marks_it_seen() {
		bob_answers();
		sign_in(ann, "ann@example.org", "secret");
		ListView list = notifications(new Intent(), 1);
		row(list, 0).findViewById(R.id.notification_custom_layout).performClick();
		// The tap starts the question's screen, and that screen and the list between them mark
		// every notification seen.
		Beltavik_question_detail_activity detail = open(Beltavik_question_detail_activity.class, started((Activity) list.getContext()));
		wait_for(() -> shown_question(detail).equals("Where to travel?"));
		wait_for(() -> Db.count("SELECT COUNT(*) FROM notifications WHERE seen = 0") == 0);
	}

	/** Delivers a push message through the manifest's receiver and runs the service on it. */
	static void push(String m) {
		context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.beltavik").setPackage("com.beltavik").putExtra("m", m));
		// Runs the receiver, which queues the service intent taken on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildIntentService(Beltavik_GCMNotificationIntentService.class, shadowOf((Application) context()).getNextStartedService()).create().handleIntent();
	}

	static String follower_push(int user) {
		return "{\"Notification_type\":\"1111\",\"greetMsg\":\" follows you\",\"userid\":\"" + user + "\",\"username\":\"Ann\",\"comment\":\"0\",\"idea\":\"0\",\"follow\":\"1\",\"winner\":\"0\",\"rank\":\"0\",\"uname\":\"\"}";
	}

	@Test
	public void a_push_of_a_new_answer_opens_the_question_and_each_follower_push_its_own_target() {
		sign_in(ann, "ann@example.org", "secret");
		// An answer push uses the question id from greetImgURL as the notification id, and its
		// text comes from answerid.
		push("{\"greetMsg\":\"\",\"Notification_type\":\"11\",\"answerid\":\"Bob answered\",\"greetImgURL\":\"" + question + "\"}");
		Notification push = shadowOf(context().getSystemService(NotificationManager.class)).getNotification(question);
		assertEquals(context().getString(R.string.Kitty_Party_answer_Posted_notification), shadowOf(push).getContentTitle().toString());
		assertEquals("Bob answered", shadowOf(push).getContentText().toString().trim());
		Beltavik_question_detail_activity detail = open(Beltavik_question_detail_activity.class, shadowOf(push.contentIntent).getSavedIntent());
		wait_for(() -> shown_question(detail).equals("Where to travel?"));

		// Both follower pushes use notifyID_follower, so the second replaces the first and its
		// intent carries Bob's id in "ids".
		push(follower_push(ann));
		push(follower_push(bob));
		Notification second = shadowOf(context().getSystemService(NotificationManager.class)).getNotification(Beltavik_GCMNotificationIntentService.notifyID_follower);
		assertEquals(String.valueOf(bob), shadowOf(second.contentIntent).getSavedIntent().getStringExtra("ids"));
	}

	@Test
	public void a_third_follower_earns_a_badge_whose_notification_opens_the_earned_badges() {
		// Ann already has three answers and two followers, so Dan's follow is the third.
		int cid = user("Cid", "cid@example.org", "secret"), dan = user("Dan", "dan@example.org", "secret");
		for (int i = 0; i < 3; i++) {
			Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'Yes')", question, ann);
		}
		Db.update("INSERT INTO follows (user_id, follower_id) VALUES (?, ?), (?, ?)", ann, bob, ann, cid);
		sign_in(dan, "dan@example.org", "secret");
		Beltavik_change_profile profile = open(Beltavik_change_profile.class, new Intent().putExtra("id", String.valueOf(ann)));
		wait_for(() -> profile.follow_button.getText().toString().equals(profile.getString(R.string.follow)));
		profile.follow_button.performClick();
		wait_for(() -> profile.follow_button.getText().toString().equals(profile.getString(R.string.unfollow)));

		sign_in(ann, "ann@example.org", "secret");
		// Two rows, with the badge row first as the newer one.
		ListView list = notifications(new Intent(), 2);
		assertEquals("Ann earned the followers badge", text(row(list, 0), R.id.badges_User_name_notification) + " " + text(row(list, 0), R.id.badges_notoification_description));
		row(list, 0).findViewById(R.id.notification_custom_layout).performClick();
		beltavik_badges_select_activity badges = open(beltavik_badges_select_activity.class, started((Activity) list.getContext()));
		ListView earned = (ListView) badges.findViewById(R.id.badges_listview);
		wait_for(() -> earned.getAdapter() != null);
		assertEquals("Ann", text(badges.getWindow().getDecorView(), R.id.badges_name));
		// Two badges are earned: answers in row 0 and followers in row 1. Each row shows only its
		// own check image.
		assertEquals(2, earned.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(earned, 0).findViewById(R.id.badges_answer_select_imageview).getVisibility());
		assertEquals(View.GONE, row(earned, 0).findViewById(R.id.badges_followers_select_imageview).getVisibility());
		assertEquals(View.VISIBLE, row(earned, 1).findViewById(R.id.badges_followers_select_imageview).getVisibility());
		// Waits until exactly one flag-8 notification has been marked seen.
		wait_for(() -> Db.count("SELECT COUNT(*) FROM notifications WHERE flag = 8 AND seen = 1") == 1);
	}

	@Test
	public void the_leader_of_a_contest_that_has_ended_is_told_of_the_win() {
		// The like is backdated ten days so that it falls in a contest that has ended. Opening the
		// winner screen as Bob is enough to record one flag-5 notification for Ann.
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id, created) VALUES ('question', ?, ?, ?, DATEADD('DAY', -10, CURRENT_TIMESTAMP))", question, bob, ann);
		sign_in(bob, "bob@example.org", "secret");
		open(Beltavik_winner_activity.class, new Intent());
		wait_for(() -> Db.count("SELECT COUNT(*) FROM notifications WHERE flag = 5") == 1);

		sign_in(ann, "ann@example.org", "secret");
		ListView list = notifications(new Intent(), 1);
		assertEquals("Ann won Last week's contest", text(row(list, 0), R.id.winner_User_name_notification) + " " + text(row(list, 0), R.id.winner_notoification_description));
		row(list, 0).findViewById(R.id.notification_custom_layout).performClick();
		assertEquals(Beltavik_winner_activity.class.getName(), started((Activity) list.getContext()).getComponent().getClassName());
	}

	@Test
	public void the_announcements_show_newest_first_and_a_tap_opens_the_link() {
		sign_in(ann, "ann@example.org", "secret");
		beltavik_announcement_activity a = open(beltavik_announcement_activity.class, new Intent());
		ListView news = (ListView) a.findViewById(R.id.news_listview);
		wait_for(() -> news.getAdapter() != null);
		// Two announcements, newest first. Tapping the description starts an activity whose data
		// is the link.
		assertEquals(2, news.getAdapter().getCount());
		assertEquals("Welcome", text(row(news, 1), R.id.news_title));
		View contest = row(news, 0);
		assertEquals("Weekly contest", text(contest, R.id.news_title));
		contest.findViewById(R.id.news_description).performClick();
		assertEquals("https://example.org/contest", started(a).getDataString());
	}

	@Test
	public void the_list_loads_the_next_page_when_scrolled_to_its_end() {
		// Eleven rows, of which the first page shows ten.
		for (int i = 0; i < 11; i++) {
			Db.update("INSERT INTO notifications (user_id, flag, actor_id, question_id) VALUES (?, 6, ?, ?)", ann, bob, question);
		}
		sign_in(ann, "ann@example.org", "secret");
		ListView list = notifications(new Intent(), 10);
		long t = SystemClock.uptimeMillis();
		// A drag from y 400 up to -4000 in 40-pixel steps (110 moves) scrolls the list to its end,
		// which has to load the eleventh row.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 380; y > -4000; y -= 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -4000, 0));
		wait_for(() -> list.getAdapter().getCount() == 11);
	}

	@Test
	public void a_send_error_from_the_push_service_is_shown_as_its_text() {
		// A send_error broadcast carries no message and is posted as notification 0 with the error
		// name in its text.
		context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.beltavik").setPackage("com.beltavik")
				.putExtra("message_type", "send_error").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildIntentService(Beltavik_GCMNotificationIntentService.class, shadowOf((Application) context()).getNextStartedService()).create().handleIntent();
		Notification error = shadowOf(context().getSystemService(NotificationManager.class)).getNotification(0);
		assertTrue(shadowOf(error).getContentText().toString().contains("SERVICE_NOT_AVAILABLE"));
	}

	@Test
	public void a_row_hidden_by_the_photo_setting_shows_again_when_its_view_is_reused() {
		Db.update("INSERT INTO notifications (user_id, flag, actor_id, question_id) VALUES (?, 6, ?, ?)", ann, bob, question);
		sign_in(ann, "ann@example.org", "secret");
		// With "CHECK" set to "YES" the row is hidden. After switching to "NO", rebinding the same
		// view must make it visible again.
		context().getSharedPreferences("CHECKBOX_PRF", 0).edit().putString("CHECK", "YES").commit();
		ListView list = notifications(new Intent(), 1);
		View hidden = row(list, 0);
		assertEquals(View.GONE, hidden.getVisibility());
		context().getSharedPreferences("CHECKBOX_PRF", 0).edit().putString("CHECK", "NO").commit();
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, hidden, list).getVisibility());
	}
}
