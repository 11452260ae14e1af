/*
 * Part of the replacement server (see BeltavikServer): the question detail screen, a question with
 * its answers and their replies, and what its rows do to replies and to one's own answers.
 */
package beltavik.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Detail {

	/** ideadetail.php: i_id, u_id (the viewer); the question in "user", its answers oldest first in "comment", each with its replies in "replay". */
	public static Map<String, Object> ideadetail(BeltavikServer.Request r) {
		int me = r.num("u_id");
		Map<String, Object> q = Db.row("SELECT q.id, q.user_id, q.title, q.data, q.title_multi_id, q.data_multi_id,"
				+ " q.photo, q.thumb_width, q.thumb_height, q.created," + POSTER + " FROM questions q JOIN users u ON u.id = q.user_id WHERE q.id = ?", r.num("i_id"));
		if (q == null) {
			return BeltavikServer.reply(0);
		}
		int id = (Integer) q.get("id");
		Map<String, Object> question = BeltavikServer.row("ideaid", id, "ideatitle", q.get("title"), "ideadata", q.get("data"),
				"idea_title_multi_user_id", q.get("title_multi_id"), "idea_data_multi_user_id", q.get("data_multi_id"),
				"idea_date_time", Community.date(q.get("created")), "question_date_time", Community.ago(q.get("created")),
				"idfav", likes("question", id), "ufav", liked("question", id, me),
				"total_answer", Db.count("SELECT COUNT(*) FROM answers WHERE question_id = ?", id),
				"total_image", (q.get("photo").equals("") ? 0 : 1) + Db.count("SELECT COUNT(*) FROM answers WHERE question_id = ? AND photo <> ''", id),
				"ideaimage", Community.url(r, q.get("photo")), "thumbnail_image", Community.thumb_url(r, q.get("photo")),
				"thumb_width", q.get("thumb_width"), "thumb_height", q.get("thumb_height"));
		poster(question, q, r, "user_id", "uname", "uphoto", "user_status");

		List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Db.rows("SELECT a.id, a.user_id, a.data, a.multi_id, a.photo, a.thumb_width, a.thumb_height,"
				+ POSTER + " FROM answers a JOIN users u ON u.id = a.user_id WHERE a.question_id = ? ORDER BY a.id", id)) {
			int answer_id = (Integer) a.get("id");
			List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : Db.rows("SELECT p.id, p.user_id, p.data, p.multi_id, p.photo, p.width, p.height, p.thumb_width, p.thumb_height,"
					+ POSTER + " FROM replies p JOIN users u ON u.id = p.user_id WHERE p.answer_id = ? ORDER BY p.id", answer_id)) {
				int reply_id = (Integer) p.get("id");
				Map<String, Object> reply = BeltavikServer.row("replay_id", reply_id, "replay_data", p.get("data"), "replay_multi_user_id", p.get("multi_id"),
						"replay_question_id", id, "replay_answer_id", answer_id,
						"replay_fav_count", likes("reply", reply_id), "fav_replay_flag", liked("reply", reply_id, me),
						"real_replay_photo", Community.url(r, p.get("photo")), "thumbnail_replay_photo", Community.thumb_url(r, p.get("photo")),
						"width", p.get("width"), "height", p.get("height"), "thumb_width", p.get("thumb_width"), "thumb_height", p.get("thumb_height"));
				poster(reply, p, r, "replay_user_id", "replay_username", "replay_user_photo", "replay_user_status");
				replies.add(reply);
			}
			Map<String, Object> answer = BeltavikServer.row("commid", answer_id, "commdata", a.get("data"), "replay_multi_user_id", a.get("multi_id"),
					"commuserfav", likes("answer", answer_id), "fav_ans_flag", liked("answer", answer_id, me),
					"idea_photo_answer", Community.url(r, a.get("photo")), "thumbnail_image_answer", Community.thumb_url(r, a.get("photo")),
					"thumb_width", a.get("thumb_width"), "thumb_height", a.get("thumb_height"), "replay", replies);
			poster(answer, a, r, "commuserid", "commusername", "commuserphoto", "user_status");
			answers.add(answer);
		}
		return BeltavikServer.reply(1, "user", question, "comment", answers);
	}

	/** The poster's columns that poster() reads, for a query joining users as u. */
	static final String POSTER = " u.name, u.photo AS user_photo, u.status, u.staff";

	/** Adds to item the poster of row (user_id and the POSTER columns) under the keys the app reads, with the staff flag and badges. */
	static void poster(Map<String, Object> item, Map<String, Object> row, BeltavikServer.Request r, String id_key, String name_key, String photo_key, String status_key) {
		int user_id = (Integer) row.get("user_id");
		item.put(id_key, user_id);
		item.put(name_key, row.get("name"));
		item.put(photo_key, Community.url(r, row.get("user_photo")));
		item.put(status_key, row.get("status"));
		item.put("kittyparty_staff", row.get("staff"));
		item.put("budges_flag", Community.badge(user_id, "answers"));
		item.put("budges_question_flag", Community.badge(user_id, "questions"));
		item.put("budges_follower_flag", Community.badge(user_id, "followers"));
	}

	static int likes(String kind, int item_id) {
		return Db.count("SELECT COUNT(*) FROM likes WHERE kind = ? AND item_id = ?", kind, item_id);
	}

	static int liked(String kind, int item_id, int user_id) {
		return Db.count("SELECT COUNT(*) FROM likes WHERE kind = ? AND item_id = ? AND user_id = ?", kind, item_id, user_id);
	}

	/** favorite_replay.php: replay_id, replay_fav_user_id; 1 liked, 2 liked before, 0 no such reply. */
	public static Map<String, Object> favorite_replay(BeltavikServer.Request r) {
		Map<String, Object> reply = Db.row("SELECT user_id FROM replies WHERE id = ?", r.num("replay_id"));
		if (reply == null) {
			return BeltavikServer.reply(0);
		}
		if (liked("reply", r.num("replay_id"), r.num("replay_fav_user_id")) > 0) {
			return BeltavikServer.reply(2);
		}
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES ('reply', ?, ?, ?)", r.num("replay_id"), r.num("replay_fav_user_id"), reply.get("user_id"));
		return BeltavikServer.reply(1);
	}

	/** reported_replay_select.php: replay_id, reported_user_id; 1 when that user reported the reply before; echoes the ids the report dialog sends on. */
	public static Map<String, Object> reported_replay_select(BeltavikServer.Request r) {
		return BeltavikServer.reply(Feed.reported("reply", r.num("replay_id"), r.num("reported_user_id")), "replay_id", r.str("replay_id"),
				"comment_id", r.str("comment_id"), "idea_id", r.str("idea_id"), "replay_user_id", r.str("replay_user_id"));
	}

	/** reported_replay_insert.php: replay_id, reported_user_id, reported_replay_content; 1 stored, 0 reported before or no such reply. */
	public static Map<String, Object> reported_replay_insert(BeltavikServer.Request r) {
		return Feed.report(r, "reply", "replies", r.num("replay_id"), r.str("reported_replay_content"));
	}

	/** delete_answer.php: comment_id, user_id; deletes the user's own answer with its replies; the user's question and answer counts after it. */
	public static Map<String, Object> delete_answer(BeltavikServer.Request r) {
		int user_id = r.num("user_id");
		int deleted = Db.update("DELETE FROM answers WHERE id = ? AND user_id = ?", r.num("comment_id"), user_id);
		return BeltavikServer.reply(deleted > 0 ? 1 : 0,
				"question_count", Db.count("SELECT COUNT(*) FROM questions WHERE user_id = ?", user_id),
				"answer_count", Db.count("SELECT COUNT(*) FROM answers WHERE user_id = ?", user_id));
	}

	/** delete_replay.php: idea_id, replay_id, user_id; deletes the user's own reply; echoes idea_id, the question to show again. */
	public static Map<String, Object> delete_replay(BeltavikServer.Request r) {
		int deleted = Db.update("DELETE FROM replies WHERE id = ? AND user_id = ?", r.num("replay_id"), r.num("user_id"));
		return BeltavikServer.reply(deleted > 0 ? 1 : 0, "idea_id", r.str("idea_id"));
	}
}
