/*
 * Part of the replacement server (see BeltavikServer): the weekly contests, their winners and top users.
 */
package beltavik.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Contests {

	/**
	 * winner_data_select.php: the contest running now with its leader as the winner ("winnner", empty
	 * while nobody's posts have likes), and its users by likes received ("top_user_array"). Tells
	 * the winners of the contests that have ended (Community.notify_wins).
	 */
	public static Map<String, Object> winner_data_select(BeltavikServer.Request r) {
		Community.notify_wins();
		List<Map<String, Object>> winner = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
		Map<String, Object> contest = Db.row("SELECT * FROM contests WHERE starts <= CURRENT_TIMESTAMP AND ends > CURRENT_TIMESTAMP ORDER BY starts DESC");
		if (contest != null) {
			for (Map<String, Object> leader : Community.leaders(contest.get("starts"), contest.get("ends"))) {
				Map<String, Object> user = Db.row("SELECT id, name, photo FROM users WHERE id = ?", leader.get("user_id"));
				if (winner.isEmpty()) {
					winner.add(BeltavikServer.row("winner_name", contest.get("title"), "winner_decription", contest.get("description"),
							"winner_photo", Community.url(r, contest.get("photo")), "winner_date", Community.date(contest.get("ends")),
							"winner_user_name", user.get("name"), "winner_user_photo", Community.url(r, user.get("photo"))));
				}
				top.add(BeltavikServer.row("top_winner_user_id", user.get("id"), "top_winner_user_name", user.get("name"),
						"top_winner_user_photo", Community.url(r, user.get("photo"))));
			}
		}
		return BeltavikServer.reply(1, "winnner", winner, "top_user_array", top);
	}

	/** winner_data_select_for_profile.php: u_id; the contests the user won, newest first. */
	public static Map<String, Object> winner_data_select_for_profile(BeltavikServer.Request r) {
		List<Map<String, Object>> won = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> contest : Community.wins(r.num("u_id"))) {
			won.add(BeltavikServer.row("winner_id", r.num("u_id"), "winner_name", contest.get("title"),
					"thumbnail_image", Community.thumb_url(r, contest.get("photo")), "winner_photo", Community.url(r, contest.get("photo")),
					"winner_decription", contest.get("description"), "winner_date", Community.date(contest.get("ends")),
					"width", contest.get("width"), "height", contest.get("height")));
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(r.num("u_id")), "winnner", won);
	}
}
