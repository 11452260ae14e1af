/*
 * Part of the replacement server (see BeltavikServer): the settings screens' scripts.
 */
package beltavik.server;

import java.util.List;
import java.util.Map;

public class Settings {

	/** getuser.php: uid; the user's name and email, and the badge count. */
	public static Map<String, Object> getuser(BeltavikServer.Request r) {
		List<Map<String, Object>> user = Db.rows("SELECT name AS uname, email AS user_email FROM users WHERE id = ?", r.num("uid"));
		return BeltavikServer.reply(user.isEmpty() ? 0 : 1, "notification_count", Community.notification_count(r.num("uid")), "user", user);
	}

	/** contact_us.php: contact_user_name, contact_email, contact_subject, contact_tell_us; stores the message. */
	public static Map<String, Object> contact_us(BeltavikServer.Request r) {
		Db.update("INSERT INTO contact_messages (name, email, subject, message) VALUES (?, ?, ?, ?)",
				r.str("contact_user_name"), r.str("contact_email"), r.str("contact_subject"), r.str("contact_tell_us"));
		return BeltavikServer.reply(1);
	}

	/** about_us.php: the about text. */
	public static Map<String, Object> about_us(BeltavikServer.Request r) {
		return BeltavikServer.reply(1, "about_us", Db.rows("SELECT id AS about_id, text AS about FROM about ORDER BY id"));
	}

	/** updateuser_password.php: uid, user_password (the new one). */
	public static Map<String, Object> updateuser_password(BeltavikServer.Request r) {
		if (r.str("user_password").length() < 5) {
			return BeltavikServer.reply(0, "error", "The password must have at least 5 characters");
		}
		if (Db.update("UPDATE users SET password = ? WHERE id = ?", r.str("user_password"), r.num("uid")) == 0) {
			return BeltavikServer.reply(0, "error", "No such user");
		}
		return BeltavikServer.reply(1);
	}

	/** update_email.php: uid, txtEmail (the new one); refused when another user has it. */
	public static Map<String, Object> update_email(BeltavikServer.Request r) {
		String email = r.str("txtEmail");
		if (Db.count("SELECT COUNT(*) FROM users WHERE LOWER(email) = LOWER(?) AND id <> ?", email, r.num("uid")) > 0
				|| Db.update("UPDATE users SET email = ? WHERE id = ?", email, r.num("uid")) == 0) {
			return BeltavikServer.reply(0);
		}
		return BeltavikServer.reply(1, "user_email", email);
	}

	/** notification_on_off.php: u_id; turns the user's push notifications off when on, on when off. */
	public static Map<String, Object> notification_on_off(BeltavikServer.Request r) {
		return BeltavikServer.reply(Db.update("UPDATE users SET noti_on = 1 - noti_on WHERE id = ?", r.num("u_id")) > 0 ? 1 : 0);
	}
}
