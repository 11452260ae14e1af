/*
 * Part of the replacement server (see BeltavikServer): asking and editing a question.
 */
package beltavik.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class Questions {

	/** getcategory.php: the categories (cid, cname) and all sub-categories (catid, scid, scname). */
	public static Map<String, Object> getcategory(BeltavikServer.Request r) {
		return BeltavikServer.reply(1,
				"cat", Db.rows("SELECT id AS cid, name AS cname FROM categories ORDER BY id"),
				"subcat", Db.rows("SELECT cat_id AS catid, id AS scid, name AS scname FROM subcategories ORDER BY id"));
	}

	/**
	 * replay_all_user_fetch.php: u_id; the users one can mention, each row also carrying the
	 * signed-in user's name, photo and badges (pref_*, budges_*), and the unseen count. With
	 * comment_id (the reply screen), each row also carries that answer (see Answers.header).
	 */
	public static Map<String, Object> replay_all_user_fetch(BeltavikServer.Request r) {
		int me = r.num("u_id");
		Map<String, Object> user = Db.row("SELECT name, photo FROM users WHERE id = ?", me);
		Map<String, Object> pref = new LinkedHashMap<String, Object>();
		pref.put("pref_user_name", user == null ? "" : user.get("name"));
		pref.put("prefu_id", String.valueOf(me));
		pref.put("pref_user_photo", Community.url(r, user == null ? null : user.get("photo")));
		pref.put("budges_flag", Community.badge(me, "answers"));
		pref.put("budges_question_flag", Community.badge(me, "questions"));
		pref.put("budges_follower_flag", Community.badge(me, "followers"));
		if (!r.str("comment_id").isEmpty()) {
			Map<String, Object> answer = Answers.header(r, me);
			if (answer == null) {
				return BeltavikServer.reply(0, "notification_count", Community.notification_count(me));
			}
			pref.putAll(answer);
		}
		List<Map<String, Object>> users = Db.rows("SELECT name AS user_name, id AS u_id, photo AS user_photo FROM users ORDER BY LOWER(name), id");
		for (Map<String, Object> u : users) {
			u.put("user_photo", Community.url(r, u.get("user_photo")));
			u.putAll(pref);
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(me), "all_user_fetch", users);
	}

	/**
	 * ideainsert.php: catid (a sub-category id), ideatitle, ideadata and their mention ids
	 * (idea_data_multi_user_id goes with ideatitle, idea_title_multi_user_id with ideadata, as the
	 * app sends them), uid. Stored name for name; the mentioned users are notified.
	 */
	public static Map<String, Object> ideainsert(BeltavikServer.Request r) {
		if (!valid(r) || Db.count("SELECT COUNT(*) FROM users WHERE id = ?", r.num("uid")) == 0) {
			return BeltavikServer.reply(0);
		}
		int id = Db.update("INSERT INTO questions (user_id, subcat_id, title, data, title_multi_id, data_multi_id) VALUES (?, ?, ?, ?, ?, ?)",
				r.num("uid"), r.num("catid"), r.str("ideatitle"), r.str("ideadata"), r.str("idea_title_multi_user_id"), r.str("idea_data_multi_user_id"));
		Community.notify_badge(r.num("uid"), "questions");
		String ids = r.str("idea_title_multi_user_id") + "|" + r.str("idea_data_multi_user_id");
		for (String m : new LinkedHashSet<String>(Arrays.asList(ids.split("\\|")))) {
			if (Db.count("SELECT COUNT(*) FROM users WHERE CAST(id AS VARCHAR) = ?", m) > 0) {
				Community.notify(Integer.parseInt(m), 1, r.num("uid"), id, 0, 0);
			}
		}
		return BeltavikServer.reply(1, "insert_id", id);
	}

	/** update_question.php: as ideainsert plus question_id (the poster's own); the photo stays. */
	public static Map<String, Object> update_question(BeltavikServer.Request r) {
		if (!valid(r)) {
			return BeltavikServer.reply(0);
		}
		return BeltavikServer.reply(Db.update("UPDATE questions SET subcat_id = ?, title = ?, data = ?, title_multi_id = ?, data_multi_id = ? WHERE id = ? AND user_id = ?",
				r.num("catid"), r.str("ideatitle"), r.str("ideadata"), r.str("idea_title_multi_user_id"), r.str("idea_data_multi_user_id"),
				r.num("question_id"), r.num("uid")) > 0 ? 1 : 0);
	}

	/** uploadidea.php: the multipart photo (uploaded_file, id, width, height) of question id. */
	public static Map<String, Object> uploadidea(BeltavikServer.Request r) {
		return BeltavikServer.reply(Community.upload(r, "questions", "id") ? 1 : 0);
	}

	static boolean valid(BeltavikServer.Request r) {
		return !r.str("ideatitle").isEmpty() && !r.str("ideadata").isEmpty()
				&& Db.count("SELECT COUNT(*) FROM subcategories WHERE id = ?", r.num("catid")) > 0;
	}
}
