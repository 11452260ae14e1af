/*
 * Tests the answer and reply composer screens, both reached from a question's detail screen.
 * Before each test the base class empties the database, then this class creates three users and
 * one question by Ann. detail() signs a user in, builds the detail screen and waits until its list
 * shows every answer in the database. open() taps a button there, checks which screen was started
 * and builds it from that same intent. Each test then writes, mentions, attaches photos, edits,
 * likes or reports, and checks database rows, started intents and toasts. answers() reads a static
 * list, so it always refers to the detail screen built most recently.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import beltavik.server.Db;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Answering a question and replying to an answer: write, mention, attach a photo, edit. */
public class Beltavik_answer_post_test extends Beltavik_TestBase {

	/**
	 * Ids from the setup inserts; every answer in a test belongs to this one question, which is
	 * why detail() can compare against the whole answers table.
	 */
	int ann, bob, sam, question;

	@Before
	public void question() {
		ann = user("Ann", "ann@example.org", "secret");
		bob = user("Bob", "bob@example.org", "secret");
		sam = user("Sam", "sam@example.org", "secret");
		// Ann owns the question, so notifications about new answers on it go to her.
		question = Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 1, 'Where is the best pizza?', 'Pizza')", ann);
	}

	/** The question's detail screen as the user sees it once its answers are shown. */
	Beltavik_question_detail_activity detail(int user, Intent intent) {
		// Only the user id matters to these tests; the email is a fixed filler.
		sign_in(user, "x@example.org", "secret");
		Beltavik_question_detail_activity detail = Robolectric.buildActivity(Beltavik_question_detail_activity.class, intent).setup().get();
		// The list fills after the server reply, so this waits until its child count reaches the
		// number of stored answers; when there are no answers it returns at once.
		wait_for(() -> answers().getChildCount() == Db.count("SELECT COUNT(*) FROM answers"));
		return detail;
	}

	Beltavik_question_detail_activity detail(int user) {
		// The ids travel as strings; n_id is the literal text "null", not a null extra.
		return detail(user, new Intent(context(), Beltavik_question_detail_activity.class).putExtra("i_id", "" + question)
				.putExtra("home_back", "home_back").putExtra("n_id", "null"));
	}

	static ListView answers() {
		// A static field of the activity class, so it holds the list of whichever detail screen
		// was set up last.
		return Beltavik_question_detail_activity.listview;
	}

	static View reply(int answer) {
		// The first reply row under the answer at that position; it stays null until the nested
		// list has been laid out, so callers wait for it.
		return ((ListView) answers().getChildAt(answer).findViewById(R.id.replay_inner_listview)).getChildAt(0);
	}

	/** Taps the view and opens the screen it starts, once its mention list has come. */
	static <T extends Activity> T open(Activity from, View tap, Class<T> screen, int field) {
		tap.performClick();
		// started() only peeks, so the intent stays queued and can later be handed to a new
		// screen.
		Intent intent = started(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		// The screen is usable for mentions only once its suggestion adapter has arrived from the
		// server.
		wait_for(() -> ((AutoCompleteTextView) a.findViewById(field)).getAdapter() != null);
		return a;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Sends a report with the reason through the dialog the flag opens, once the screen shows the toast. */
	static void report(View flag, String reason, int toast) {
		flag.performClick();
		// Waits until the latest dialog is the report form, found by its send button.
		wait_for(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.report_send_button) != null);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reporting_user)).setText(reason);
		ShadowDialog.getLatestDialog().findViewById(R.id.report_send_button).performClick();
		// The toast text is matched against the expected resource, so a different toast does not
		// end the wait.
		wait_for(() -> ShadowToast.getLatestToast() != null && context().getString(toast).equals(text(ShadowToast.getLatestToast().getView(), R.id.toast_text)));
	}

	@Test
	public void an_answer_with_a_mention_and_a_photo_shows_on_the_question_and_its_mention_opens_the_profile() throws Exception {
		Beltavik_question_detail_activity detail = detail(bob);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		assertEquals("Bob", text(a.getWindow().getDecorView(), R.id.txtuser_name));
		// "@sa" narrows the suggestions to Sam alone, the single item mention() expects.
		mention((AutoCompleteTextView) a.findViewById(R.id.desc1111), "Ask @sa");
		pick_photo(a, R.id.attach_pichture_answer);
		a.findViewById(R.id.dialogButtonOK).performClick();
		wait_for(a::isFinishing);
		// The new answer notifies the question's owner Ann with flag 3, naming Bob as the actor.
		assertEquals(1, Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ? AND flag = 3 AND actor_id = ? AND question_id = ?", ann, bob, question));

		// The detail screen is rebuilt from the intent the answer screen started on finishing, so
		// the check also covers that hand-off.
		Beltavik_question_detail_activity shown = detail(bob, started(a));
		TextView data = (TextView) answers().getChildAt(0).findViewById(R.id.commentdata);
		// The stored mention shows as the bare name with a space on each side, so "Ask |Sam|"
		// reads "Ask  Sam ".
		assertEquals("Ask  Sam ", data.getText().toString());
		assertEquals(View.VISIBLE, answers().getChildAt(0).findViewById(R.id.anser_upload11_photo).getVisibility());
		tap(data, "Sam");
		assertEquals(Beltavik_change_profile.class.getName(), started(shown).getComponent().getClassName());
		assertEquals("" + sam, started(shown).getStringExtra("id"));
	}

	@Test
	public void a_reply_with_a_mention_and_a_photo_shows_under_the_answer() throws Exception {
		Db.update("INSERT INTO answers (question_id, user_id, data, multi_id) VALUES (?, ?, 'Ask |Sam|', ?)", question, bob, "" + sam);
		Beltavik_question_detail_activity detail = detail(ann);
		// The reply screen shows the answer it replies to, the answer's author Bob and the
		// signed-in user Ann.
		beltavik_Replay_post_Activity r = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);
		assertEquals("Ask  Sam ", text(r.getWindow().getDecorView(), R.id.comment_for_replay));
		assertEquals("Bob", text(r.getWindow().getDecorView(), R.id.replay_comment_user_name));
		assertEquals("Ann", text(r.getWindow().getDecorView(), R.id.replay_txtuser_name));

		mention((AutoCompleteTextView) r.findViewById(R.id.searchView), "Thanks @bo");
		pick_photo(r, R.id.replay_attach_pichture_answer);
		r.findViewById(R.id.replay_dialogButtonOK).performClick();
		wait_for(r::isFinishing);

		detail(ann, started(r));
		wait_for(() -> reply(0) != null);
		assertEquals("Thanks  Bob ", text(reply(0), R.id.innser_text_replay_data));
		// The mention picked from "@bo" is stored as Bob's id in the reply's multi_id.
		assertEquals("" + bob, Db.row("SELECT multi_id FROM replies").get("multi_id"));
		assertEquals(View.VISIBLE, reply(0).findViewById(R.id.inner_replay_display_photo).getVisibility());
	}

	@Test
	public void editing_an_answer_changes_its_text_and_keeps_its_mention_and_photo() {
		int answer = Db.update("INSERT INTO answers (question_id, user_id, data, multi_id, photo) VALUES (?, ?, 'At Luigi''s with |Sam|', ?, 'a.jpg')", question, bob, "" + sam);
		Beltavik_question_detail_activity detail = detail(bob);
		Beltavik_answer_post_activity a = open(detail, answers().getChildAt(0).findViewById(R.id.idea_detail_ans_edit), Beltavik_answer_post_activity.class, R.id.desc1111);
		((TextView) a.findViewById(R.id.desc1111)).getEditableText().replace(3, 10, "Mario's");
		a.findViewById(R.id.dialogButtonOK).performClick();
		wait_for(a::isFinishing);
		// The saved row keeps the pipe-marked mention, its id and the photo name unchanged; only
		// the words around them change.
		assertEquals(Map.of("data", "At Mario's with |Sam|", "multi_id", "" + sam, "photo", "a.jpg"),
				Db.row("SELECT data, multi_id, photo FROM answers WHERE id = ?", answer));
		assertEquals(Beltavik_question_detail_activity.class.getName(), started(a).getComponent().getClassName());
	}

	@Test
	public void editing_a_reply_changes_its_text_and_keeps_its_mention_and_photo() {
		int answer = Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'At Luigi''s')", question, bob);
		int reply = Db.update("INSERT INTO replies (answer_id, question_id, user_id, data, multi_id, photo) VALUES (?, ?, ?, 'Ask |Sam| it is closed', ?, 'p.jpg')", answer, question, ann, "" + sam);
		Beltavik_question_detail_activity detail = detail(ann);
		wait_for(() -> reply(0) != null);
		beltavik_Replay_post_Activity r = open(detail, reply(0).findViewById(R.id.idea_detail_replay_edit), beltavik_Replay_post_Activity.class, R.id.searchView);
		Editable text = ((TextView) r.findViewById(R.id.searchView)).getEditableText();
		// The displayed reply ends in "closed", six characters, which this swaps for "open".
		text.replace(text.length() - 6, text.length(), "open");
		r.findViewById(R.id.replay_dialogButtonOK).performClick();
		wait_for(r::isFinishing);
		assertEquals(Map.of("data", "Ask |Sam| it is open", "multi_id", "" + sam, "photo", "p.jpg"),
				Db.row("SELECT data, multi_id, photo FROM replies WHERE id = ?", reply));
	}

	@Test
	public void an_empty_answer_shows_the_message_and_sends_nothing() {
		Beltavik_question_detail_activity detail = detail(bob);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		a.findViewById(R.id.dialogButtonOK).performClick();
		// The empty-answer toast is checked without waiting, so it must be shown during the click
		// itself.
		assertEquals(a.getString(R.string.Please_enter_answer_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		assertEquals(0, Db.count("SELECT COUNT(*) FROM answers"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void the_answer_screen_likes_and_reports_the_question() {
		Beltavik_question_detail_activity detail = detail(bob);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		a.findViewById(R.id.dheart).performClick();
		// The like count label changes at once, before the server has stored the like, which the
		// next line waits for.
		assertEquals("1", text(a.getWindow().getDecorView(), R.id.dheart_no_intent_pass));
		wait_for(() -> Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'question' AND item_id = ? AND user_id = ?", question, bob) == 1);
		report(a.findViewById(R.id.flag_answer_page_answer_detail), "spam", R.string.reported_question_toast);
		assertEquals(1, Db.count("SELECT COUNT(*) FROM reports WHERE kind = 'question' AND item_id = ? AND user_id = ? AND content = 'spam'", question, bob));
	}

	@Test
	public void the_reply_screen_likes_and_reports_the_answer() {
		int answer = Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'At Luigi''s')", question, bob);
		Beltavik_question_detail_activity detail = detail(ann);
		beltavik_Replay_post_Activity r = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);
		r.findViewById(R.id.replay_like).performClick();
		// The reply screen's heart likes the answer, not the question: the stored like has kind
		// 'answer'.
		assertEquals("1", text(r.getWindow().getDecorView(), R.id.replay_dheart_no_intent_pass));
		wait_for(() -> Db.count("SELECT COUNT(*) FROM likes WHERE kind = 'answer' AND item_id = ? AND user_id = ?", answer, ann) == 1);
		report(r.findViewById(R.id.replay_flag_answer_page_answer_detail), "rude", R.string.reported_answer_toast);
		assertEquals(1, Db.count("SELECT COUNT(*) FROM reports WHERE kind = 'answer' AND item_id = ? AND user_id = ? AND content = 'rude'", answer, ann));
	}

	@Test
	public void a_refused_answer_or_reply_ends_the_progress_and_leaves_the_screen_usable() {
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'At Luigi''s')", question, bob);
		Beltavik_question_detail_activity detail = detail(ann);
		beltavik_Replay_post_Activity r = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);
		// Both screens are opened while the question still exists; it is deleted afterwards so the
		// server refuses the posts.
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		Db.update("DELETE FROM questions WHERE id = ?", question);
		// Toasts are counted from here, so each refusal must add exactly one toast.
		int toasts = ShadowToast.shownToastCount();

		((TextView) r.findViewById(R.id.searchView)).append("Thanks");
		r.findViewById(R.id.replay_dialogButtonOK).performClick();
		wait_for(() -> ShadowToast.shownToastCount() == toasts + 1);
		assertEquals(r.getString(R.string.something_wrong_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		// The progress dialog must be closed again after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		((TextView) a.findViewById(R.id.desc1111)).append("At Mario's");
		a.findViewById(R.id.dialogButtonOK).performClick();
		wait_for(() -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals(a.getString(R.string.something_wrong_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The send button is enabled again, so the user can retry on the same screen.
		assertTrue(a.findViewById(R.id.dialogButtonOK).isEnabled());
	}

	@Test
	public void a_refused_oversized_photo_is_not_sent_with_the_answer_or_the_reply() throws Exception {
		int answer = Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'At Luigi''s')", question, bob);
		Beltavik_question_detail_activity detail = detail(ann);
		beltavik_Replay_post_Activity r = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);

		pick(a, R.id.attach_pichture_answer, big());
		// The 5 MB file is refused at pick time with the size toast.
		assertEquals(a.getString(R.string.beltavik_image_upload_restriction), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		((TextView) a.findViewById(R.id.desc1111)).append("At Mario's");
		a.findViewById(R.id.dialogButtonOK).performClick();
		wait_for(a::isFinishing);
		// The new answer, the one whose id differs from the seeded one, is stored with an empty
		// photo, so the refused file was not sent.
		assertEquals("", Db.row("SELECT photo FROM answers WHERE id <> ?", answer).get("photo"));

		pick(r, R.id.replay_attach_pichture_answer, big());
		((TextView) r.findViewById(R.id.searchView)).append("Thanks");
		r.findViewById(R.id.replay_dialogButtonOK).performClick();
		wait_for(r::isFinishing);
		assertEquals("", Db.row("SELECT photo FROM replies").get("photo"));
	}

	@Test
	public void a_camera_photo_or_a_turned_gallery_photo_is_sent_with_the_answer_and_the_reply() throws Exception {
		Db.update("INSERT INTO answers (question_id, user_id, data) VALUES (?, ?, 'At Luigi''s')", question, bob);
		Beltavik_question_detail_activity detail = detail(ann);
		beltavik_Replay_post_Activity r = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		// A second reply screen on the same answer, kept for the gallery path after r has
		// finished.
		beltavik_Replay_post_Activity r2 = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);

		// The camera path: the photo is written where the capture intent told the camera to store
		// it.
		snap(a, R.id.attach_pichture_answer);
		((TextView) a.findViewById(R.id.desc1111)).append("At Mario's");
		a.findViewById(R.id.dialogButtonOK).performClick();
		wait_for(a::isFinishing);
		assertEquals(1, Db.count("SELECT COUNT(*) FROM answers WHERE photo <> ''"));

		snap(r, R.id.replay_attach_pichture_answer);
		((TextView) r.findViewById(R.id.searchView)).append("Thanks");
		r.findViewById(R.id.replay_dialogButtonOK).performClick();
		wait_for(r::isFinishing);

		// A gallery photo whose EXIF orientation asks for a 90 degree turn.
		pick(r2, R.id.replay_attach_pichture_answer, turned());
		((TextView) r2.findViewById(R.id.searchView)).append("Upright");
		r2.findViewById(R.id.replay_dialogButtonOK).performClick();
		wait_for(r2::isFinishing);
		// Both replies, the camera one and the turned one, carry a photo.
		assertEquals(2, Db.count("SELECT COUNT(*) FROM replies WHERE photo <> ''"));
	}

	@Test
	public void an_answer_whose_photo_does_not_reach_the_server_says_so() throws Exception {
		Beltavik_question_detail_activity detail = detail(bob);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);
		pick_photo(a, R.id.attach_pichture_answer);
		// Deleting the picked file after it was attached leaves nothing to upload when the answer
		// is sent.
		new File(Gallery.path).delete();
		((TextView) a.findViewById(R.id.desc1111)).append("At Mario's");
		a.findViewById(R.id.dialogButtonOK).performClick();
		// The screen still finishes but shows the error toast; both conditions are awaited
		// together.
		wait_for(() -> a.isFinishing() && ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.something_wrong_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
	}

	@Test
	public void a_mention_of_a_user_whose_id_is_longer_than_the_name_opens_that_profile() {
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		// The question's title and the answer each mention Al, whose three-digit id 123 is longer
		// than the two-letter name.
		Db.update("UPDATE questions SET title = 'Ask |Al|', data_multi_id = '123' WHERE id = ?", question);
		Db.update("INSERT INTO answers (question_id, user_id, data, multi_id) VALUES (?, ?, 'Ask |Al|', '123')", question, bob);
		Beltavik_question_detail_activity detail = detail(ann);
		beltavik_Replay_post_Activity r = open(detail, answers().getChildAt(0).findViewById(R.id.answer_comment_button), beltavik_Replay_post_Activity.class, R.id.searchView);
		Beltavik_answer_post_activity a = open(detail, detail.findViewById(R.id.Btn_answer), Beltavik_answer_post_activity.class, R.id.desc1111);

		TextView answer = (TextView) r.findViewById(R.id.comment_for_replay);
		// The reply screen's copy of the answer text must open profile 123.
		tap(answer, "Al");
		assertEquals("123", started(r).getStringExtra("id"));
		TextView title = (TextView) a.findViewById(R.id.dideatitle);
		// The answer screen's copy of the question title must open the same profile.
		tap(title, "Al");
		assertEquals("123", started(a).getStringExtra("id"));
	}
}
