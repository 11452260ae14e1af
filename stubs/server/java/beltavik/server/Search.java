/*
 * Part of the replacement server (see BeltavikServer): search, and the most searched words.
 */
package beltavik.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;

public class Search {

	/** How many of the most searched words the search screen lists. */
	static final int TOP = 10;

	/** select_top_search_keyword.php: uid; the most searched words, most first. */
	public static Map<String, Object> select_top_search_keyword(BeltavikServer.Request r) {
		return BeltavikServer.reply(1, "notification_count", Community.notification_count(r.num("uid")),
				"top_keyword_array", Db.rows("SELECT keyword AS top_keyword FROM searches ORDER BY hits DESC, keyword FETCH FIRST ? ROWS ONLY", TOP));
	}

	/**
	 * search.php: txtsearch (words as typed) and txtcid ("0" or "" for all subcategories, else their
	 * ids each followed by a comma); the questions whose title or text hold every word, newest first.
	 * Each word searched is counted. No match answers success 0, which the screen shows as "no result".
	 */
	public static Map<String, Object> search(BeltavikServer.Request r) {
		StringBuilder sql = new StringBuilder("SELECT q.id AS idea_id, q.title AS idea_title, q.data AS idea_data,"
				+ " q.title_multi_id AS idea_title_multi_user_id, q.data_multi_id AS idea_data_multi_user_id, q.user_id,"
				+ " u.name AS username, u.status AS user_status, u.staff AS kittyparty_staff, q.thumb_width, q.thumb_height,"
				+ " (SELECT COUNT(*) FROM answers a WHERE a.question_id = q.id) AS total_answer,"
				+ " (SELECT COUNT(*) FROM answers a WHERE a.question_id = q.id AND a.photo <> '')"
				+ " + (SELECT COUNT(*) FROM replies p WHERE p.question_id = q.id AND p.photo <> '') AS total_image,"
				+ " (SELECT COUNT(*) FROM likes l WHERE l.kind = ? AND l.item_id = q.id) AS idfav, q.photo, u.photo AS user_photo, q.created"
				+ " FROM questions q JOIN users u ON u.id = q.user_id WHERE 1 = 1");
		List<Object> args = new ArrayList<Object>();
		args.add("question");
		Set<String> words = new LinkedHashSet<String>();
		Collections.addAll(words, r.str("txtsearch").toLowerCase(Locale.ROOT).split("\\s+"));
		words.remove("");
		for (String word : words) {
			Db.update("MERGE INTO searches (keyword, hits) KEY (keyword) VALUES (?, COALESCE((SELECT hits FROM searches WHERE keyword = ?), 0) + 1)", word, word);
			// Texts are stored Java-escaped, as the app sends them.
			String stored = StringEscapeUtils.escapeJava(word).toLowerCase(Locale.ROOT);
			sql.append(" AND (LOCATE(?, LOWER(q.title)) > 0 OR LOCATE(?, LOWER(q.data)) > 0)");
			args.add(stored);
			args.add(stored);
		}
		List<String> subcategories = new ArrayList<String>();
		for (String id : r.str("txtcid").split(",")) {
			if (!id.trim().isEmpty()) {
				subcategories.add(id.trim());
			}
		}
		if (!subcategories.isEmpty() && !subcategories.contains("0")) {
			sql.append(" AND q.subcat_id IN (").append(String.join(", ", Collections.nCopies(subcategories.size(), "?"))).append(")");
			args.addAll(subcategories);
		}
		List<Map<String, Object>> found = Db.rows(sql.append(" ORDER BY q.created DESC, q.id DESC").toString(), args.toArray());
		for (Map<String, Object> q : found) {
			int user_id = (Integer) q.get("user_id");
			Object created = q.remove("created");
			q.put("userimage", Community.url(r, q.remove("user_photo")));
			q.put("thumbnail_image", Community.thumb_url(r, q.get("photo")));
			q.put("ideaimage", Community.url(r, q.remove("photo")));
			q.put("idea_date_time", Community.date(created));
			q.put("question_date_time", Community.ago(created));
			q.put("budges_flag", Community.badge(user_id, "answers"));
			q.put("budges_question_flag", Community.badge(user_id, "questions"));
			q.put("budges_follower_flag", Community.badge(user_id, "followers"));
			// The search sends no user, so whether the searcher liked a question isn't known here.
			q.put("ufav", "0");
		}
		return BeltavikServer.reply(found.isEmpty() ? 0 : 1, "searchdata", found);
	}
}
