/*
 * Robolectric tests for the question detail activity, using rows written straight into the server
 * tables. The setup makes one question by Ann, answers from Bob and Cid, Cid's reply on Bob's
 * answer, and one like on Bob's answer. Each test calls open, which signs a user in, builds the
 * activity with the question id as the "i_id" extra and waits until the list has rendered. The
 * tests then click views inside list rows and check both the on-screen counts or toasts and the
 * table rows. They cover likes, reports, deletes, navigation, mention links, row reuse and offline
 * clicks.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The question detail screen: a question with its answers and their replies. */
public class Beltavik_question_detail_test extends Beltavik_TestBase {

	/**
	 * Row ids from the setup, used in both SQL and assertions: luigi and mario are Bob's and Cid's
	 * answers, and reply is Cid's reply on luigi.
	 */
	int ann, bob, cid, question, luigi, mario, reply;

	/** Ann asks; Bob and Cid answer; Cid replies to Bob. Bob's answer has one like, from Ann. */
	@Before
	public void question_with_answers() {
		ann = user("Ann", "ann@example.org", "secret");
		bob = user("Bob", "bob@example.org", "secret");
		cid = user("Cid", "cid@example.org", "secret");
		// Title and data are stored crosswise to what one might expect: the assertions show data
		// ("Pizza") in R.id.didea and the title in R.id.dideatitle.
		question = Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 1, ?, ?)", ann, "Where is the best pizza? #food", "Pizza");
		luigi = Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, ?)", question, bob, "At Luigi's");
		mario = Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, ?)", question, cid, "At Mario's");
		reply = Db.update("INSERT INTO replies (answer_id, question_id, user_id, data) VALUES (?, ?, ?, ?)", luigi, question, cid, "Luigi's is closed");
		// owner_id is Bob, the answer's author; this like makes Luigi's count start at 1, which
		// the answer-like test raises to 2.
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES ('answer', ?, ?, ?)", luigi, ann, bob);
	}

	/**
	 * The caller's Intent carries the back-navigation and notification extras; this method adds
	 * the class and the question id to that same object before building the activity.
	 */
	Beltavik_question_detail_activity open(int user, Intent extras) {
		sign_in(user, "x@example.org", "secret");
		extras.setClass(context(), Beltavik_question_detail_activity.class).putExtra("i_id", String.valueOf(question));
		Beltavik_question_detail_activity detail = Robolectric.buildActivity(Beltavik_question_detail_activity.class, extras).setup().get();
		// The answer list must render one child per answers row, so it depends on the table
		// holding only this question's answers. replies(0) also needs the first answer (Luigi's,
		// which holds the reply) to be rendered.
		wait_for(() -> answers().getChildCount() == Db.count("SELECT COUNT(*) FROM answers") && replies(0).getChildCount() > 0);
		return detail;
	}

	Beltavik_question_detail_activity open(int user) {
		// n_id is the literal string "null" here; the notification test passes a real notification
		// id in its place.
		return open(user, new Intent().putExtra("home_back", "home_back").putExtra("n_id", "null"));
	}

	static ListView answers() {
		// A static field on the activity class, so after a second open these helpers read the
		// newest activity's list.
		return Beltavik_question_detail_activity.listview;
	}

	static ListView replies(int answer) {
		// answer is a child position in the answer list; the reply list is nested inside that row.
		return (ListView) answers().getChildAt(answer).findViewById(R.id.replay_inner_listview);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Returns null before any toast has been shown; otherwise it reads the text from the
		// custom R.id.toast_text view.
		return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.toast_text);
	}

	@Test
	public void shows_the_question_its_answers_and_replies_with_their_counts() {
		Beltavik_question_detail_activity detail = open(ann);
		assertEquals("Pizza", text(detail.getWindow().getDecorView(), R.id.didea));
		assertEquals("Where is the best pizza? #food", text(detail.getWindow().getDecorView(), R.id.dideatitle));
		// Counts both answers, Luigi's and Mario's.
		assertEquals("2", text(detail.getWindow().getDecorView(), R.id.total_answer_count));
		assertEquals("At Luigi's", text(answers().getChildAt(0), R.id.commentdata));
		// "1" is Ann's like from the setup; Mario's answer below has none.
		assertEquals("1", text(answers().getChildAt(0), R.id.heart_no_answer));
		assertEquals("At Mario's", text(answers().getChildAt(1), R.id.commentdata));
		assertEquals("0", text(answers().getChildAt(1), R.id.heart_no_answer));
		assertEquals("Luigi's is closed", text(replies(0).getChildAt(0), R.id.innser_text_replay_data));
		assertEquals("0", text(replies(0).getChildAt(0), R.id.Most_inner_replay_count1));
	}

	@Test
	public void liking_a_reply_counts_once() {
		open(bob);
		// Bob likes Cid's reply. The count is asserted at once, but the likes row is waited for
		// instead of asserted.
		replies(0).getChildAt(0).findViewById(R.id.inner_replay_fav_image).performClick();
		assertEquals("1", text(replies(0).getChildAt(0), R.id.Most_inner_replay_count1));
		wait_for(() -> Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'reply'") == 1);

		// Reopening rebuilds the screen from the tables, so the heart is disabled. A click still
		// gives the already-liked toast, and exactly one row remains.
		open(bob);
		View heart = replies(0).getChildAt(0).findViewById(R.id.inner_replay_fav_image);
		assertFalse(heart.isEnabled());
		heart.performClick();
		wait_for(() -> context().getString(R.string.already_favorite_replay_toast).equals(toast()));
		assertEquals(1, Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'reply' AND item_id = ? AND user_id = ?", reply, bob));
	}

	@Test
	public void liking_an_answer_counts_once() {
		open(cid);
		// Cid likes Bob's answer, so the count goes from 1 (Ann's like) to 2.
		answers().getChildAt(0).findViewById(R.id.heart_answer_new).performClick();
		assertEquals("2", text(answers().getChildAt(0), R.id.heart_no_answer));
		wait_for(() -> Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'answer' AND item_id = ?", luigi) == 2);

		open(cid);
		View heart = answers().getChildAt(0).findViewById(R.id.heart_answer_new);
		// After reopening, the 2 is read back from the stored likes, not kept from the earlier
		// click.
		assertEquals("2", text(answers().getChildAt(0), R.id.heart_no_answer));
		assertFalse(heart.isEnabled());
		heart.performClick();
		wait_for(() -> context().getString(R.string.already_favorite_answer_toast).equals(toast()));
		assertEquals(2, Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'answer' AND item_id = ?", luigi));
	}

	@Test
	public void liking_the_question_counts_once() {
		Beltavik_question_detail_activity detail = open(bob);
		// The question has no likes at setup, so Bob's click takes the count from 0 to 1.
		detail.findViewById(R.id.dheart).performClick();
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.dheart_no_intent_pass));
		wait_for(() -> Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'question'") == 1);

		Beltavik_question_detail_activity again = open(bob);
		assertFalse(again.findViewById(R.id.dheart).isEnabled());
		again.findViewById(R.id.dheart).performClick();
		wait_for(() -> context().getString(R.string.already_favorite_question_toast).equals(toast()));
		assertEquals(1, Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'question' AND item_id = ? AND user_id = ?", question, bob));
	}

	@Test
	public void reporting_the_question_twice_is_refused_the_second_time() {
		Beltavik_question_detail_activity detail = open(bob);
		detail.findViewById(R.id.flag_answer_page_answer_detail).performClick();
		// Waits until the report dialog exists and its send button can be found before typing into
		// it.
		wait_for(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.report_send_button) != null);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reporting_user)).setText("spam");
		ShadowDialog.getLatestDialog().findViewById(R.id.report_send_button).performClick();
		wait_for(() -> context().getString(R.string.reported_question_toast).equals(toast()));

		// A second click on the same activity, without reopening, must be refused. The stored
		// report keeps the first text.
		detail.findViewById(R.id.flag_answer_page_answer_detail).performClick();
		wait_for(() -> context().getString(R.string.already_reported_question_toast).equals(toast()));
		assertEquals("spam", Db.row("SELECT content FROM reports WHERE kind = 'question' AND item_id = ? AND user_id = ?", question, bob).get("content"));
	}

	@Test
	public void deleting_ones_own_answer_removes_it_with_its_replies() {
		Beltavik_question_detail_activity detail = open(bob);
		// Bob owns the first answer. dialog_ok1 on the confirmation dialog confirms the delete.
		answers().getChildAt(0).findViewById(R.id.idea_detail_ans_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok1).performClick();
		wait_for(() -> context().getString(R.string.kittyparty_delete_answer).equals(toast()));
		wait_for(() -> answers().getChildCount() == 1);
		assertEquals("At Mario's", text(answers().getChildAt(0), R.id.commentdata));
		assertEquals(0, Db.count("SELECT COUNT(*) FROM answers WHERE id = ?", luigi));
		// No replies remain, which shows that Cid's reply on Luigi's answer went with it.
		assertEquals(0, Db.count("SELECT COUNT(*) FROM replies"));
		// Relaunches from the Intent the activity started, and waits for the header count to drop
		// from 2 to 1.
		Beltavik_question_detail_activity again = Robolectric.buildActivity(Beltavik_question_detail_activity.class, started(detail)).setup().get();
		wait_for(() -> text(again.getWindow().getDecorView(), R.id.total_answer_count).equals("1"));
	}

	@Test
	public void reporting_a_reply_twice_is_refused_the_second_time() {
		// The flag view is kept so the second click below hits the same view on the same screen.
		open(ann);
		View flag = replies(0).getChildAt(0).findViewById(R.id.flag_inner_replay_button);
		flag.performClick();
		wait_for(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.report_send_button) != null);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reporting_user)).setText("rude");
		ShadowDialog.getLatestDialog().findViewById(R.id.report_send_button).performClick();
		wait_for(() -> context().getString(R.string.reported_replay_toast).equals(toast()));

		flag.performClick();
		wait_for(() -> context().getString(R.string.already_reported_replay_toast).equals(toast()));
		assertEquals("rude", Db.row("SELECT content FROM reports WHERE kind = 'reply' AND item_id = ? AND user_id = ?", reply, ann).get("content"));
		// One report row in total, so the refused second click wrote nothing.
		assertEquals(1, Db.count("SELECT COUNT(*) FROM reports"));
	}

	@Test
	public void deleting_ones_own_reply_deletes_it_and_shows_the_question_again() {
		Beltavik_question_detail_activity detail = open(cid);
		// Cid deletes his own reply. After confirmation the activity starts an Intent that carries
		// the same question id.
		replies(0).getChildAt(0).findViewById(R.id.idea_detail_replay_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok1).performClick();
		wait_for(() -> started(detail) != null);
		assertEquals(String.valueOf(question), started(detail).getStringExtra("i_id"));
		assertEquals(0, Db.count("SELECT COUNT(*) FROM replies"));
	}

	@Test
	public void answer_opens_the_answer_screen_showing_this_question() {
		Beltavik_question_detail_activity detail = open(bob);
		// The started Intent is then used to build the answer screen, which must show the
		// question's data, title and author Ann.
		detail.findViewById(R.id.Btn_answer).performClick();
		Intent answer = started(detail);
		assertEquals(Beltavik_answer_post_activity.class.getName(), answer.getComponent().getClassName());
		Beltavik_answer_post_activity screen = Robolectric.buildActivity(Beltavik_answer_post_activity.class, answer).setup().get();
		assertEquals("Pizza", text(screen.getWindow().getDecorView(), R.id.didea));
		assertEquals("Where is the best pizza? #food", text(screen.getWindow().getDecorView(), R.id.dideatitle));
		assertEquals("Ann", text(screen.getWindow().getDecorView(), R.id.duser_name));
	}

	@Test
	public void back_goes_to_the_search_it_came_from() {
		// The "search_back" extra in place of "home_back" makes BtnSlide start the search
		// activity.
		Beltavik_question_detail_activity detail = open(ann, new Intent().putExtra("search_back", "search_back").putExtra("n_id", "null"));
		detail.findViewById(R.id.BtnSlide).performClick();
		assertEquals(Beltavik_Search_activity.class.getName(), started(detail).getComponent().getClassName());
	}

	@Test
	public void opened_from_a_notification_marks_it_seen() {
		// A flag-3 notification for Ann with Cid as actor on Mario's answer. Its id is passed as
		// the n_id string, and the test waits for its seen column to read 1.
		int seen = Db.update("INSERT INTO notifications (user_id, flag, actor_id, question_id, answer_id) VALUES (?, 3, ?, ?, ?)", ann, cid, question, mario);
		open(ann, new Intent().putExtra("home_back", "home_back").putExtra("n_id", String.valueOf(seen)));
		wait_for(() -> Db.count("SELECT seen FROM notifications WHERE id = ?", seen) == 1);
	}

	@Test
	public void liking_an_answer_shows_the_question_again() {
		// Cid likes Bob's answer; this also starts an Intent back to the same question.
		Beltavik_question_detail_activity detail = open(cid);
		answers().getChildAt(0).findViewById(R.id.heart_answer_new).performClick();
		wait_for(() -> started(detail) != null);
		assertEquals(String.valueOf(question), started(detail).getStringExtra("i_id"));
	}

	@Test
	public void mentions_open_the_profile_of_their_user_whatever_the_length_of_the_id() {
		// User 123 named "Al": the id has three digits while the name has two letters, so the id
		// is longer than the name it stands for.
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		// The ids in multi_id pair with the |…| names in order: 123 with |Al| and Bob's id with
		// |Bob|.
		Db.update("UPDATE answers SET data = ?, multi_id = ? WHERE id = ?", "Ask |Al| or |Bob|", "123|" + bob, luigi);
		Db.update("UPDATE replies SET data = ?, multi_id = ? WHERE id = ?", "Ask |Al| or |Bob|", "123|" + bob, reply);
		Beltavik_question_detail_activity detail = open(ann);
		TextView answer = (TextView) answers().getChildAt(0).findViewById(R.id.commentdata);
		// Tapping the "Al" span must start an activity whose "id" extra is 123, not part of
		// another id.
		tap(answer, "Al");
		assertEquals("123", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
		// The reply text uses the same mention format and must resolve the same way.
		tap((TextView) replies(0).getChildAt(0).findViewById(R.id.innser_text_replay_data), "Al");
		assertEquals("123", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void a_row_view_reused_for_an_answer_without_badges_shows_none() {
		// The only change from the setup is three more questions by Bob. Below, Bob's answer row
		// shows the first badge image and Cid's does not.
		for (int i = 0; i < 3; i++) {
			Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 1, 'Q', 'Q')", bob);
		}
		open(ann);
		ListView l = answers();
		// A null convertView builds a fresh row for position 0 (Bob's answer).
		View row = l.getAdapter().getView(0, null, l);
		assertEquals(View.VISIBLE, row.findViewById(R.id.badges_question_inner_list_imageview1).getVisibility());
		// That row is passed back as convertView for Cid's answer, so any badge left visible from
		// Bob's row would fail the GONE check.
		l.getAdapter().getView(1, row, l);
		assertEquals(View.GONE, row.findViewById(R.id.badges_question_inner_list_imageview1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.view1_commment_list1).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.view1_commment_list).getVisibility());
	}

	@Test
	public void offline_likes_and_deletes_change_nothing() {
		open(bob);
		// Clearing the active network info makes the app see no connection for the clicks below.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Bob likes Cid's answer and the reply, then tries to delete his own answer, with OK
		// clicked twice.
		answers().getChildAt(1).findViewById(R.id.heart_answer_new).performClick();
		replies(0).getChildAt(0).findViewById(R.id.inner_replay_fav_image).performClick();
		answers().getChildAt(0).findViewById(R.id.idea_detail_ans_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_ok1).performClick();
		confirm.findViewById(R.id.dialog_ok1).performClick();
		// Both answers remain, counts are unchanged, and both hearts stay enabled.
		assertEquals(2, answers().getAdapter().getCount());
		assertEquals("0", text(answers().getChildAt(1), R.id.heart_no_answer));
		assertTrue(answers().getChildAt(1).findViewById(R.id.heart_answer_new).isEnabled());
		assertEquals("0", text(replies(0).getChildAt(0), R.id.Most_inner_replay_count1));
		assertTrue(replies(0).getChildAt(0).findViewById(R.id.inner_replay_fav_image).isEnabled());
	}
}
