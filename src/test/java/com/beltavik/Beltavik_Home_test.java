/*
 * Tests the home feed against the test server's database. Before each test the base class empties
 * the database, then this class adds three users, two questions in different subcategories and one
 * answer on the first question. Each test signs a user in, builds a fresh Beltavik_Home and waits
 * for the feed's adapter. It then drives rows, the category popup, dialogs and toasts, and checks
 * the result on screen or in the database. Server replies arrive through the main looper, so every
 * check after an action goes through wait_for.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import beltavik.server.Db;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home: the feed with its answers, the category filter, likes and reports. */
public class Beltavik_Home_test extends Beltavik_TestBase {

	/**
	 * Ids returned by the inserts in feed(); JUnit builds a new instance per test, so they always
	 * belong to the current test's rows.
	 */
	int ann, bob, cid, travel, games, answer;

	@Before
	public void feed() {
		ann = user("Ann", "ann@example.org", "secret");
		bob = user("Bob", "bob@example.org", "secret");
		cid = user("Cid", "cid@example.org", "secret");
		// With every subcategory present, row 1 of the category popup selects subcategory 2, so
		// the filter test is left with only this question.
		travel = Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 2, 'Where to travel?', '')", ann);
		games = Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 3, 'Best board game?', '')", bob);
		// The only answer in the feed; Bob answers Ann's question, so liking it notifies Bob.
		answer = Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'Norway')", travel, bob);
	}

	/**
	 * The sign-in is stored before the activity is built, so it is in place when setup runs; the
	 * feed is loaded asynchronously, and the adapter stays null until the reply has been handled
	 * on the main looper.
	 */
	Beltavik_Home open(int user, String email) {
		sign_in(user, email, "secret");
		Beltavik_Home home = Robolectric.buildActivity(Beltavik_Home.class).setup().get();
		// The adapter is set only after the feed reply arrives, so a null adapter means the feed
		// has not loaded yet.
		wait_for(() -> home.home_listview.getAdapter() != null);
		return home;
	}

	static ListView list(View v, int id) {
		return (ListView) v.findViewById(id);
	}

	/** The feed's row of the question with this title, as the list binds it. */
	static View row(Beltavik_Home home, String title) {
		ListView l = home.home_listview;
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// A new row is bound on each call because convertView is null; two calls for the same
			// title give two separate views, each bound to the state the adapter holds at that
			// moment.
			View row = l.getAdapter().getView(i, null, l);
			if (text(row, R.id.description).equals(title)) {
				return row;
			}
		}
		// Throwing AssertionError instead of returning null makes a missing question fail the test
		// at the lookup, not later with a NullPointerException.
		throw new AssertionError("no row " + title);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	String toast() {
		// An empty string stands for "no toast yet", so wait_for's equals never meets null; the
		// text is read from the custom layout's toast_text view rather than the toast's own
		// message.
		return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView(), R.id.toast_text);
	}

	void wait_for_toast(int message) {
		// The resource is resolved once up front, so the polled condition only compares strings.
		String expected = context().getString(message);
		wait_for(() -> toast().equals(expected));
	}

	@Test
	public void the_feed_lists_the_questions_newest_first_with_their_answers_and_likes() {
		// The like is inserted before the screen opens, so the feed loads with Cid's like of the
		// travel question already counted.
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES ('question', ?, ?, ?)", travel, cid, ann);
		Beltavik_Home home = open(cid, "cid@example.org");
		ListView l = home.home_listview;
		assertEquals(2, l.getAdapter().getCount());
		// Position 0 is the board game question, inserted after the travel question, which shows
		// the newest-first order.
		assertEquals("Best board game?", text(l.getAdapter().getView(0, null, l), R.id.description));
		View travel_row = row(home, "Where to travel?");
		assertFalse(travel_row.findViewById(R.id.heart_fav_question).isEnabled());
		assertEquals("1", text(travel_row, R.id.heart_no_homepage_fav));
		ListView answers = list(travel_row, R.id.idea_list_fav_answer);
		assertEquals("Norway", text(answers.getAdapter().getView(0, null, answers), R.id.Most_fav_answer));
		View games_row = row(home, "Best board game?");
		assertTrue(games_row.findViewById(R.id.heart_fav_question).isEnabled());
		// The games question has no answers, so its nested answer list is hidden rather than left
		// empty.
		assertEquals(View.GONE, list(games_row, R.id.idea_list_fav_answer).getVisibility());
	}

	@Test
	public void the_next_page_loads_at_the_end_of_the_list() {
		// With these ten the feed holds 12 questions; newest first, the first page of 10 is
		// Question 9 down to Question 0, and the two setup questions come only with the next page.
		for (int i = 0; i < 10; i++) {
			Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 1, ?, '')", ann, "Question " + i);
		}
		Beltavik_Home home = open(cid, "cid@example.org");
		ListView l = home.home_listview;
		assertEquals(10, l.getAdapter().getCount());
		// A fling this strong scrolls to the end of the list, which asks for the next page.
		l.fling(20000);
		// Advances the looper clock by three seconds so that posted delayed work, such as the
		// scroll settling, runs before the test polls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		wait_for(() -> l.getAdapter().getCount() == 12);
		// The travel question is the oldest of the 12, so finding its row shows the second page
		// was appended.
		row(home, "Where to travel?");
	}

	@Test
	public void the_category_filter_narrows_the_feed() {
		Beltavik_Home home = open(cid, "cid@example.org");
		home.findViewById(R.id.category_list_button_click).performClick();
		View popup = home.tipWindow.getContentView();
		ListView categories = list(popup, R.id.cat_list_item);
		wait_for(() -> categories.getAdapter() != null);
		// Row 1's checkbox layout picks subcategory 2; after Done only the travel question
		// remains.
		categories.getAdapter().getView(1, null, categories).findViewById(R.id.layout_checkbox_home11111).performClick();
		popup.findViewById(R.id.btndone).performClick();
		wait_for(() -> home.home_listview.getAdapter().getCount() == 1);
		row(home, "Where to travel?");
	}

	@Test
	public void the_search_button_opens_search() {
		Beltavik_Home home = open(cid, "cid@example.org");
		home.findViewById(R.id.search).performClick();
		assertEquals(Beltavik_Search_activity.class.getName(), started(home).getComponent().getClassName());
	}

	@Test
	public void a_question_is_liked_once_and_a_second_like_is_refused() {
		Beltavik_Home home = open(cid, "cid@example.org");
		// A second home screen for the same user, bound before the like, still shows the heart
		// enabled; tapping it later sends a like the server must refuse on its own.
		View stale = row(open(cid, "cid@example.org"), "Where to travel?");
		View travel_row = row(home, "Where to travel?");
		travel_row.findViewById(R.id.heart_fav_question).performClick();
		// A question like sends its owner Ann a notification with flag 6; its arrival shows the
		// server has stored the like.
		wait_for(() -> Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ? AND flag = 6", ann) == 1);
		assertEquals("1", text(travel_row, R.id.heart_no_homepage_fav));
		stale.findViewById(R.id.heart_fav_question).performClick();
		wait_for_toast(R.string.already_favorite_question_toast);
		// After the refused second tap the likes table still holds exactly one row for the
		// question.
		assertEquals(1, Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'question' AND item_id = ?", travel));
	}

	@Test
	public void liking_ones_own_question_shows_the_message() {
		Beltavik_Home home = open(ann, "ann@example.org");
		row(home, "Where to travel?").findViewById(R.id.heart_fav_question).performClick();
		wait_for_toast(R.string.You_can_not_like_own_posted_question_toast);
		// No like row of any kind is written when the owner taps their own question's heart.
		assertEquals(0, Db.count("SELECT COUNT(*) FROM likes"));
	}

	void send_report(String reason) {
		// Waits until the latest dialog is the report form, identified by its reason field, before
		// filling it.
		wait_for(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.reporting_user) != null);
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.reporting_user)).setText(reason);
		form.findViewById(R.id.report_send_button).performClick();
	}

	@Test
	public void a_question_is_reported_once() {
		Beltavik_Home home = open(cid, "cid@example.org");
		row(home, "Where to travel?").findViewById(R.id.flag_question).performClick();
		send_report("Spam");
		wait_for_toast(R.string.reported_question_toast);
		assertEquals("Spam", Db.row("SELECT content FROM reports WHERE kind = 'question' AND item_id = ? AND user_id = ?", travel, cid).get("content"));
		// A freshly bound row is used for the second tap, so the refusal comes from the server's
		// stored report rather than from the row's local state.
		row(home, "Where to travel?").findViewById(R.id.flag_question).performClick();
		wait_for_toast(R.string.already_reported_question_toast);
	}

	@Test
	public void an_answer_is_liked_and_reported() {
		Beltavik_Home home = open(cid, "cid@example.org");
		ListView answers = list(row(home, "Where to travel?"), R.id.idea_list_fav_answer);
		View answer_row = answers.getAdapter().getView(0, null, answers);
		answer_row.findViewById(R.id.fav_image).performClick();
		// An answer like notifies the answer's author Bob with flag 7 and the answer's id.
		wait_for(() -> Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ? AND flag = 7 AND answer_id = ?", bob, answer) == 1);
		answer_row.findViewById(R.id.flag_anser_button).performClick();
		send_report("Rude");
		wait_for_toast(R.string.reported_answer_toast);
		assertEquals(1, Db.count("SELECT COUNT(*) FROM reports WHERE kind = 'answer' AND item_id = ?", answer));
	}

	@Test
	public void a_mention_in_a_feed_answer_opens_its_users_profile() {
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		// The pipe-marked names pair with multi_id's pipe-separated ids in order: Al goes to 123,
		// Bob to Bob's id.
		Db.update("UPDATE answers SET data = ?, multi_id = ? WHERE id = ?", "Ask |Al| or |Bob|", "123|" + bob, answer);
		Beltavik_Home home = open(cid, "cid@example.org");
		ListView answers = list(row(home, "Where to travel?"), R.id.idea_list_fav_answer);
		TextView text = (TextView) answers.getAdapter().getView(0, null, answers).findViewById(R.id.Most_fav_answer);
		tap(text, "Al");
		// getNextStartedActivity takes the intent off the queue, unlike started(), which only
		// peeks.
		assertEquals("123", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void an_answer_liked_offline_is_not_marked() {
		// Starts the static like-marks array empty before the screen opens.
		Beltavik_Home.array_ans = new boolean[0];
		Beltavik_Home home = open(cid, "cid@example.org");
		ListView answers = list(row(home, "Where to travel?"), R.id.idea_list_fav_answer);
		View answer_row = answers.getAdapter().getView(0, null, answers);
		// With no active network, the like tap has to be handled without reaching the server.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		answer_row.findViewById(R.id.fav_image).performClick();
		assertEquals("0", text(answer_row, R.id.Most_fav_answer_count));
		assertTrue(answer_row.findViewById(R.id.fav_image).isEnabled());
		// Indexing by the answer id passes only if the screen has replaced the empty array with
		// one long enough; the mark stays false because the like never went out.
		assertFalse(Beltavik_Home.array_ans[answer]);
	}

	@Test
	public void the_answer_button_passes_its_own_rows_like_flag() {
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES ('question', ?, ?, ?)", travel, cid, ann);
		Beltavik_Home home = open(cid, "cid@example.org");
		View games_row = row(home, "Best board game?");
		// Binding the liked travel row after the games row makes it the last one bound, so the
		// games button has to carry its own row's flag and not the last row's.
		row(home, "Where to travel?");
		games_row.findViewById(R.id.question_of_answer).performClick();
		// "0" is the games question's flag: Cid has liked only the travel question.
		assertEquals("0", started(home).getStringExtra("idea_fav_flag"));
	}

	@Test
	public void a_mention_whose_id_is_longer_than_the_name_opens_that_profile() {
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		// The newest question, so it is bound at position 0 below; its mention id 123 has three
		// digits against the two letters of "Al".
		Db.update("INSERT INTO questions (user_id, subcat_id, title, data, data_multi_id) VALUES (?, 2, 'Ask |Al| first', '', '123')", ann);
		Beltavik_Home home = open(cid, "cid@example.org");
		TextView title = home.home_listview.getAdapter().getView(0, null, home.home_listview).findViewById(R.id.description);
		tap(title, "Al");
		assertEquals("123", started(home).getStringExtra("id"));
	}

	@Test
	public void a_saved_category_choice_is_ticked_on_its_own_row() {
		// Without "Fashion" the categories' ids (2..6) no longer match their rows' numbers (1..5).
		Db.update("DELETE FROM subcategories WHERE id = 1");
		Beltavik_Home home = open(cid, "cid@example.org");
		home.findViewById(R.id.category_list_button_click).performClick();
		View popup = home.tipWindow.getContentView();
		ListView categories = list(popup, R.id.cat_list_item);
		wait_for(() -> categories.getAdapter() != null);
		// With subcategory 1 deleted, row 0 holds subcategory 2, which keeps only the travel
		// question.
		categories.getAdapter().getView(0, null, categories).findViewById(R.id.layout_checkbox_home11111).performClick();
		popup.findViewById(R.id.btndone).performClick();
		wait_for(() -> home.home_listview.getAdapter().getCount() == 1);

		// A second screen opened from scratch, so the ticks it shows come from the saved choice,
		// not from the first popup's state.
		Beltavik_Home again = open(cid, "cid@example.org");
		again.findViewById(R.id.category_list_button_click).performClick();
		ListView saved = list(again.tipWindow.getContentView(), R.id.cat_list_item);
		wait_for(() -> saved.getAdapter() != null);
		// The tick has to stay on row 0, the row that was clicked, even though that row's category
		// id is 2.
		assertTrue(((CheckBox) saved.getAdapter().getView(0, null, saved).findViewById(R.id.cb_home)).isChecked());
		assertFalse(((CheckBox) saved.getAdapter().getView(1, null, saved).findViewById(R.id.cb_home)).isChecked());
	}
}
