/*
 * Drives the settings screens under Robolectric, with Ann signed in before each test. Helpers open
 * an activity, fill EditTexts, read TextViews and the latest toast, and tap cells of the popup
 * grid behind the menu button. Each test then checks the result in shared preferences, in the
 * server's database through Db, in the next started intent, or in the notification manager.
 * Results that depend on a server round trip are awaited with wait_for rather than asserted at
 * once, and log_in ends a test by showing the changed credentials are accepted.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import beltavik.server.Db;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings, change password and email, contact us, about, help and its tour, the settings grids. */
public class Beltavik_settings_test extends Beltavik_TestBase {

	/**
	 * Ann's user id, set anew before each test; the notification test reads users.noti_on by it.
	 */
	int ann;

	@Before
	public void ann_signed_in() {
		// Every test starts as Ann, logged in with the password secret.
		sign_in(ann = user("Ann", "ann@example.org", "secret"), "ann@example.org", "secret");
	}

	static <T extends Activity> T open(Class<T> screen) {
		// setup() runs the activity through create, start and resume and makes it visible, so its
		// views and listeners exist before a test taps them.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Null when no toast has been shown yet; otherwise the text comes from the toast's custom
		// view, so a toast without a toast_text view would throw here.
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Taps a cell of the screen's settings grid (opened with its menu button). */
	static void grid(Activity a, int position) {
		// The menu button shows a popup window, and the grid is looked up in the latest popup the
		// application shadow recorded, so this click must come first.
		a.findViewById(R.id.Btnover).performClick();
		GridView grid = (GridView) shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
		// performItemClick needs a row view, so the adapter builds one for the cell; the position
		// is passed as both position and id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Logs in through the login screen; times out when the server refuses. */
	static void log_in(String email, String password) {
		Beltavik_login_activity login = open(Beltavik_login_activity.class);
		type(login, R.id.login_email, email);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_button).performClick();
		// Success is judged only by the login screen finishing, not by which screen it opens next.
		wait_for(() -> login.isFinishing());
	}

	void change_password(Beltavik_change_password a, String current) {
		type(a, R.id.txtCurrentPass, current);
		// Both new-password fields get the same value, so only the current password decides the
		// outcome.
		type(a, R.id.txtNewPass1, "better1");
		type(a, R.id.txtNewPass2, "better1");
		a.findViewById(R.id.btnchangepass).performClick();
	}

	@Test
	public void password_change_logs_in_with_the_new_one() {
		Beltavik_change_password a = open(Beltavik_change_password.class);
		change_password(a, "secret");
		wait_for(() -> a.isFinishing());
		// After the screen finishes, the user preferences must hold the new password.
		assertEquals("better1", context().getSharedPreferences("user", 0).getString("user_password", null));
		// Logging in with better1 succeeds only if the server's users row changed as well.
		log_in("ann@example.org", "better1");
	}

	@Test
	public void wrong_current_password_shows_the_message() {
		Beltavik_change_password a = open(Beltavik_change_password.class);
		change_password(a, "wrong1");
		// There is no wait before this check, so the refusal toast must already be showing right
		// after the click.
		assertEquals(a.getString(R.string.current_password_toast), toast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void a_taken_email_is_refused_and_a_free_one_logs_in() {
		// Bob's address is taken, so the first attempt must be refused.
		user("Bob", "bob@example.org", "hunter2");
		Beltavik_change_email a = open(Beltavik_change_email.class);
		type(a, R.id.email_txtNew1, "bob@example.org");
		a.findViewById(R.id.email_button1).performClick();
		// The test waits for any toast and then compares its text, because this refusal only
		// arrives with the server's reply.
		wait_for(() -> toast() != null);
		assertEquals(a.getString(R.string.email_already_registered_toast), toast());

		// The same screen is used again; a click with a free address must finish it.
		type(a, R.id.email_txtNew1, "ann@example.net");
		a.findViewById(R.id.email_button1).performClick();
		wait_for(() -> a.isFinishing());
		// The email key is upper case, unlike user_password.
		assertEquals("ann@example.net", context().getSharedPreferences("user", 0).getString("USER_EMAIL", null));
		log_in("ann@example.net", "secret");
	}

	@Test
	public void contact_message_is_stored() {
		Beltavik_contact_us_activity a = open(Beltavik_contact_us_activity.class);
		// The test waits for the name field to show Ann, so the stored name and email come from
		// her loaded profile.
		wait_for(() -> text(a, R.id.contact_us_username).equals("Ann"));
		type(a, R.id.contact_us_user_title, "Hello");
		type(a, R.id.contact_us_user_tell_us, "A question for you");
		a.findViewById(R.id.ideasubmit).performClick();
		// The title field being emptied marks the send as done.
		wait_for(() -> text(a, R.id.contact_us_user_title).isEmpty());
		Map<String, Object> m = Db.row("SELECT name, email, subject, message FROM contact_messages");
		// Joining the four columns with | checks them in one assertion; Db.row reads the only
		// stored message.
		assertEquals("Ann|ann@example.org|Hello|A question for you", m.get("name") + "|" + m.get("email") + "|" + m.get("subject") + "|" + m.get("message"));
	}

	@Test
	public void about_shows_the_seed_text_and_its_menu_opens_what_it_says() {
		Beltavik_about_activity a = open(Beltavik_about_activity.class);
		// The about text comes from the database seed and is checked only by its start.
		wait_for(() -> text(a, R.id.about_textview).startsWith("Beltavik is a community where members ask questions"));
		// tab_4 opens the settings list, where item 2 is Help and item 3 starts the announcement
		// screen.
		a.findViewById(R.id.tab_4).performClick();
		ListView menu = (ListView) a.findViewById(R.id.setting_item);
		assertEquals("Help", menu.getAdapter().getItem(2));
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		assertEquals(Beltavik_help_activity.class.getName(), started(a).getComponent().getClassName());
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		// Building the activity from the started intent shows it can be created from that intent;
		// nothing else is checked.
		Robolectric.buildActivity(beltavik_announcement_activity.class, started(a)).setup();
	}

	@Test
	public void the_tour_opens_from_help_and_pages_to_its_end() {
		Beltavik_help_activity help = open(Beltavik_help_activity.class);
		help.findViewById(R.id.go_to_hint_page).performClick();
		// The tour is built from the intent that Help started.
		Beltavik_tour_page_Activity tour = Robolectric.buildActivity(Beltavik_tour_page_Activity.class, started(help)).setup().get();
		// Each page of tour_pages must show in turn; after the last next, the tour finishes and
		// starts Help.
		for (String page : tour.getResources().getStringArray(R.array.tour_pages)) {
			assertEquals(page, text(tour, R.id.tour_text));
			tour.findViewById(R.id.tour_next).performClick();
		}
		assertTrue(tour.isFinishing());
		assertEquals(Beltavik_help_activity.class.getName(), started(tour).getComponent().getClassName());
	}

	@Test
	public void log_out_clears_the_user_and_opens_login() {
		// A stored FB value lets the test show that log out empties FACEBOOK_LOGIN as well as the
		// user file.
		context().getSharedPreferences("FACEBOOK_LOGIN", 0).edit().putString("FB", "NO").commit();
		beltavik_setting_menu_activity a = open(beltavik_setting_menu_activity.class);
		// Cell 7 of the grid is log out.
		grid(a, 7);
		assertTrue(context().getSharedPreferences("user", 0).getAll().isEmpty());
		assertTrue(context().getSharedPreferences("FACEBOOK_LOGIN", 0).getAll().isEmpty());
		assertEquals(Beltavik_login_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Exactly one activity is started.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void share_offers_the_app_text_and_rate_opens_the_store() {
		beltavik_setting_menu_activity a = open(beltavik_setting_menu_activity.class);
		// Cell 5 is share, whose started intent carries an ACTION_SEND intent in EXTRA_INTENT.
		grid(a, 5);
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.beltavik"));
		// Cell 6 is rate, which opens the store page through a market: URI.
		grid(a, 6);
		assertEquals("market://details?id=com.beltavik", shadowOf(a).getNextStartedActivity().getDataString());
	}

	/** Delivers a push of type 11 (a new answer) through the manifest's receiver; answers how many notifications show. */
	int pushes_shown() {
		Beltavik_notification_test.push("{\"greetMsg\":\"\",\"Notification_type\":\"11\",\"answerid\":\"Bob answered\",\"greetImgURL\":\"1\"}");
		// The count covers the whole test, so when the second call expects 1, that also shows the
		// first push added none.
		return shadowOf(context().getSystemService(NotificationManager.class)).size();
	}

	@Test
	public void the_switch_turned_off_keeps_a_push_from_showing() {
		beltavik_setting_menu_activity a = open(beltavik_setting_menu_activity.class);
		// Turning the toggle off must set users.noti_on to 0 on the server before the push is
		// sent.
		a.findViewById(R.id.toggleButton1).performClick();
		wait_for(() -> Db.count("SELECT noti_on FROM users WHERE id = ?", ann) == 0);
		assertEquals(0, pushes_shown());
		// A newly opened settings screen must read the off state back into the toggle.
		assertFalse(((ToggleButton) open(beltavik_setting_menu_activity.class).findViewById(R.id.toggleButton1)).isChecked());
		a.findViewById(R.id.toggleButton1).performClick();
		wait_for(() -> Db.count("SELECT noti_on FROM users WHERE id = ?", ann) == 1);
		assertEquals(1, pushes_shown());
	}

	@Test
	public void back_returns_only_to_the_screen_that_opened_settings() {
		// This extra tells settings that it was opened from the question post screen, so back must
		// start that screen again.
		Intent from_question = new Intent(context(), beltavik_setting_menu_activity.class).putExtra("write_idea_change_password", true);
		beltavik_setting_menu_activity a = Robolectric.buildActivity(beltavik_setting_menu_activity.class, from_question).setup().get();
		a.onBackPressed();
		assertEquals(Beltavik_question_post_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Back starts only that one screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
