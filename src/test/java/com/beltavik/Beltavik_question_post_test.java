/*
 * Robolectric tests for the question post activity, run as Ann. open signs her in, builds the
 * activity from the given Intent (null for a new question, extras for an edit) and returns once
 * the writeideatitle field has an adapter. The tests cover a new question with mentions and a
 * gallery photo, an edit, a missing field, camera and oversized photos, and an edit the server
 * refuses. Results are checked against the questions and notifications rows and the Intent started
 * on success.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import beltavik.server.Db;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Asking a question: write, mention, attach a photo, edit. */
public class Beltavik_question_post_test extends Beltavik_TestBase {

	int ann;

	@Before
	public void ann() {
		ann = user("Ann", "ann@example.org", "secret");
	}

	Beltavik_question_post_activity open(Intent intent) {
		sign_in(ann, "ann@example.org", "secret");
		Beltavik_question_post_activity q = Robolectric.buildActivity(Beltavik_question_post_activity.class, intent).setup().get();
		// Tests type only after this adapter is attached, since mention picking goes through these
		// fields.
		wait_for(() -> ((AutoCompleteTextView) q.findViewById(R.id.writeideatitle)).getAdapter() != null);
		return q;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void a_question_with_mentions_and_a_photo_is_stored_with_them_and_home_lists_it() throws Exception {
		int nadia = user("Nadia", "nadia@example.org", "secret");
		int sam = user("Sam", "sam@example.org", "secret");
		// A flag-2 notification for Ann, expected to show as "1" on the post screen.
		Db.update("INSERT INTO notifications (user_id, flag) VALUES (?, 2)", ann);
		Beltavik_question_post_activity q = open(null);
		assertEquals("1", text(q.getWindow().getDecorView(), R.id.notification_number));

		// The partial "@sa" in writeideadata is completed by mention and stored as "Hi |Sam|";
		// "@na" in writeideatitle becomes "|Nadia|".
		mention((AutoCompleteTextView) q.findViewById(R.id.writeideadata), "Hi @sa");
		mention((AutoCompleteTextView) q.findViewById(R.id.writeideatitle), "Which one, @na");
		((Spinner) q.findViewById(R.id.writecatname)).setSelection(2);

		// The attached photo is what the stored width of 40 checks.
		pick_photo(q, R.id.attach_pichture);

		q.findViewById(R.id.question_post_button).performClick();
		wait_for(() -> q.isFinishing());
		Map<String, Object> stored = Db.row("SELECT subcat_id, title, data, data_multi_id, title_multi_id, width FROM questions");
		// Map equality fails on any extra or differing column. The multi_id columns hold the ids
		// as strings.
		assertEquals(Map.of("subcat_id", 2, "title", "Which one, |Nadia|", "data", "Hi |Sam|", "data_multi_id", "" + nadia, "title_multi_id", "" + sam, "width", 40), stored);
		// One flag-1 notification, with Ann as actor, goes to each mentioned user.
		assertEquals(2, Db.count("SELECT COUNT(*) FROM notifications WHERE flag = 1 AND actor_id = ? AND user_id IN (?, ?)", ann, nadia, sam));

		Intent home_intent = started(q);
		assertEquals(Beltavik_Home.class.getName(), home_intent.getComponent().getClassName());
		Beltavik_Home home = Robolectric.buildActivity(Beltavik_Home.class, home_intent).setup().get();
		wait_for(() -> home.home_listview.getAdapter() != null);
		// Home shows each mention bar as a space, so "Which one, |Nadia|" is looked up as "Which
		// one,  Nadia ", with two spaces after the comma.
		View row = Beltavik_Home_test.row(home, "Which one,  Nadia ");
		assertEquals(View.VISIBLE, row.findViewById(R.id.image_question).getVisibility());
	}

	@Test
	public void editing_changes_the_text_and_keeps_the_mention_photo_and_sub_category() {
		int sam = user("Sam", "sam@example.org", "secret");
		// An existing question in sub-category 3 with photo 'q.jpg'. The edit Intent passes the
		// photo as a full URL and the ids as strings.
		int id = Db.update("INSERT INTO questions (user_id, subcat_id, title, data, data_multi_id, photo) VALUES (?, 3, 'Which one for |Sam|', 'Board game', ?, 'q.jpg')", ann, "" + sam);
		Beltavik_question_post_activity q = open(new Intent().putExtra("question_title", "Board game").putExtra("question_description", "Which one for |Sam|")
				.putExtra("question_sub_cat_id", "3").putExtra("question_id", "" + id).putExtra("question_photo", "http://127.0.0.1:9/uploads/q.jpg"));
		// Sub-category id "3" selects the "Board games" spinner entry.
		assertEquals("Board games", ((Spinner) q.findViewById(R.id.writecatname)).getSelectedItem());
		assertEquals("Board game", text(q.getWindow().getDecorView(), R.id.writeideadata));

		((TextView) q.findViewById(R.id.writeideatitle)).getEditableText().replace(6, 9, "game");
		// The edit above replaces characters 6 to 9 of "Which one for |Sam|", which are "one",
		// giving "Which game for |Sam|".
		q.findViewById(R.id.question_post_button).performClick();
		wait_for(() -> q.isFinishing());
		// The stored photo stays the file name, not the URL from the Intent, and the mention id
		// and sub-category are unchanged.
		assertEquals(Map.of("title", "Which game for |Sam|", "data_multi_id", "" + sam, "photo", "q.jpg", "subcat_id", 3),
				Db.row("SELECT title, data_multi_id, photo, subcat_id FROM questions WHERE id = ?", id));
		assertEquals(Beltavik_Home.class.getName(), started(q).getComponent().getClassName());
	}

	@Test
	public void an_empty_title_shows_the_message_and_sends_nothing() {
		Beltavik_question_post_activity q = open(null);
		((TextView) q.findViewById(R.id.writeideatitle)).setText("Which one?");
		((Spinner) q.findViewById(R.id.writecatname)).setSelection(1);
		// Only writeideatitle is filled, so writeideadata is empty. The expected result is the
		// enter-title toast, no row, and the screen still open.
		q.findViewById(R.id.question_post_button).performClick();
		assertEquals(q.getString(R.string.enter_title_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		assertEquals(0, Db.count("SELECT COUNT(*) FROM questions"));
		assertFalse(q.isFinishing());
	}

	/** Fills the fields, picks a sub-category and posts. */
	static void post(Beltavik_question_post_activity q) {
		((TextView) q.findViewById(R.id.writeideadata)).setText("Which pizza?");
		((TextView) q.findViewById(R.id.writeideatitle)).setText("Near the station");
		((Spinner) q.findViewById(R.id.writecatname)).setSelection(2);
		// post fills both fields and sub-category 2, then waits for the activity to finish.
		q.findViewById(R.id.question_post_button).performClick();
		wait_for(() -> q.isFinishing());
	}

	@Test
	public void a_camera_photo_is_sent_and_an_oversized_one_is_refused_and_not_sent() throws Exception {
		Beltavik_question_post_activity q = open(null);
		// A camera photo posts a question with a non-empty photo column.
		snap(q, R.id.attach_pichture);
		post(q);
		assertEquals(1, Db.count("SELECT COUNT(*) FROM questions WHERE photo <> ''"));

		Beltavik_question_post_activity big = open(null);
		// The oversized image gives the restriction toast. The question still posts, now with two
		// rows, but still only one has a photo.
		pick(big, R.id.attach_pichture, big());
		assertEquals(big.getString(R.string.beltavik_image_upload_restriction), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		post(big);
		assertEquals(2, Db.count("SELECT COUNT(*) FROM questions"));
		assertEquals(1, Db.count("SELECT COUNT(*) FROM questions WHERE photo <> ''"));
	}

	@Test
	public void a_refused_edit_ends_the_progress() {
		int id = Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 3, 'Which one', 'Board game')", ann);
		Beltavik_question_post_activity q = open(new Intent().putExtra("question_title", "Board game").putExtra("question_description", "Which one")
				.putExtra("question_sub_cat_id", "3").putExtra("question_id", "" + id).putExtra("question_photo", "http://localhost:9/uploads/q.jpg"));
		// Deleting the row after the screen has opened makes the edit fail. The test expects the
		// generic error toast and the progress dialog closed.
		Db.update("DELETE FROM questions WHERE id = ?", id);
		q.findViewById(R.id.question_post_button).performClick();
		wait_for(() -> ShadowToast.getLatestToast() != null);
		assertEquals(q.getString(R.string.something_wrong_toast), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
