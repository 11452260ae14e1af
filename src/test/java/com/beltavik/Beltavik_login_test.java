/*
 * Robolectric tests of the login screen's sign-in and sign-up forms, checked through the toast
 * they show, the "user" shared preferences and the users table. Each test gets a freshly built
 * login screen, and type fills its fields by view id. The last test calls
 * Beltavik_Query.performQuery directly to check what a request that gets no reply returns.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import beltavik.server.Db;

import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Logging in and signing up. */
public class Beltavik_login_test extends Beltavik_TestBase {

	/**
	 * JUnit makes a new instance for each test, so every test starts with its own screen, and
	 * reassigning it redirects type.
	 */
	Beltavik_login_activity login = Robolectric.buildActivity(Beltavik_login_activity.class).setup().get();

	void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	String toast() {
		// Returns null while no toast has been shown, so wait_for can poll it.
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	String stored_user() {
		// Mode 0 is MODE_PRIVATE, and null means no user is stored.
		return context().getSharedPreferences("user", 0).getString("USER_ID", null);
	}

	@Test
	public void registered_user_logs_in_and_home_opens() {
		int id = user("Ann", "ann@example.org", "secret");
		type(R.id.login_email, "ann@example.org");
		type(R.id.login_password, "secret");
		login.findViewById(R.id.login_button).performClick();
		// A login that works finishes this screen, stores the id and password and starts Home.
		wait_for(() -> login.isFinishing());
		assertEquals(String.valueOf(id), stored_user());
		assertEquals("secret", context().getSharedPreferences("user", 0).getString("user_password", null));
		assertEquals(Beltavik_Home.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void a_password_in_another_script_logs_in() {
		// A Cyrillic password has to match after being sent and checked.
		int id = user("Ann", "ann@example.org", "пароль");
		type(R.id.login_email, "ann@example.org");
		type(R.id.login_password, "пароль");
		login.findViewById(R.id.login_button).performClick();
		wait_for(() -> login.isFinishing());
		assertEquals(String.valueOf(id), stored_user());
	}

	@Test
	public void wrong_password_shows_the_error_and_stays() {
		user("Ann", "ann@example.org", "secret");
		type(R.id.login_email, "ann@example.org");
		type(R.id.login_password, "wrong1");
		login.findViewById(R.id.login_button).performClick();
		wait_for(() -> toast() != null);
		assertEquals("Wrong email or password", toast());
		// A failed login keeps the screen open and stores no user.
		assertFalse(login.isFinishing());
		assertNull(stored_user());
	}

	@Test
	public void sign_up_creates_the_account_and_it_logs_in_again() {
		type(R.id.signup_name, "Zoë");
		type(R.id.signup_email, "zoe@example.org");
		type(R.id.signup_password, "hunter2");
		login.findViewById(R.id.signup_button).performClick();
		wait_for(() -> login.isFinishing());
		assertEquals(Beltavik_Home.class.getName(), started(login).getComponent().getClassName());
		assertEquals("Zo\\u00EB", Db.row("SELECT name FROM users WHERE id = ?", Integer.valueOf(stored_user())).get("name"));

		// Assigns login as well, so type fills the new screen, while again stays effectively final
		// for the lambda.
		Beltavik_login_activity again = login = Robolectric.buildActivity(Beltavik_login_activity.class).setup().get();
		type(R.id.login_email, "zoe@example.org");
		type(R.id.login_password, "hunter2");
		again.findViewById(R.id.login_button).performClick();
		wait_for(() -> again.isFinishing());
	}

	@Test
	public void an_empty_field_shows_the_message_and_sends_nothing() {
		// The name field is left empty, so the message appears at once and no users row is
		// created.
		type(R.id.signup_email, "zoe@example.org");
		type(R.id.signup_password, "hunter2");
		login.findViewById(R.id.signup_button).performClick();
		assertEquals(login.getString(R.string.all_fields_correctly_toast), toast());
		assertTrue(Db.rows("SELECT id FROM users").isEmpty());
		assertFalse(login.isFinishing());
	}

	@Test
	public void a_request_that_gets_no_answer_returns_nothing_not_the_last_reply() {
		user("Ann", "ann@example.org", "secret");
		List<NameValuePair> form = List.of(new BasicNameValuePair("email", "ann@example.org"), new BasicNameValuePair("password", "secret"));
		// A real login request's reply contains "success".
		assertTrue(Beltavik_Query.performQuery(Beltavik_QueryMethod.Post, Beltavik_QBQueries.LOGIN, form).contains("success"));
		// Port 1 on localhost is a target from which the test expects no reply, and the result
		// must be empty instead of the previous call's reply.
		assertEquals("", Beltavik_Query.performQuery(Beltavik_QueryMethod.Post, "http://localhost:1/login.php", form));
	}
}
