/*
 * Seeds likes straight into the server database through Db, then opens the winners screen or a
 * profile's stats screen and reads the rendered list rows. shown waits for the list's adapter and
 * then lays the list out, because a ListView has no child rows until it is laid out. The tests
 * check the ranking of users by likes received in the current week, the leader and contest texts,
 * the profile a row opens, marking a notification seen, and the list of contests a user won.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import beltavik.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The winners screen: the current contest's leader and its top users; the profile's wins list. */
public class Beltavik_winner_test extends Beltavik_TestBase {

	/** count likes of the owner's posts, given days ago (MERGE: Db.update reads no generated id from likes). */
	static void likes(int owner, int count, int days_ago) {
		for (int i = 0; i < count; i++) {
			// Each like gets its own user_id i (0, 1, ...) and the item id owner*100+days_ago; for
			// example, owner 3 with days_ago 10 puts every like on item 310, dated ten days back.
			Db.update("MERGE INTO likes (kind, item_id, user_id, owner_id, created) VALUES ('question', ?, ?, ?, DATEADD('DAY', ?, CURRENT_TIMESTAMP))",
					owner * 100 + days_ago, i, owner, -days_ago);
		}
	}

	static ListView shown(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		wait_for(() -> list.getAdapter() != null);
		// measure and layout make the list create its child rows, and 2000 px of height is enough
		// for every row here to become a child.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	static String row_text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void lists_users_by_likes_received_names_the_leader_and_a_row_opens_the_profile() {
		int ann = user("Ann", "ann@example.org", "secret"), bob = user("Bob", "bob@example.org", "secret"), cid = user("Cid", "cid@example.org", "secret");
		sign_in(ann, "ann@example.org", "secret");
		// This week Bob has 3 likes, Cid 2 (one day ago) and Ann 1; Ann's 5 likes from ten days
		// ago fall outside the week, so the order must be Bob, Cid, Ann.
		likes(ann, 1, 0);
		likes(bob, 3, 0);
		likes(cid, 2, 1);
		likes(ann, 5, 10);
		Beltavik_winner_activity win = Robolectric.buildActivity(Beltavik_winner_activity.class).setup().get();
		ListView list = shown(win, R.id.win_top_user_list);
		assertEquals(3, list.getChildCount());
		assertEquals("Bob", row_text(list, 0, R.id.win_User_name_follwers));
		assertEquals("Cid", row_text(list, 1, R.id.win_User_name_follwers));
		assertEquals("Ann", row_text(list, 2, R.id.win_User_name_follwers));
		assertEquals("Bob", ((TextView) win.findViewById(R.id.win_user_name)).getText().toString());
		assertEquals("This week's contest", ((TextView) win.findViewById(R.id.win_title)).getText().toString());
		assertEquals("Most liked posts of this week.", ((TextView) win.findViewById(R.id.win_description)).getText().toString());

		// Tapping the name in the second row must open Cid's profile, with his id passed as a
		// string extra.
		list.getChildAt(1).findViewById(R.id.win_User_name_follwers).performClick();
		Intent profile = started(win);
		assertEquals(Beltavik_change_profile.class.getName(), profile.getComponent().getClassName());
		assertEquals(String.valueOf(cid), profile.getStringExtra("id"));
	}

	@Test
	public void opened_from_a_notification_marks_it_seen() {
		int ann = user("Ann", "ann@example.org", "secret");
		sign_in(ann, "ann@example.org", "secret");
		// Here Db.update answers the generated id, which is passed as the n_id extra.
		int n_id = Db.update("INSERT INTO notifications (user_id, flag) VALUES (?, 5)", ann);
		Robolectric.buildActivity(Beltavik_winner_activity.class, new Intent(context(), Beltavik_winner_activity.class).putExtra("n_id", String.valueOf(n_id))).setup();
		// Given n_id, the screen must set that notification's seen column to 1, and the test waits
		// for it.
		wait_for(() -> Db.count("SELECT seen FROM notifications WHERE id = ?", n_id) == 1);
	}

	@Test
	public void the_profile_lists_the_contests_the_user_won() {
		int ann = user("Ann", "ann@example.org", "secret"), bob = user("Bob", "bob@example.org", "secret");
		sign_in(ann, "ann@example.org", "secret");
		// Bob leads this week with 2 likes to Ann's 1, and his single like from ten days ago wins
		// him last week, so two contests are listed.
		likes(bob, 2, 0);
		likes(ann, 1, 0);
		likes(bob, 1, 10);
		Intent i = new Intent(context(), Beltavik_All_profile_state_activity.class).putExtra("ids", String.valueOf(bob)).putExtra("user_name", "Bob")
				.putExtra("ANS", "0").putExtra("total_likes", "0").putExtra("total_followers", "0").putExtra("total_wins", "2").putExtra("total_ranks", "1")
				.putExtra("n_id", "null").putExtra("win_uniq", "win_uniq");
		Beltavik_All_profile_state_activity profile = Robolectric.buildActivity(Beltavik_All_profile_state_activity.class, i).setup().get();
		ListView list = shown(profile, R.id.idealist);
		// The newest contest comes first: this week, then last week with its own slogan.
		assertEquals(2, list.getChildCount());
		assertEquals("This week's contest", row_text(list, 0, R.id.User_name_follwers));
		assertEquals("Last week's contest", row_text(list, 1, R.id.User_name_follwers));
		assertEquals("Most liked posts of last week.", row_text(list, 1, R.id.User_win_slogan1));
	}
}
