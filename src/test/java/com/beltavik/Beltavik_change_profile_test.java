/*
 * Robolectric tests that drive the profile screen against rows put straight into the database
 * through Db, then check its counters, its follow and edit controls, and the lists each counter
 * opens. open signs Ann in, starts the screen with an optional user id, and waits for the first
 * load. list taps a counter, then builds the list screen from the intent the tap started and waits
 * for its adapter. list stores that intent in opened and the list screen in lists, which later
 * asserts read, so a test has to call list before using either.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import beltavik.server.Db;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile: someone's figures, following, one's own name and status, and the lists it opens. */
public class Beltavik_change_profile_test extends Beltavik_TestBase {

	/**
	 * User ids returned by user(), set again before each test.
	 */
	int ann, bob;

	@Before
	public void users() {
		ann = user("Ann", "ann@example.org", "secret");
		bob = user("Bob", "bob@example.org", "secret");
	}

	/**
	 * Ann is always the viewer, so a null id means her own profile and a number means someone
	 * else's.
	 */
	Beltavik_change_profile open(Integer id) {
		sign_in(ann, "ann@example.org", "secret");
		Intent i = new Intent(context(), Beltavik_change_profile.class);
		if (id != null) {
			i.putExtra("id", String.valueOf(id));
		}
		Beltavik_change_profile p = Robolectric.buildActivity(Beltavik_change_profile.class, i).setup().get();
		// The title starts as the R.string.profile text, so a changed title shows that the profile
		// has loaded.
		wait_for(() -> !p.title.getText().toString().equals(p.getString(R.string.profile)));
		return p;
	}

	static int question(int user, String title) {
		// The title gets an "About " prefix and the data gets the bare text. For example,
		// question(bob, "Bob asks") stores title "About Bob asks" and data "Bob asks". The tests
		// use the return value as the new question's id.
		return Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 1, ?, ?)", user, "About " + title, title);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The number a counter shows. */
	static String count(Beltavik_change_profile p, int id) {
		// A counter shows its number, a line break and more text, so this keeps only the part
		// before the first break: "2\n..." gives "2".
		return text(p.getWindow().getDecorView(), id).split("\n")[0];
	}

	/**
	 * Set by each call to list, so they always refer to the list opened last.
	 */
	Intent opened;
	Beltavik_All_profile_state_activity lists;

	/** The list the counter opens, once it has loaded. */
	ListView list(Beltavik_change_profile p, int counter) {
		p.findViewById(counter).performClick();
		// Takes the intent the counter started, with extras such as "ids", and builds the list
		// screen from it so that it gets the same extras.
		opened = shadowOf(p).getNextStartedActivity();
		lists = Robolectric.buildActivity(Beltavik_All_profile_state_activity.class, opened).setup().get();
		ListView list = (ListView) lists.findViewById(R.id.idealist);
		// The adapter is set only once the list has loaded, so rows can't be read before this.
		wait_for(() -> list.getAdapter() != null);
		return list;
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on every call, and a test that
		// checks view reuse passes an old row instead.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Bob has two questions, one answer (to Cid's question), one follower (Cid) and one like from
	 * Cid, which give the expected counters 1, 2, 1, 1 and 1.
	 */
	@Test
	public void another_users_profile_shows_their_name_and_counts() {
		int cid = user("Cid", "cid@example.org", "secret");
		int liked = question(bob, "Bob asks");
		question(bob, "Bob asks again");
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'An answer')", question(cid, "Cid asks"), bob);
		Db.update("INSERT INTO follows (user_id, follower_id) VALUES (?, ?)", bob, cid);
		Db.update("MERGE INTO likes (kind, item_id, user_id, owner_id) VALUES ('question', ?, ?, ?)", liked, cid, bob);

		Beltavik_change_profile p = open(bob);
		assertEquals("Bob", p.title.getText().toString());
		assertEquals("1", count(p, R.id.profile_answers));
		assertEquals("2", count(p, R.id.profile_questions));
		assertEquals("1", count(p, R.id.profile_followers));
		assertEquals("1", count(p, R.id.profile_wins));
		assertEquals("1", count(p, R.id.profile_ranks));
		assertEquals(View.VISIBLE, p.findViewById(R.id.follow_button).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.edit_button).getVisibility());
		// The ranks counter's list puts Bob in its first row.
		assertEquals("Bob", text(row(list(p, R.id.profile_ranks), 0), R.id.User_name_follwers));

