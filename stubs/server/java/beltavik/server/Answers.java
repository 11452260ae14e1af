/*
 * Part of the replacement server (see BeltavikServer): answering a question and replying to an
 * answer, editing either, and their photos.
 */
package beltavik.server;

import java.util.Map;

public class Answers {

	/** writecomment.php: i_id, u_id, c_data, comment_multi_user_id; the new answer's id; the question's owner is notified, and the poster of a badge this earns. */
	public static Map<String, Object> writecomment(BeltavikServer.Request r) {
		Map<String, Object> question = Db.row("SELECT user_id FROM questions WHERE id = ?", r.num("i_id"));
		if (question == null || Db.count("SELECT COUNT(*) FROM users WHERE id = ?", r.num("u_id")) == 0) {
			return BeltavikServer.reply(0);
		}
		int id = Db.update("INSERT INTO answers (question_id, user_id, data, multi_id) VALUES (?, ?, ?, ?)",
				r.num("i_id"), r.num("u_id"), r.str("c_data"), r.str("comment_multi_user_id"));
		Community.notify((Integer) question.get("user_id"), 3, r.num("u_id"), r.num("i_id"), id, 0);
		Community.notify_badge(r.num("u_id"), "answers");
		return BeltavikServer.reply(1, "insert_id", id);
	}

	/** update_answer.php: as writecomment plus comment_id (the poster's own); the photo stays. */
	public static Map<String, Object> update_answer(BeltavikServer.Request r) {
		return BeltavikServer.reply(Db.update("UPDATE answers SET data = ?, multi_id = ? WHERE id = ? AND user_id = ?",
				r.str("c_data"), r.str("comment_multi_user_id"), r.num("comment_id"), r.num("u_id")) > 0 ? 1 : 0);
	}

	/** upload_to_server.php: the multipart photo (uploaded_file, id, width, height) of answer id. */
	public static Map<String, Object> upload_to_server(BeltavikServer.Request r) {
		return BeltavikServer.reply(Community.upload(r, "answers", "id") ? 1 : 0);
	}

	/** replay_insert.php: comment_id, replay_user_id, replay_data, replay_data_id (the mention ids); the new reply's id. */
	public static Map<String, Object> replay_insert(BeltavikServer.Request r) {
		Map<String, Object> answer = Db.row("SELECT question_id FROM answers WHERE id = ?", r.num("comment_id"));
		if (answer == null || Db.count("SELECT COUNT(*) FROM users WHERE id = ?", r.num("replay_user_id")) == 0) {
			return BeltavikServer.reply(0);
		}
		return BeltavikServer.reply(1, "insert_id", Db.update("INSERT INTO replies (answer_id, question_id, user_id, data, multi_id) VALUES (?, ?, ?, ?, ?)",
				r.num("comment_id"), answer.get("question_id"), r.num("replay_user_id"), r.str("replay_data"), r.str("replay_data_id")));
	}

	/** update_replay.php: as replay_insert plus replay_id (the poster's own); the photo stays. */
	public static Map<String, Object> update_replay(BeltavikServer.Request r) {
		return BeltavikServer.reply(Db.update("UPDATE replies SET data = ?, multi_id = ? WHERE id = ? AND user_id = ?",
				r.str("replay_data"), r.str("replay_data_id"), r.num("replay_id"), r.num("replay_user_id")) > 0 ? 1 : 0);
	}

	/** upload_to_replay.php: the multipart photo (uploaded_file, id, width, height) of reply id. */
	public static Map<String, Object> upload_to_replay(BeltavikServer.Request r) {
		return BeltavikServer.reply(Community.upload(r, "replies", "id") ? 1 : 0);
	}

	/** The answer comment_id as the reply screen's header reads it (replay_all_user_fetch with comment_id), seen by user me; null if there is none. */
	static Map<String, Object> header(BeltavikServer.Request r, int me) {
		Map<String, Object> a = Db.row("SELECT a.id, a.user_id, a.data, a.multi_id, a.photo, a.created," + Detail.POSTER
				+ " FROM answers a JOIN users u ON u.id = a.user_id WHERE a.id = ?", r.num("comment_id"));
		if (a == null) {
			return null;
		}
		int id = (Integer) a.get("id"), owner = (Integer) a.get("user_id");
		return BeltavikServer.row("replay_comment_data", a.get("data"), "replay_multi_user_id", a.get("multi_id"),
				"replay_thambnail_idea_photo_answer", Community.thumb_url(r, a.get("photo")), "replay_simple_idea_photo_answer", Community.url(r, a.get("photo")),
				"replay_comm_u_id", owner, "replay_comm_user_photo", Community.url(r, a.get("user_photo")),
				"replay_comm_user_status", a.get("status"), "replay_comm_user_name", a.get("name"),
				"replay_budges_flag", Community.badge(owner, "answers"), "replay_budges_question_flag", Community.badge(owner, "questions"),
				"replay_budges_follower_flag", Community.badge(owner, "followers"),
				"no_favorite", Detail.likes("answer", id), "fav_ans_flag", Detail.liked("answer", id, me), "kittyparty_staff", a.get("staff"),
				"total_replay", Db.count("SELECT COUNT(*) FROM replies WHERE answer_id = ?", id),
				"total_replay_image", (a.get("photo").equals("") ? 0 : 1) + Db.count("SELECT COUNT(*) FROM replies WHERE answer_id = ? AND photo <> ''", id),
				"latest_answer_date", Community.date(a.get("created")), "latest_answer_date_time_ago", Community.ago(a.get("created")));
	}
}
