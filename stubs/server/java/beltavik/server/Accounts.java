/*
 * Part of the replacement server (see BeltavikServer): accounts.
 */
package beltavik.server;

import java.util.Map;

public class Accounts {

	/** login.php: email and password; answers the user's id. */
	public static Map<String, Object> login(BeltavikServer.Request r) {
		Map<String, Object> user = Db.row("SELECT id FROM users WHERE LOWER(email) = LOWER(?) AND password = ?", r.str("email"), r.str("password"));
		if (user == null) {
			return BeltavikServer.reply(0, "message", "Wrong email or password");
		}
		return BeltavikServer.reply(1, "message", "Logged in", "user_id", user.get("id"));
	}

	/** signup.php: name (Java-escaped), email and password; answers the new user's id. */
	public static Map<String, Object> signup(BeltavikServer.Request r) {
		if (r.str("name").isEmpty() || r.str("email").isEmpty() || r.str("password").length() < 5) {
			return BeltavikServer.reply(0, "message", "Name, email and a password of at least 5 characters are needed");
		}
		if (Db.count("SELECT COUNT(*) FROM users WHERE LOWER(email) = LOWER(?)", r.str("email")) > 0) {
			return BeltavikServer.reply(0, "message", "This email is already registered");
		}
		int id = Db.update("INSERT INTO users (name, email, password) VALUES (?, ?, ?)", r.str("name"), r.str("email"), r.str("password"));
		return BeltavikServer.reply(1, "message", "Signed up", "user_id", id);
	}
}
