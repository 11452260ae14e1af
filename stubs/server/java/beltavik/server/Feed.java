/*
 * Part of the replacement server (see BeltavikServer): the home feed, the categories, likes of
 * questions and answers, and reports of them.
 */
package beltavik.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Feed {

	/** Questions in one page of the feed. */
	static final int PAGE = 10;

	/** The most liked answers shown under each question of the feed. */
	static final int TOP_ANSWERS = 3;

	/**
	 * home.php: type ("1": only the categories of catelist, ids each followed by ","), catelist,
	 * start, u_id; a page of the questions from start, newest first, with their top answers, and
	 * how many questions there are in all (nid).
	 */
	public static Map<String, Object> home(BeltavikServer.Request r) {
		int user = r.num("u_id");
		String cats = r.str("type").equals("1") && !r.str("catelist").replace(",", "").isEmpty() ? "," + r.str("catelist") : "";
		String where = " WHERE ? = '' OR LOCATE(',' || q.subcat_id || ',', ?) > 0";
		String count = Community.notification_count(user);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : Db.rows("SELECT q.id, q.user_id, q.title, q.data, q.title_multi_id, q.data_multi_id,"
				+ " q.photo, q.thumb_width, q.thumb_height, q.created, u.name, u.status, u.photo AS user_photo, u.staff,"
				+ " (SELECT COUNT(*) FROM likes l WHERE l.kind = 'question' AND l.item_id = q.id) AS likes,"
				+ " (SELECT COUNT(*) FROM likes l WHERE l.kind = 'question' AND l.item_id = q.id AND l.user_id = ?) AS liked,"
				+ " (SELECT COUNT(*) FROM answers a WHERE a.question_id = q.id) AS answers,"
				+ " (SELECT COUNT(*) FROM answers a WHERE a.question_id = q.id AND a.photo <> '') AS answer_photos"
				+ " FROM questions q JOIN users u ON u.id = q.user_id" + where + " ORDER BY q.created DESC, q.id DESC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY",
				user, cats, cats, Math.max(0, r.num("start")), PAGE)) {
			int owner = (Integer) q.get("user_id");
			list.add(BeltavikServer.row("ideaid", q.get("id"), "ideatitle", q.get("title"), "ideadata", q.get("data"),
					"idea_title_multi_user_id", q.get("title_multi_id"), "idea_data_multi_user_id", q.get("data_multi_id"),
					"userid", owner, "username", q.get("name"), "userimage", Community.url(r, q.get("user_photo")),
					"user_status", q.get("status"), "kittyparty_staff", q.get("staff"),
					"idea_date_time", Community.date(q.get("created")), "question_date_time", Community.ago(q.get("created")),
					"total_answer", q.get("answers"), "total_image", (q.get("photo").equals("") ? 0 : 1) + ((Number) q.get("answer_photos")).intValue(),
					"budges_flag", Community.badge(owner, "answers"), "budges_question_flag", Community.badge(owner, "questions"),
					"budges_follower_flag", Community.badge(owner, "followers"), "notification_count1", count,
					"thumbnail_image", Community.thumb_url(r, q.get("photo")), "ideaimage", Community.url(r, q.get("photo")),
					"thumb_width", q.get("thumb_width"), "thumb_height", q.get("thumb_height"),
					"fav_flag", ((Number) q.get("liked")).intValue() > 0 ? "1" : "0", "idfav", q.get("likes"),
					"cmtarray", answers(r, (Integer) q.get("id"), user)));
		}
		return BeltavikServer.reply(1, "nid", Db.count("SELECT COUNT(*) FROM questions q" + where, cats, cats), "subcategory", list);
	}

	/** The question's most liked answers, as the feed's rows carry them. */
	static List<Map<String, Object>> answers(BeltavikServer.Request r, int question, int user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Db.rows("SELECT a.id, a.user_id, a.data, a.multi_id, a.photo, a.width, a.height, a.thumb_width, a.thumb_height,"
				+ " u.name, u.status, u.photo AS user_photo, u.staff,"
				+ " (SELECT COUNT(*) FROM likes l WHERE l.kind = 'answer' AND l.item_id = a.id) AS likes,"
				+ " (SELECT COUNT(*) FROM likes l WHERE l.kind = 'answer' AND l.item_id = a.id AND l.user_id = ?) AS liked"
				+ " FROM answers a JOIN users u ON u.id = a.user_id WHERE a.question_id = ? ORDER BY likes DESC, a.created DESC, a.id DESC FETCH FIRST ? ROWS ONLY",
				user, question, TOP_ANSWERS)) {
			int owner = (Integer) a.get("user_id");
			list.add(BeltavikServer.row("comment_id", a.get("id"), "comment_data", a.get("data"), "user_id", owner, "user_photo", Community.url(r, a.get("user_photo")),
					"user_name_answer", a.get("name"), "no_favorite", a.get("likes"), "idea_id", question,
					"thumbnail_image_answer", Community.thumb_url(r, a.get("photo")), "idea_photo_answer", Community.url(r, a.get("photo")),
					"fav_ans_flag", ((Number) a.get("liked")).intValue() > 0 ? "1" : "0", "width", a.get("width"), "height", a.get("height"),
					"thumb_width", a.get("thumb_width"), "thumb_height", a.get("thumb_height"),
					"budges_flag_answer", Community.badge(owner, "answers"), "budges_question_flag", Community.badge(owner, "questions"),
					"budges_follower_flag", Community.badge(owner, "followers"), "user_status", a.get("status"),
					"kittyparty_staff", a.get("staff"), "replay_multi_user_id", a.get("multi_id")));
		}
		return list;
	}

	/** getSubcategory.php: the categories questions are filed under, with their questions and likes. */
	public static Map<String, Object> getSubcategory(BeltavikServer.Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : Db.rows("SELECT s.id, s.name, (SELECT COUNT(*) FROM questions q WHERE q.subcat_id = s.id) AS questions,"
				+ " (SELECT COUNT(*) FROM likes l JOIN questions q ON q.id = l.item_id WHERE l.kind = 'question' AND q.subcat_id = s.id) AS likes"
				+ " FROM subcategories s ORDER BY s.id")) {
			list.add(BeltavikServer.row("subcateid", s.get("id"), "subcatename", s.get("name"), "noidea", s.get("questions"),
					"subcateimage", Community.url(r, null), "noidealike", s.get("likes")));
		}
		return BeltavikServer.reply(1, "subcategory", list);
	}

	/** favorite.php: idea_id, user_id, que_posted_user_id; 2 when the user already liked the question. */
	public static Map<String, Object> favorite(BeltavikServer.Request r) {
		return like(r, "question", "SELECT user_id, id AS question_id FROM questions WHERE id = ?", r.num("idea_id"), 6);
	}

	/** favorite_answer.php: idea_id, comment_id, user_id, ans_posted_user_id; 2 when the user already liked the answer. */
	public static Map<String, Object> favorite_answer(BeltavikServer.Request r) {
		return like(r, "answer", "SELECT user_id, question_id FROM answers WHERE id = ?", r.num("comment_id"), 7);
	}

	/** Stores the like and tells the item's owner (notification flag). */
	static Map<String, Object> like(BeltavikServer.Request r, String kind, String item_sql, int item, int flag) {
		Map<String, Object> row = Db.row(item_sql, item);
		int user = r.num("user_id");
		if (row == null) {
			return BeltavikServer.reply(0);
		}
		if (Db.count("SELECT COUNT(*) FROM likes WHERE kind = ? AND item_id = ? AND user_id = ?", kind, item, user) > 0) {
			return BeltavikServer.reply(2);
		}
		int owner = (Integer) row.get("user_id");
		Db.update("INSERT INTO likes (kind, item_id, user_id, owner_id) VALUES (?, ?, ?, ?)", kind, item, user, owner);
		Community.notify(owner, flag, user, (Integer) row.get("question_id"), kind.equals("answer") ? item : 0, 0);
		return BeltavikServer.reply(1);
	}

	/** reported_queston_select.php: idea_id, reported_user_id, que_posted_user_id; 1 when the user already reported the question. */
	public static Map<String, Object> reported_queston_select(BeltavikServer.Request r) {
		return BeltavikServer.reply(reported("question", r.num("idea_id"), r.num("reported_user_id")), "idea_id", r.str("idea_id"),
				"que_posted_user_id", r.str("que_posted_user_id"));
	}

	/** reported_queston_insert.php: idea_id, reported_user_id, reported_question_content, que_posted_user_id; 1 when stored. */
	public static Map<String, Object> reported_queston_insert(BeltavikServer.Request r) {
		return report(r, "question", "questions", r.num("idea_id"), r.str("reported_question_content"));
	}

	/** reported_answer_select.php: comment_id, reported_user_id, ans_posted_user_id; 1 when the user already reported the answer. */
	public static Map<String, Object> reported_answer_select(BeltavikServer.Request r) {
		return BeltavikServer.reply(reported("answer", r.num("comment_id"), r.num("reported_user_id")), "comment_id", r.str("comment_id"),
				"ans_posted_user_id", r.str("ans_posted_user_id"));
	}

	/** reported_answer_insert.php: comment_id, reported_user_id, reported_answer_content, ans_posted_user_id; 1 when stored. */
	public static Map<String, Object> reported_answer_insert(BeltavikServer.Request r) {
		return report(r, "answer", "answers", r.num("comment_id"), r.str("reported_answer_content"));
	}

	static int reported(String kind, int item, int user) {
		return Db.count("SELECT COUNT(*) FROM reports WHERE kind = ? AND item_id = ? AND user_id = ?", kind, item, user) > 0 ? 1 : 0;
	}

	/** Stores the report of an item that exists, once per user. */
	static Map<String, Object> report(BeltavikServer.Request r, String kind, String table, int item, String content) {
		Map<String, Object> row = Db.row("SELECT user_id FROM " + table + " WHERE id = ?", item);
		int user = r.num("reported_user_id");
		if (row == null || reported(kind, item, user) == 1) {
			return BeltavikServer.reply(0);
		}
		Db.update("INSERT INTO reports (kind, item_id, user_id, owner_id, content) VALUES (?, ?, ?, ?, ?)", kind, item, user, row.get("user_id"), content);
		return BeltavikServer.reply(1);
	}
}
