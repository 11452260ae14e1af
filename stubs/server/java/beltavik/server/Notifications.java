/*
 * Part of the replacement server (see BeltavikServer): notifications, badges and announcements.
 */
package beltavik.server;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Notifications {

	/** Notifications in one page of the list. */
	static final int PAGE = 10;

	/** The list's keys (each after "notification_history_") that are "false" when empty: names and titles. */
	static final String[] NAMES = {"question_user_name", "answer_user_name", "winner_user_name", "follow_user_name", "followed_user_name",
			"fav_que_user_name", "fav_ans_user_name", "user_name_follow", "announcement", "question_title", "answer_title"};

	/** Its photos: the uploads folder when empty. */
	static final String[] PHOTOS = {"question_user_photo", "answer_user_photo", "winner_user_photo", "follow_user_photo",
			"fav_que_user_photo", "fav_ans_user_photo", "badges_user_photo"};

	/** Its other keys: "" when empty (badges_user_name and contest_description: "0"). */
	static final String[] OTHERS = {"question_content", "question_description", "question_id", "question_user_id", "question_followed_id",
			"answer_content", "answer_description", "answer_id", "answer_user_id", "answer_followed_id", "winner", "winner_user_id",
			"winner_description", "announcement_description", "follow_user_id", "follow_description", "que_fav_description",
			"ans_fav_description", "ans_fav_idea_id", "answer_count", "question_count", "follow_count", "win_count", "rank_count",
			"user_id_follow", "badges_user_id", "badges_description", "contest_user_id", "contest_title"};

	/** notification_count.php: uid; the unseen count every screen's badge shows, and the push switch. */
	public static Map<String, Object> notification_count(BeltavikServer.Request r) {
		Map<String, Object> user = Db.row("SELECT noti_on FROM users WHERE id = ?", r.num("uid"));
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(r.num("uid")),
				"noti_flag", user == null ? "1" : String.valueOf(user.get("noti_on")));
	}

	/** notification_all_status.php: u_id; marks all the user's notifications seen. */
	public static Map<String, Object> notification_all_status(BeltavikServer.Request r) {
		Db.update("UPDATE notifications SET seen = 1 WHERE user_id = ?", r.num("u_id"));
		return BeltavikServer.reply(1);
	}

	/** notification_status.php: noti_id (may be "null"); marks that notification seen. */
	public static Map<String, Object> notification_status(BeltavikServer.Request r) {
		return BeltavikServer.reply(Db.update("UPDATE notifications SET seen = 1 WHERE id = ?", r.num("noti_id")) > 0 ? 1 : 0);
	}

	/**
	 * notification_fetch.php: start, u_id (GET for the first page, POST for the next); a page of the
	 * user's notifications from start, newest first, and how many there are (nid).
	 */
	public static Map<String, Object> notification_fetch(BeltavikServer.Request r) {
		int user = r.num("u_id");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : Db.rows("SELECT n.*, a.name AS actor_name, a.photo AS actor_photo, u.name, u.photo,"
				+ " COALESCE(q.title, 'false') AS title, COALESCE(q.data, '') AS data,"
				+ " COALESCE(s.data, 'false') AS answer, c.title AS contest"
				+ " FROM notifications n JOIN users u ON u.id = n.user_id LEFT JOIN users a ON a.id = n.actor_id LEFT JOIN questions q ON q.id = n.question_id"
				+ " LEFT JOIN answers s ON s.id = n.answer_id LEFT JOIN contests c ON n.flag = 5 AND c.id = n.item_id"
				+ " WHERE n.user_id = ? ORDER BY n.created DESC, n.id DESC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", user, Math.max(0, r.num("start")), PAGE)) {
			list.add(row(r, n));
		}
		return BeltavikServer.reply(1, "nid", Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ?", user),
				"notification_count", Community.notification_count(user), "notification", list);
	}

	/** A row of the list: every key the list reads, those of the notification's kind filled. */
	static Map<String, Object> row(BeltavikServer.Request r, Map<String, Object> n) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		put(m, "id", n.get("id"), "date_time", Community.ago(n.get("created")), "flag", n.get("flag"), "click_status", n.get("seen"),
				"badges_user_name", "0", "contest_description", "0");
		for (String k : NAMES) {
			put(m, k, "false");
		}
		for (String k : PHOTOS) {
			put(m, k, Community.url(r, null));
		}
		for (String k : OTHERS) {
			put(m, k, "");
		}
		int actor = (Integer) n.get("actor_id");
		Object name = n.get("actor_name"), photo = Community.url(r, n.get("actor_photo")), own_photo = Community.url(r, n.get("photo"));
		Object question = n.get("question_id"), title = n.get("title");
		switch ((Integer) n.get("flag")) {
			case 1:
				put(m, "question_user_id", actor, "question_user_name", name, "question_user_photo", photo, "question_id", question,
						"question_title", title, "question_content", n.get("data"), "question_description", "mentioned you in a question");
				break;
			case 2:
				put(m, "follow_user_id", actor, "follow_user_name", name, "follow_user_photo", photo, "followed_user_name", n.get("name"),
						"follow_description", "started following you", "user_id_follow", actor, "user_name_follow", name,
						"answer_count", Db.count("SELECT COUNT(*) FROM answers WHERE user_id = ?", actor),
						"question_count", Db.count("SELECT COUNT(*) FROM questions WHERE user_id = ?", actor),
						"follow_count", Db.count("SELECT COUNT(*) FROM follows WHERE user_id = ?", actor),
						"win_count", Community.wins(actor).size(), "rank_count", Profiles.rank_of(actor));
				break;
			case 3:
				put(m, "answer_user_id", actor, "answer_user_name", name, "answer_user_photo", photo, "question_id", question,
						"answer_id", n.get("answer_id"), "question_title", title, "answer_content", n.get("answer"), "answer_description", "answered your question");
				break;
			case 5:
				put(m, "winner_user_id", n.get("user_id"), "winner_user_name", n.get("name"), "winner_user_photo", own_photo,
						"winner", n.get("contest"), "winner_description", "won " + n.get("contest"));
				break;
			case 6:
				put(m, "fav_que_user_name", name, "fav_que_user_photo", photo, "question_id", question, "question_title", title,
						"que_fav_description", "liked your question");
				break;
			case 7:
				put(m, "fav_ans_user_name", name, "fav_ans_user_photo", photo, "ans_fav_idea_id", question, "answer_id", n.get("answer_id"),
						"answer_title", n.get("answer"), "ans_fav_description", "liked your answer");
				break;
			case 8:
				put(m, "badges_user_id", n.get("user_id"), "badges_user_name", n.get("name"), "badges_user_photo", own_photo,
						"badges_description", "earned the " + Community.BADGES.get((Integer) n.get("item_id") - 1) + " badge");
				break;
		}
		return m;
	}

	/** Puts each value under "notification_history_" + its key. */
	static void put(Map<String, Object> m, Object... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put("notification_history_" + keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	/** badges_total.php: u_id; the badges the user has earned (Community.earned), one a row, each with the date it was earned. */
	public static Map<String, Object> badges_total(BeltavikServer.Request r) {
		int user = r.num("u_id");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String kind : Community.BADGES) {
			Timestamp earned = Community.earned(user, kind);
			if (earned != null) {
				list.add(BeltavikServer.row("history_badges_id", Community.BADGES.indexOf(kind) + 1, "history_badges_answers", kind.equals("answers") ? "1" : "0",
						"history_badges_questions", kind.equals("questions") ? "1" : "0", "history_badges_followers", kind.equals("followers") ? "1" : "0",
						"badges_date", Community.date(earned), "histroy_badges_user_id", user));
			}
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(user), "badges_select", list);
	}

	/** announcement.php: u_id; the announcements, newest first. */
	public static Map<String, Object> announcement(BeltavikServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Db.rows("SELECT id, title, description, image, image_width, image_height, link, created"
				+ " FROM announcements ORDER BY created DESC, id DESC")) {
			list.add(BeltavikServer.row("news_id", a.get("id"), "news_title", a.get("title"), "news_description", a.get("description"),
					"news_image", Community.url(r, a.get("image")), "news_link", a.get("link"), "news_date", Community.date(a.get("created")),
					"news_image_width", a.get("image_width"), "news_image_height", a.get("image_height")));
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(r.num("u_id")), "news", list);
	}
}
