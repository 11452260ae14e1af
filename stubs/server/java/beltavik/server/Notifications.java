/*
 * Part of the replacement server (see BeltavikServer): notifications.
 */
package beltavik.server;

import java.util.Map;

public class Notifications {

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
}