		// tab_1 goes to one's own profile, shown by the started intent having no "id" extra.
		p.findViewById(R.id.tab_1).performClick();
		Intent own = shadowOf(p).getNextStartedActivity();
		assertEquals(Beltavik_change_profile.class.getName(), own.getComponent().getClassName());
		assertEquals(null, own.getStringExtra("id"));
	}

	@Test
	public void following_adds_a_follower_and_unfollowing_removes_it() {
		Beltavik_change_profile p = open(bob);
		// Following has to raise the count, switch the label to unfollow, and store one
		// notification for Bob with Ann as actor and flag 2.
		p.findViewById(R.id.follow_button).performClick();
		wait_for(() -> count(p, R.id.profile_followers).equals("1"));
		assertEquals(p.getString(R.string.unfollow), text(p.getWindow().getDecorView(), R.id.follow_button));
		assertEquals(1, Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ? AND flag = 2 AND actor_id = ?", bob, ann));

		ListView followers = list(p, R.id.profile_followers);
		// The followers list is opened with the profile owner's id in "ids".
		assertEquals(String.valueOf(bob), opened.getStringExtra("ids"));
		assertEquals(1, followers.getAdapter().getCount());
		assertEquals("Ann", text(row(followers, 0), R.id.User_name_follwers));

		// A second tap on the same button unfollows, and the count and list go back to zero.
		p.findViewById(R.id.follow_button).performClick();
		wait_for(() -> count(p, R.id.profile_followers).equals("0"));
		assertEquals(p.getString(R.string.follow), text(p.getWindow().getDecorView(), R.id.follow_button));
		assertEquals(0, list(p, R.id.profile_followers).getAdapter().getCount());
	}

	@Test
	public void own_profile_saves_a_new_name_and_status_that_show_on_ones_posts() {
		question(ann, "Ann asks");
		// On one's own profile the follow button is hidden and the edit form is prefilled with the
		// current name.
		Beltavik_change_profile p = open(null);
		assertEquals(View.GONE, p.findViewById(R.id.follow_button).getVisibility());
		p.findViewById(R.id.edit_button).performClick();
		wait_for(() -> p.edit_layout.getVisibility() == View.VISIBLE);
		assertEquals("Ann", p.edit_name.getText().toString());

		// A name with a non-ASCII letter has to come back unchanged on one's own posts.
		p.edit_name.setText("Zoë");
		((EditText) p.findViewById(R.id.edit_status)).setText("Cooking");
		p.findViewById(R.id.profile_save).performClick();
		wait_for(() -> p.title.getText().toString().equals("Zoë"));
		assertEquals(p.getString(R.string.profile_updated_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));

		// For one's own profile the questions list is opened with no "ids" extra. Its rows show
		// the saved name and status.
		ListView questions = list(p, R.id.profile_questions);
		assertEquals(null, opened.getStringExtra("ids"));
		assertEquals("Zoë", text(row(questions, 0), R.id.duser_name));
		assertEquals("Cooking", text(row(questions, 0), R.id.username_status_anser2222));
	}

	@Test
	public void an_empty_name_is_not_saved() {
		Beltavik_change_profile p = open(null);
		p.findViewById(R.id.edit_button).performClick();
		wait_for(() -> p.edit_layout.getVisibility() == View.VISIBLE);
		// A name of one space counts as empty. The toast is checked with no wait, so the check
		// runs before any request, and the stored name stays "Ann".
		p.edit_name.setText(" ");
		p.findViewById(R.id.profile_save).performClick();
		assertEquals(p.getString(R.string.all_fields_correctly_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		assertEquals("Ann", Db.row("SELECT name FROM users WHERE id = ?", ann).get("name"));
	}

	@Test
	public void the_questions_list_shows_ones_questions_and_deleting_one_lowers_the_count() {
		question(ann, "First question");
		question(ann, "Second question");
		question(bob, "Not Ann's");
		Beltavik_change_profile p = open(null);
		ListView questions = list(p, R.id.profile_questions);
		// Only Ann's two questions are listed, newest first, so "Second question" is row 0.
		assertEquals(2, questions.getAdapter().getCount());
		assertEquals("Second question", text(row(questions, 0), R.id.didea));
		assertEquals("First question", text(row(questions, 1), R.id.didea));

		// Delete opens a confirm dialog, and dialog_ok1 confirms it. The wait reads the list
		// screen's static question total.
		row(questions, 0).findViewById(R.id.profile_que_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok1).performClick();
		wait_for(() -> Beltavik_All_profile_state_activity.total_question_new_activity.getText().toString().equals("1"));
		assertEquals(1, questions.getAdapter().getCount());
		assertEquals(1, Db.count("SELECT COUNT(*) FROM questions WHERE user_id = ?", ann));
	}

	@Test
	public void the_answers_list_shows_ones_answers_and_edit_opens_the_answer() {
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'Ann answers')", question(bob, "Bob asks"), ann);
		ListView answers = list(open(null), R.id.profile_answers);
		// The row shows the answer text and the question's data column: question(bob, "Bob asks")
		// stores data "Bob asks".
		assertEquals("Ann answers", text(row(answers, 0), R.id.idea_state));
		assertEquals("Bob asks", text(row(answers, 0), R.id.question_title));

		row(answers, 0).findViewById(R.id.profile_ans_edit).performClick();
		// The edit intent is started from the list screen, not the profile, so it is read from
		// lists.
		assertEquals("Ann answers", shadowOf(lists).getNextStartedActivity().getStringExtra("comment_description"));
	}

	@Test
	public void a_picked_photo_becomes_ones_profile_photo() throws Exception {
		Beltavik_change_profile p = open(null);
		p.findViewById(R.id.edit_photo).performClick();
		picked(p);
		// Waits until the users row's photo column is no longer empty.
		wait_for(() -> !"".equals(Db.row("SELECT photo FROM users WHERE id = ?", ann).get("photo")));
	}

	@Test
	public void edit_opens_the_answer_of_the_tapped_row() {
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'First')", question(bob, "Bob asks"), ann);
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'Second')", question(bob, "Bob asks again"), ann);
		ListView answers = list(open(null), R.id.profile_answers);
		// Row 1 is built after row 0 and before the tap, so building a later row must not change
		// what row 0's edit button opens. Row 0 holds the newest answer, "Second", whose question
		// title is "About Bob asks again".
		View newest = row(answers, 0);
		row(answers, 1);
		newest.findViewById(R.id.profile_ans_edit).performClick();
		Intent edit = shadowOf(lists).getNextStartedActivity();
		assertEquals("Second", edit.getStringExtra("comment_description"));
		assertEquals("About Bob asks again", edit.getStringExtra("ideatitle"));
	}

	@Test
	public void an_answer_deleted_offline_stays() {
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'First')", question(bob, "Bob asks"), ann);
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'Second')", question(bob, "Bob asks again"), ann);
		ListView answers = list(open(null), R.id.profile_answers);
		row(answers, 0).findViewById(R.id.profile_ans_delete).performClick();
		// The network is taken away after the dialog opens and before it is confirmed, and both
		// answers must stay in the list.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok1).performClick();
		assertEquals(2, answers.getAdapter().getCount());
	}

	@Test
	public void a_mention_in_an_answer_opens_its_users_profile() {
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		// The text marks mentions as |Al| and |Bob|, and multi_id lists their ids in the same
		// order, "123|" and then Bob's id, so tapping "Al" has to open user 123.
		Db.update("INSERT INTO answers (question_id, user_id, data, multi_id) VALUES (?, ?, 'Ask |Al| or |Bob|', ?)", question(bob, "Bob asks"), ann, "123|" + bob);
		ListView answers = list(open(null), R.id.profile_answers);
		TextView text = (TextView) row(answers, 0).findViewById(R.id.idea_state);
		tap(text, "Al");
		assertEquals("123", shadowOf(lists).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void deleting_a_question_offline_keeps_every_row() {
		question(ann, "First question");
		question(ann, "Second question");
		ListView questions = list(open(null), R.id.profile_questions);
		shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		row(questions, 0).findViewById(R.id.profile_que_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Even with OK pressed twice while offline, both questions stay, in the list and in the
		// table.
		confirm.findViewById(R.id.dialog_ok1).performClick();
		confirm.findViewById(R.id.dialog_ok1).performClick();
		assertEquals(2, questions.getAdapter().getCount());
		assertEquals(2, Db.count("SELECT COUNT(*) FROM questions WHERE user_id = ?", ann));
	}

	@Test
	public void a_reused_question_row_takes_its_own_heart_and_divider() {
		int liked = question(bob, "Bob asks");
		question(bob, "Bob asks again");
		// Ann likes Bob's older question, so on Bob's profile row 1 is the liked one and row 0 the
		// newest, which is not liked.
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES ('question', ?, ?, ?)", liked, ann, bob);
		ListView questions = list(open(bob), R.id.profile_questions);
		View last = row(questions, 1);
		assertFalse(last.findViewById(R.id.dheart).isEnabled());
		assertEquals(View.GONE, last.findViewById(R.id.view1_question_layout).getVisibility());
		// Row 1's view is reused for row 0, and both the heart's enabled state and the divider's
		// visibility must be reset to row 0's values.
		View first = questions.getAdapter().getView(0, last, questions);
		assertTrue(first.findViewById(R.id.dheart).isEnabled());
		assertEquals(View.VISIBLE, first.findViewById(R.id.view1_question_layout).getVisibility());
	}

	@Test
	public void a_mention_whose_id_is_longer_than_the_name_opens_that_profile() {
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		// The id "123" has three characters and the name "Al" has two. Tapping the name in the
		// title must still open user 123.
		Db.update("INSERT INTO questions (user_id, subcat_id, title, data, data_multi_id) VALUES (?, 1, 'Ask |Al| first', 'Mention', '123')", ann);
		ListView questions = list(open(null), R.id.profile_questions);
		TextView title = row(questions, 0).findViewById(R.id.dideatitle_profile);
		tap(title, "Al");
		assertEquals("123", shadowOf(lists).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void the_lists_settings_cell_opens_settings_once() {
		list(open(null), R.id.profile_questions);
		Beltavik_settings_test.grid(lists, 4);
		Intent settings = shadowOf(lists).getNextStartedActivity();
		assertEquals(beltavik_setting_menu_activity.class.getName(), settings.getComponent().getClassName());
		assertTrue(settings.getBooleanExtra("all_list_of_profile_change_password", false));
		// Exactly one settings intent is started with the extra set, and no second one is queued.
		assertNull(shadowOf(lists).getNextStartedActivity());
	}
}
