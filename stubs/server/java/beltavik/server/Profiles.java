/*
 * Part of the replacement server (see BeltavikServer): profiles, following, and the profile's
 * lists (questions, answers, followers, ranks).
 */
package beltavik.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Profiles {

	/** getuserprofile.php: u_id (whose profile), user_id (who looks); name, photo, status, the five counts and whether user_id follows u_id. */
	public static Map<String, Object> getuserprofile(BeltavikServer.Request r) {
		int uid = r.num("u_id");
		Map<String, Object> u = Db.row("SELECT name, status, photo FROM users WHERE id = ?", uid);
		if (u == null) {
			return BeltavikServer.reply(0, "message", "No such user");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("user_id", uid);
		m.put("uname", u.get("name"));
		m.put("uphoto", Community.url(r, u.get("photo")));
		m.put("ustatus", u.get("status"));
		m.put("comment", Db.count("SELECT COUNT(*) FROM answers WHERE user_id = ?", uid));
		m.put("idea", Db.count("SELECT COUNT(*) FROM questions WHERE user_id = ?", uid));
		m.put("follow", Db.count("SELECT COUNT(*) FROM follows WHERE user_id = ?", uid));
		m.put("winner", Community.wins(uid).size());
		m.put("rank", rank_of(uid));
		m.put("follw_flag", follows(uid, r.num("user_id")) ? "1" : "0");
		return BeltavikServer.reply(1, "user", List.of(m));
	}

	/** getuserprofileforchange.php: u_id; the name, status and photo the user may change. */
	public static Map<String, Object> getuserprofileforchange(BeltavikServer.Request r) {
		Map<String, Object> u = Db.row("SELECT name, status, photo FROM users WHERE id = ?", r.num("u_id"));
		if (u == null) {
			return BeltavikServer.reply(0, "message", "No such user");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uname", u.get("name"));
		m.put("ustatus", u.get("status"));
		m.put("uphoto", Community.url(r, u.get("photo")));
		return BeltavikServer.reply(1, "user", List.of(m));
	}

	/** updateuserprofile.php: u_id, uname, ustatus (Java-escaped); a name is needed. */
	public static Map<String, Object> updateuserprofile(BeltavikServer.Request r) {
		if (r.str("uname").isEmpty()) {
			return BeltavikServer.reply(0, "message", "A name is needed");
		}
		return BeltavikServer.reply(Db.update("UPDATE users SET name = ?, status = ? WHERE id = ?", r.str("uname"), r.str("ustatus"), r.num("u_id")) > 0 ? 1 : 0);
	}

	/** upload.php: multipart uploaded_file, id (the user), width, height; the user's photo. */
	public static Map<String, Object> upload(BeltavikServer.Request r) {
		return BeltavikServer.reply(Community.upload(r, "users", "id") ? 1 : 0);
	}

	/** follow_user_or_not_select.php: user_id, follower_id; 1 when follower_id follows user_id. */
	public static Map<String, Object> follow_user_or_not_select(BeltavikServer.Request r) {
		return BeltavikServer.reply(follows(r.num("user_id"), r.num("follower_id")) ? 1 : 0);
	}

	/** follower_insert.php: user_id, follower_id; follower_id follows user_id, who is told (flag 2, and flag 8 at the followers badge). 2 when already following. */
	public static Map<String, Object> follower_insert(BeltavikServer.Request r) {
		int uid = r.num("user_id"), follower = r.num("follower_id");
		if (uid == follower || Db.count("SELECT COUNT(*) FROM users WHERE id IN (?, ?)", uid, follower) < 2) {
			return BeltavikServer.reply(0);
		}
		if (follows(uid, follower)) {
			return BeltavikServer.reply(2);
		}
		Db.update("INSERT INTO follows (user_id, follower_id) VALUES (?, ?)", uid, follower);
		Community.notify(uid, 2, follower, 0, 0, 0);
		Community.notify_badge(uid, "followers");
		return BeltavikServer.reply(1);
	}

	/** delete_follower_user.php: user_id, follower_id; follower_id no longer follows user_id. */
	public static Map<String, Object> delete_follower_user(BeltavikServer.Request r) {
		return BeltavikServer.reply(Db.update("DELETE FROM follows WHERE user_id = ? AND follower_id = ?", r.num("user_id"), r.num("follower_id")) > 0 ? 1 : 0);
	}

	/** profidealist.php: u_id (whose questions), user_id (who looks); the questions, newest first. */
	public static Map<String, Object> profidealist(BeltavikServer.Request r) {
		int uid = r.num("u_id"), viewer = r.num("user_id");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : Db.rows("SELECT q.id, q.subcat_id, q.user_id, q.title, q.data, q.title_multi_id, q.data_multi_id,"
				+ " q.photo, q.width, q.height, q.created, u.name, u.status, u.photo AS user_photo, u.staff FROM questions q JOIN users u ON u.id = q.user_id WHERE q.user_id = ? ORDER BY q.id DESC", uid)) {
			int id = ((Number) q.get("id")).intValue();
			int likes = likes("question", id);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("subcateid", q.get("subcat_id"));
			m.put("username", q.get("name"));
			m.put("userid", uid);
			m.put("idlike", likes);
			m.put("iddislike", 0);
			m.put("idshare", 0);
			m.put("idfav", likes);
			m.put("ideatitle", q.get("title"));
			m.put("ideadata", q.get("data"));
			m.put("ideaid", id);
			m.put("userimage", Community.url(r, q.get("user_photo")));
			m.put("thumbnail_image", Community.thumb_url(r, q.get("photo")));
			m.put("ideaimage", Community.url(r, q.get("photo")));
			m.put("idea_date_time", Community.date(q.get("created")));
			m.put("userstatus", q.get("status"));
			m.put("no_favorite", likes);
			m.put("total_answer", Db.count("SELECT COUNT(*) FROM answers WHERE question_id = ?", id));
			m.put("fav_flag", liked("question", id, viewer));
			m.put("width", q.get("width"));
			m.put("height", q.get("height"));
			badges(m, uid, "");
			m.put("kittyparty_staff", q.get("staff"));
			m.put("idea_title_multi_user_id", q.get("title_multi_id"));
			m.put("idea_data_multi_user_id", q.get("data_multi_id"));
			m.put("question_date_time", Community.ago(q.get("created")));
			list.add(m);
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(uid), "subcategory", list);
	}

	/** prof_comment_list.php: u_id (whose answers), user_id (who looks); the answers, newest first, each with its question. */
	public static Map<String, Object> prof_comment_list(BeltavikServer.Request r) {
		int uid = r.num("u_id"), viewer = r.num("user_id");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Db.rows("SELECT a.id, a.question_id, a.data, a.multi_id, a.photo, a.width, a.height, u.name, u.status, u.photo AS user_photo, u.staff,"
				+ " q.user_id AS q_user_id, q.title AS q_title, q.data AS q_data, q.title_multi_id, q.data_multi_id, q.photo AS q_photo,"
				+ " q.thumb_width AS q_thumb_width, q.thumb_height AS q_thumb_height, q.created AS q_created, qu.name AS q_name, qu.status AS q_status, qu.photo AS q_user_photo, qu.staff AS q_staff"
				+ " FROM answers a JOIN users u ON u.id = a.user_id JOIN questions q ON q.id = a.question_id JOIN users qu ON qu.id = q.user_id WHERE a.user_id = ? ORDER BY a.id DESC", uid)) {
			int id = ((Number) a.get("id")).intValue(), qid = ((Number) a.get("question_id")).intValue(), q_uid = ((Number) a.get("q_user_id")).intValue();
			int likes = likes("answer", id);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("username", a.get("name"));
			m.put("userid", uid);
			m.put("idlike", likes);
			m.put("iddislike", 0);
			m.put("idshare", 0);
			m.put("idfav", likes);
			m.put("comment_data", a.get("data"));
			m.put("comment_id", id);
			m.put("userimage", Community.url(r, a.get("user_photo")));
			m.put("thumbnail_image_answer", Community.thumb_url(r, a.get("photo")));
			m.put("idea_photo_answer", Community.url(r, a.get("photo")));
			m.put("no_favorite_answer", likes);
			m.put("fav_flag_answer", liked("answer", id, viewer));
			m.put("idea_id", qid);
			m.put("width", a.get("width"));
			m.put("height", a.get("height"));
			m.put("idea_data", a.get("q_data"));
			badges(m, uid, "");
			m.put("user_status", a.get("status"));
			m.put("kittyparty_staff", a.get("staff"));
			m.put("replay_multi_user_id", a.get("multi_id"));
			m.put("idea_title_multi_user_id", a.get("title_multi_id"));
			m.put("idea_data_multi_user_id", a.get("data_multi_id"));
			m.put("que_userimage", Community.url(r, a.get("q_user_photo")));
			m.put("que_thumbnail_image", Community.thumb_url(r, a.get("q_photo")));
			m.put("que_ideaimage", Community.url(r, a.get("q_photo")));
			m.put("que_ideatitle", a.get("q_title"));
			m.put("que_question_date_time", Community.ago(a.get("q_created")));
			m.put("que_idea_date_time", Community.date(a.get("q_created")));
			m.put("que_username", a.get("q_name"));
			m.put("que_idfav", likes("question", qid));
			m.put("que_ufav", liked("question", qid, viewer));
			badges(m, q_uid, "1");
			m.put("que_total_answer", Db.count("SELECT COUNT(*) FROM answers WHERE question_id = ?", qid));
			m.put("total_image", Db.count("SELECT COUNT(*) FROM answers WHERE question_id = ? AND photo <> ''", qid)
					+ Db.count("SELECT COUNT(*) FROM replies WHERE question_id = ? AND photo <> ''", qid));
			m.put("que_user_status", a.get("q_status"));
			m.put("que_userid", q_uid);
			m.put("que_kittyparty_staff", a.get("q_staff"));
			m.put("que_thumb_width", a.get("q_thumb_width"));
			m.put("que_thumb_height", a.get("q_thumb_height"));
			list.add(m);
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(uid), "subcategory", list);
	}

	/** follower.php: u_id; who follows the user, newest first. */
	public static Map<String, Object> follower(BeltavikServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : Db.rows("SELECT u.id, u.name, u.photo FROM follows f JOIN users u ON u.id = f.follower_id WHERE f.user_id = ? ORDER BY f.created DESC, u.id DESC", r.num("u_id"))) {
			list.add(person(r, u));
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(r.num("u_id")), "Follower", list);
	}

	/** rank.php: u_id (whose notification count); every user whose posts got a like, most liked first. */
	public static Map<String, Object> rank(BeltavikServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : ranking()) {
			list.add(person(r, u));
		}
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(r.num("u_id")), "rank", list);
	}

	/** delete_question.php: idea_id, user_id; deletes the user's own question (its answers and replies go with it) and answers the user's new counts. */
	public static Map<String, Object> delete_question(BeltavikServer.Request r) {
		int uid = r.num("user_id");
		int deleted = Db.update("DELETE FROM questions WHERE id = ? AND user_id = ?", r.num("idea_id"), uid);
		return BeltavikServer.reply(deleted > 0 ? 1 : 0, "question_count", String.valueOf(Db.count("SELECT COUNT(*) FROM questions WHERE user_id = ?", uid)),
				"answer_count", String.valueOf(Db.count("SELECT COUNT(*) FROM answers WHERE user_id = ?", uid)));
	}

	/** The users whose posts got a like, by the likes they got, most first (the first to get a like ahead on a tie). */
	static List<Map<String, Object>> ranking() {
		return Db.rows("SELECT u.id, u.name, u.photo, COUNT(*) AS likes FROM likes l JOIN users u ON u.id = l.owner_id GROUP BY u.id, u.name, u.photo ORDER BY likes DESC, MIN(l.created), u.id");
	}

	/** The user's place in the ranking, from 1; 0 when no post of theirs got a like. */
	public static int rank_of(int user_id) {
		List<Map<String, Object>> ranking = ranking();
		for (int i = 0; i < ranking.size(); i++) {
			if (((Number) ranking.get(i).get("id")).intValue() == user_id) {
				return i + 1;
			}
		}
		return 0;
	}

	static boolean follows(int user_id, int follower_id) {
		return Db.count("SELECT COUNT(*) FROM follows WHERE user_id = ? AND follower_id = ?", user_id, follower_id) > 0;
	}

	static int likes(String kind, int id) {
		return Db.count("SELECT COUNT(*) FROM likes WHERE kind = ? AND item_id = ?", kind, id);
	}

	static String liked(String kind, int id, int user_id) {
		return Db.count("SELECT COUNT(*) FROM likes WHERE kind = ? AND item_id = ? AND user_id = ?", kind, id, user_id) > 0 ? "1" : "0";
	}

	/** The user's three badge flags under the lists' keys, with the suffix ("" or "1"). */
	static void badges(Map<String, Object> m, int user_id, String suffix) {
		m.put("budges_flag" + suffix, Community.badge(user_id, "answers"));
		m.put("budges_question_flag" + suffix, Community.badge(user_id, "questions"));
		m.put("budges_follower_flag" + suffix, Community.badge(user_id, "followers"));
	}

	/** A row of the followers and rank lists. */
	static Map<String, Object> person(BeltavikServer.Request r, Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("user_name", u.get("name"));
		m.put("u_id", u.get("id"));
		m.put("user_photo", Community.url(r, u.get("photo")));
		return m;
	}
}
