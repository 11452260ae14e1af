/*
 * Finds the splash activity through the manifest's launcher intent filter rather than by class,
 * builds it, and advances the main looper by 3000 ms so its delayed start can run. The tests then
 * read which screen was started: login with no stored user, Home after sign_in, and nothing when
 * back is pressed during the wait.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the manifest's launcher opens login, or Home for a stored user, after its delay. */
public class Beltavik_start_test extends Beltavik_TestBase {

	Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.beltavik");
		// Restricting the query to the app's package returns its launcher activities, and the
		// first one is taken, so the test follows whatever the manifest marks as the launcher.
		ResolveInfo launcher = context().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
		ActivityInfo info = launcher.activityInfo;
		Activity splash = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
		// 3000 ms must cover the splash delay; a longer delay would leave no started activity and
		// fail the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return splash;
	}

	@Test
	public void without_a_user_opens_login() throws Exception {
		Activity splash = launch();
		assertEquals(Beltavik_login_activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void with_a_user_opens_home() throws Exception {
		sign_in(user("Ann", "ann@example.org", "secret"), "ann@example.org", "secret");
		Activity splash = launch();
		assertEquals(Beltavik_Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void back_during_the_delay_opens_nothing() {
		Activity splash = Robolectric.buildActivity(Beltavik_splash_activity.class).setup().get();
		// Back is pressed before the looper moves on, so the delayed start must not open any
		// screen afterwards.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
