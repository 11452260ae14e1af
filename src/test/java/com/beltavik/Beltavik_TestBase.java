package com.beltavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import beltavik.server.Db;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: a fresh server database before each test, users made as sign-up
 * makes them, signing in as the login screen does, and waiting for the server's replies.
 */
@RunWith(Beltavik_TestRunner.class)
public abstract class Beltavik_TestBase {

	@Before
	public void fresh_server() {
		Db.reset();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A registered user; returns the id. */
	protected static int user(String name, String email, String password) {
		return Db.update("INSERT INTO users (name, email, password) VALUES (?, ?, ?)", name, email, password);
	}

	/** Stores the user in the "user" preferences as the login screen does. */
	protected static void sign_in(int id, String email, String password) {
		context().getSharedPreferences("user", 0).edit().putString("USER_ID", String.valueOf(id))
				.putString("USER_EMAIL", email).putString("user_password", password).commit();
	}

	/** Runs the main looper until the condition holds (the app's replies arrive through it). */
	protected static void wait_for(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The screen the activity started last, or null. */
	protected static Intent started(Activity a) {
		return shadowOf(a).peekNextStartedActivity();
	}
}
