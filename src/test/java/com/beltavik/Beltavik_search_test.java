/*
 * Robolectric tests for the search activity, run as Ann with three of her questions in
 * sub-categories 1, 3 and 3. open builds the activity and waits for any list adapter. search types
 * the words and clicks R.id.search_category to run them. titles waits for the results adapter and
 * reads each row's title. The tests cover word search with category filtering, the top-keyword
 * ranking, #tag links, row navigation, key handling, like counts, badge reuse on recycled rows,
 * mention ids and the adapter's filter.
 */
package com.beltavik;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import beltavik.server.Db;

import com.beltavik.adapter.Beltavik_adapter_Listtop_search_keyword_Adapter;
import com.beltavik.adapter.Beltavik_adapter_Search_que_ans_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The search screen: by word, by category, the top keywords and #tag links. */
public class Beltavik_search_test extends Beltavik_TestBase {

	int ann;

	@Before
	public void questions() {
		ann = user("Ann", "ann@example.org", "secret");
		sign_in(ann, "ann@example.org", "secret");
		question(1, "Best #party dress");
		question(3, "Party games for ten");
		question(3, "Chess openings");
	}

	int question(int subcat_id, String title) {
		// data is left empty, so only titles can match.
		return Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, ?, ?, ?)", ann, subcat_id, title, "");
	}

	static Beltavik_Search_activity open(Intent intent) {
		Beltavik_Search_activity search = Robolectric.buildActivity(Beltavik_Search_activity.class, intent).setup().get();
		ListView list = search.findViewById(R.id.search_listview);
		// The first adapter may be the top-keywords one, so titles waits separately for the
		// results adapter.
		wait_for(() -> list.getAdapter() != null);
		return search;
	}

	static ListView list(Beltavik_Search_activity search) {
		return search.findViewById(R.id.search_listview);
	}

	/** The result rows' titles as the list shows them. */
	static List<String> titles(Beltavik_Search_activity search) {
		ListView list = list(search);
		wait_for(() -> list.getAdapter() instanceof Beltavik_adapter_Search_que_ans_Adapter);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh with a null convertView rather than read from on-screen
			// children, so every result counts whatever fits on screen.
			titles.add(((TextView) row(list, i).findViewById(R.id.search_dideatitle)).getText().toString());
		}
		return titles;
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static List<String> search(Beltavik_Search_activity search, String words) {
		((TextView) search.findViewById(R.id.serch_editetx)).setText(words);
		search.findViewById(R.id.search_category).performClick();
		return titles(search);
	}

	/** Opens the category popup with its button once the categories are in; returns the popup. */
	static View category_popup(Beltavik_Search_activity search) {
		// A non-empty cat_id is taken as the categories having loaded; the popup would be empty
		// before that.
		wait_for(() -> !search.cat_id.isEmpty());
		// The button first hides the keyboard of the focused field, which Robolectric reports only when told.
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.serch_editetx));
		// A single ACTION_DOWN touch opens the popup here, not performClick.
		search.findViewById(R.id.category_list_button_click1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ListView categories = Beltavik_Search_activity.listpopup;
		wait_for(() -> categories.getChildCount() > 0);
		// The popup's root view also holds the btndone and btnselectall buttons.
		return categories.getRootView();
	}

	@Test
	public void a_word_finds_its_questions_a_category_narrows_them_and_no_match_shows_no_result() {
		Beltavik_Search_activity search = open(null);
		search.findViewById(R.id.check_all).performClick();
		// "party" matches "Party games" and "#party" but not "Chess", and the newer question is
		// listed first.
		assertEquals(asList("Party games for ten", "Best #party dress"), search(search, "party"));
		search.findViewById(R.id.check_all).performClick();

		View popup = category_popup(search);
		// Child 2 is "Board games", which is sub-category 3. Checking it drops "Best #party dress"
		// (sub-category 1) from the results.
		View board_games = ((ListView) popup.findViewById(R.id.cat_list_item)).getChildAt(2);
		assertEquals("Board games", ((TextView) board_games.findViewById(R.id.drop_down_textview1)).getText().toString());
		board_games.findViewById(R.id.layout_checkbox_search).performClick();
		popup.findViewById(R.id.btndone).performClick();
		assertEquals(asList("Party games for ten"), titles(search));

		popup = category_popup(search);
		// Select all brings back both matches for the same word.
		popup.findViewById(R.id.btnselectall).performClick();
		popup.findViewById(R.id.btndone).performClick();
		assertEquals(asList("Party games for ten", "Best #party dress"), titles(search));

		// R.id.errro_search is shown for an empty result and hidden again after "chess" matches.
		assertEquals(asList(), search(search, "zebra"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.errro_search).getVisibility());
		assertEquals(asList("Chess openings"), search(search, "chess"));
		assertEquals(View.GONE, search.findViewById(R.id.errro_search).getVisibility());
	}

	@Test
	public void the_most_searched_words_head_the_top_keywords_and_a_tap_searches_one() {
		Beltavik_Search_activity search = open(null);
		// "party" appears in two searches ("party games" and "Party") and "chess" and "games" in
		// one each. The expected ranking is party, chess, games.
		search(search, "party games");
		search(search, "Party");
		TextView field = search.findViewById(R.id.serch_editetx);
		field.setText("chess");
		// An Enter key down/up pair runs the search without the button.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(asList("Chess openings"), titles(search));

		Beltavik_Search_activity again = open(null);
		ListView list = list(again);
		ListAdapter keywords = list.getAdapter();
		assertEquals(Beltavik_adapter_Listtop_search_keyword_Adapter.class, keywords.getClass());
		List<String> top = new ArrayList<String>();
		for (int i = 0; i < keywords.getCount(); i++) {
			top.add(((TextView) row(list, i).findViewById(R.id.top_search_list)).getText().toString());
		}
		assertEquals(asList("party", "chess", "games"), top);

		// Clicking the first keyword searches "party" again and gives the same two titles as the
		// first test.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(asList("Party games for ten", "Best #party dress"), titles(again));
	}

	@Test
	public void a_tag_link_opens_the_search_with_its_results() {
		// A fourth question with #party in sub-category 5, which the "dress" search does not
		// return.
		question(5, "Our #party was fun");
		Beltavik_Search_activity search = open(null);
		search(search, "dress");
		TextView title = row(list(search), 0).findViewById(R.id.search_dideatitle);
		tap(title, "#party");

		// The link starts its activity from the application context, so it is read from the
		// application's shadow.
		Intent link = shadowOf((Application) context()).getNextStartedActivity();
		assertEquals("#party", link.getStringExtra("#tag"));
		// The tag search returns the two #party titles, newest first, but not "Party games for
		// ten".
		assertEquals(asList("Our #party was fun", "Best #party dress"), titles(open(link)));
	}

	@Test
	public void a_result_row_opens_its_question_the_answer_screen_and_the_author() {
		// The id of "Chess openings" is looked up by its title.
		int chess = Db.count("SELECT id FROM questions WHERE title = ?", "Chess openings");
		// The thumbnail width must reach the answer Intent as the int extra "width2" (120).
		Db.update("UPDATE questions SET thumb_width = 120, thumb_height = 90 WHERE id = ?", chess);
		Beltavik_Search_activity search = open(null);
		search(search, "chess");
		View row = row(list(search), 0);
		Application app = (Application) context();
		// No likes yet: the count is "0" and the heart is enabled.
		assertEquals("0", ((TextView) row.findViewById(R.id.search_dheart_no_question_profile)).getText().toString());
		assertTrue(row.findViewById(R.id.search_dheart).isEnabled());

		// The title, the answer button and the author name each start their own Intent, read one
		// at a time in click order.
		row.findViewById(R.id.search_dideatitle).performClick();
		Intent question = shadowOf(app).getNextStartedActivity();
		assertEquals(Beltavik_question_detail_activity.class.getName(), question.getComponent().getClassName());
		assertEquals(String.valueOf(chess), question.getStringExtra("i_id"));

		row.findViewById(R.id.search_question_of_answer).performClick();
		Intent answer = shadowOf(app).getNextStartedActivity();
		assertEquals(String.valueOf(chess), answer.getStringExtra("ideaid"));
		assertEquals("Chess openings", answer.getStringExtra("ideatitle"));
		assertEquals(120, answer.getIntExtra("width2", 0));

		row.findViewById(R.id.search_duser_name).performClick();
		assertEquals(String.valueOf(ann), shadowOf(app).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void delete_edits_the_field_and_back_restarts_the_screen_once() {
		Beltavik_Search_activity search = open(null);
		EditText field = search.findViewById(R.id.serch_editetx);
		field.setText("chess");
		// With the cursor after the fifth character, one DEL removes the last "s": "chess" becomes
		// "ches".
		field.setSelection(5);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals("ches", field.getText().toString());

		// dialogval is set to the activity's clickyes constant before BACK is sent.
		search.dialogval = Beltavik_Search_activity.clickyes;
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Beltavik_Search_activity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		// Exactly one restart: a second read of the next started activity is null.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void a_result_row_not_liked_here_shows_the_servers_like_count() {
		int bob = user("Bob", "bob@example.org", "secret");
		int chess = Db.count("SELECT id FROM questions WHERE title = ?", "Chess openings");
		// The first search runs before Bob's like exists; the second screen must show the stored
		// count of 1.
		search(open(null), "chess");
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES ('question', ?, ?, ?)", chess, bob, ann);
		Beltavik_Search_activity again = open(null);
		search(again, "chess");
		View row = row(list(again), 0);
		assertEquals("1", ((TextView) row.findViewById(R.id.search_dheart_no_question_profile)).getText().toString());
		// The heart stays enabled because the like is Bob's, not the signed-in Ann's.
		assertTrue(row.findViewById(R.id.search_dheart).isEnabled());
	}

	@Test
	public void a_reused_result_row_shows_only_its_authors_badges() {
		int bob = user("Bob", "bob@example.org", "secret");
		// Bob's newer "Chess clocks" is listed before Ann's "Chess openings".
		Db.update("INSERT INTO questions (user_id, subcat_id, title, data) VALUES (?, 3, 'Chess clocks', '')", bob);
		Beltavik_Search_activity search = open(null);
		assertEquals(asList("Chess clocks", "Chess openings"), search(search, "chess"));
		ListView list = list(search);
		View anns = row(list, 1);
		assertEquals(View.VISIBLE, anns.findViewById(R.id.beltavik_badges_search_questions).getVisibility());
		// Ann's row shows the badge view; reused for Bob's row 0, it must become GONE.
		assertEquals(View.GONE, list.getAdapter().getView(0, anns, list).findViewById(R.id.beltavik_badges_search_questions).getVisibility());
	}

	@Test
	public void a_mention_whose_id_is_longer_than_the_name_opens_that_profile() {
		// Id 123 has three digits against the two letters of "Al".
		Db.update("INSERT INTO users (id, name, email, password) VALUES (123, 'Al', 'al@example.org', 'secret')");
		Db.update("INSERT INTO questions (user_id, subcat_id, title, data, data_multi_id) VALUES (?, 3, 'Ask |Al| about knights', '', '123')", ann);
		Beltavik_Search_activity search = open(null);
		search(search, "knights");
		TextView title = row(list(search), 0).findViewById(R.id.search_dideatitle);
		tap(title, "Al");
		assertEquals("123", shadowOf((Application) context()).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void a_filter_that_matches_nothing_empties_the_results() {
		Beltavik_Search_activity search = open(null);
		search(search, "chess");
		Beltavik_adapter_Search_que_ans_Adapter results = (Beltavik_adapter_Search_que_ans_Adapter) list(search).getAdapter();
		boolean[] done = {false};
		// The listener only sets done; the count is read after it has run.
		results.getFilter().filter("zebra", count -> done[0] = true);
		wait_for(() -> done[0]);
		assertEquals(0, results.getCount());
	}
}
