/*
 * Part of the replacement server (see BeltavikServer): what many scripts share: photo URLs and
 * uploads, the badge rule, notifications and their unseen count, dates.
 */
package beltavik.server;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Community {

	/** A badge is earned at this many answers, questions or followers. */
	static final int BADGE_AT = 3;

	/** The badge kinds; a badge notification's item_id is the kind's place here, from 1. */
	static final List<String> BADGES = List.of("answers", "questions", "followers");

	/** Thumbnails fit in a square of this many pixels. */
	static final int THUMB = 200;

	/** The URL of an uploaded photo; with no photo, the uploads folder itself (ends in "/"). */
	public static String url(BeltavikServer.Request r, Object photo) {
		return r.base + "uploads/" + (photo == null ? "" : photo);
	}

	/** The URL of a photo's thumbnail, or the uploads folder when there is no photo. */
	public static String thumb_url(BeltavikServer.Request r, Object photo) {
		return r.base + "uploads/" + (photo == null || "".equals(photo) ? "" : "thumb_" + photo);
	}

	/**
	 * Stores the multipart "uploaded_file" as the photo of row "id" of table (questions, answers,
	 * replies or users) with its size, and a thumbnail beside it. Returns false when nothing came.
	 */
	public static boolean upload(BeltavikServer.Request r, String table, String id_param) {
		byte[] file = r.file("uploaded_file");
		int id = r.num(id_param);
		if (file == null || file.length == 0 || id == 0) {
			return false;
		}
		String name = table + "_" + id + "_" + System.nanoTime() + ".jpg";
		BeltavikServer.uploads.put(name, file);
		int width = r.num("width"), height = r.num("height"), thumb_width = width, thumb_height = height;
		byte[] thumb = file;
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
			if (image != null) {
				width = image.getWidth();
				height = image.getHeight();
				double scale = Math.min(1.0, (double) THUMB / Math.max(width, height));
				thumb_width = Math.max(1, (int) (width * scale));
				thumb_height = Math.max(1, (int) (height * scale));
				BufferedImage small = new BufferedImage(thumb_width, thumb_height, BufferedImage.TYPE_INT_RGB);
				small.getGraphics().drawImage(image.getScaledInstance(thumb_width, thumb_height, Image.SCALE_SMOOTH), 0, 0, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(small, "jpg", out);
				thumb = out.toByteArray();
			}
		} catch (IOException e) {
			// Not an image this JVM can read: the thumbnail is the photo itself.
		}
		BeltavikServer.uploads.put("thumb_" + name, thumb);
		if (table.equals("users")) {
			Db.update("UPDATE users SET photo = ? WHERE id = ?", name, id);
		} else {
			Db.update("UPDATE " + table + " SET photo = ?, width = ?, height = ?, thumb_width = ?, thumb_height = ? WHERE id = ?",
					name, width, height, thumb_width, thumb_height, id);
		}
		return true;
	}

	/** "1" when the user has earned the badge of that kind ("answers", "questions" or "followers"). */
	public static String badge(int user_id, String kind) {
		return earned(user_id, kind) == null ? "0" : "1";
	}

	/** When the user earned the badge of that kind (the row that reached BADGE_AT), or null. */
	public static Timestamp earned(int user_id, String kind) {
		String sql = kind.equals("answers") ? "SELECT created FROM answers WHERE user_id = ?"
				: kind.equals("questions") ? "SELECT created FROM questions WHERE user_id = ?"
				: "SELECT created FROM follows WHERE user_id = ?";
		Map<String, Object> row = Db.row(sql + " ORDER BY created OFFSET ? ROWS FETCH NEXT 1 ROWS ONLY", user_id, BADGE_AT - 1);
		return row == null ? null : (Timestamp) row.get("created");
	}

	/** The users whose posts (questions, answers, replies) got the most likes between the two times, most first: user_id, likes. */
	public static List<Map<String, Object>> leaders(Object starts, Object ends) {
		return Db.rows("SELECT owner_id AS user_id, COUNT(*) AS likes FROM likes WHERE created >= ? AND created < ? GROUP BY owner_id ORDER BY likes DESC, MIN(created)",
				starts, ends);
	}

	/** The contests that have begun whose leader is the user, newest first: a contest's winner is its leader. */
	public static List<Map<String, Object>> wins(int user_id) {
		List<Map<String, Object>> won = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> contest : Db.rows("SELECT * FROM contests WHERE starts <= CURRENT_TIMESTAMP ORDER BY starts DESC")) {
			List<Map<String, Object>> leaders = leaders(contest.get("starts"), contest.get("ends"));
			if (!leaders.isEmpty() && ((Number) leaders.get(0).get("user_id")).intValue() == user_id) {
				won.add(contest);
			}
		}
		return won;
	}

	/** Records an event for the user it concerns; nobody is told of what they did themselves. */
	public static void notify(int user_id, int flag, int actor_id, int question_id, int answer_id, int item_id) {
		if (user_id != actor_id) {
			Db.update("INSERT INTO notifications (user_id, flag, actor_id, question_id, answer_id, item_id) VALUES (?, ?, ?, ?, ?, ?)",
					user_id, flag, actor_id, question_id, answer_id, item_id);
		}
	}

	/** Called where a post or follow of that kind is stored: tells the user once of the badge it earned them (flag 8). */
	public static void notify_badge(int user_id, String kind) {
		int item = BADGES.indexOf(kind) + 1;
		if (earned(user_id, kind) != null && Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ? AND flag = 8 AND item_id = ?", user_id, item) == 0) {
			notify(user_id, 8, 0, 0, 0, item);
		}
	}

	/** Tells the winner (the leader) of each contest that has ended of the win, once (flag 5, item_id the contest). */
	public static void notify_wins() {
		for (Map<String, Object> contest : Db.rows("SELECT * FROM contests WHERE ends <= CURRENT_TIMESTAMP AND id NOT IN (SELECT item_id FROM notifications WHERE flag = 5)")) {
			List<Map<String, Object>> leaders = leaders(contest.get("starts"), contest.get("ends"));
			if (!leaders.isEmpty()) {
				notify(((Number) leaders.get(0).get("user_id")).intValue(), 5, 0, 0, 0, (Integer) contest.get("id"));
			}
		}
	}

	/** How many of the user's notifications are unseen, as the badge on every screen shows it. */
	public static String notification_count(int user_id) {
		return String.valueOf(Db.count("SELECT COUNT(*) FROM notifications WHERE user_id = ? AND seen = 0", user_id));
	}

	public static String date(Object t) {
		return new SimpleDateFormat("dd MMM yyyy").format((Timestamp) t);
	}

	/** "just now", "5 minutes ago", "3 hours ago", "2 days ago". */
	public static String ago(Object t) {
		long minutes = (System.currentTimeMillis() - ((Timestamp) t).getTime()) / 60000;
		if (minutes < 1) {
			return "just now";
		}
		if (minutes < 60) {
			return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + (hours == 1 ? " hour ago" : " hours ago");
		}
		long days = hours / 24;
		return days + (days == 1 ? " day ago" : " days ago");
	}
}
