package com.beltavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;

import beltavik.server.Db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * What the app's tests share: a fresh server database before each test, users made as sign-up
 * makes them, signing in as the login screen does, waiting for the server's replies, picking a
 * mention and a gallery photo.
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

	/** The gallery's media provider (the host's part): one image, its file, orientation 0. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			Map<String, Object> image = Map.of(MediaStore.Images.Media.DATA, path, MediaStore.Images.Media._ID, 1, MediaStore.Images.Media.ORIENTATION, 0);
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(Arrays.stream(projection).map(image::get).toArray());
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Types text ending in "@..." and taps the one suggestion. Robolectric reports the window as
	 * gone, so the list the view would show once filtered is shown here.
	 */
	protected static void mention(AutoCompleteTextView field, String text) {
		field.requestFocus();
		field.append(text);
		wait_for(() -> field.getAdapter().getCount() == 1);
		field.showDropDown();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
	}

	/** Taps the screen's attach button and picks a photo from the gallery. */
	protected static void pick_photo(Activity a, int attach) throws IOException {
		a.findViewById(attach).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_gallary).performClick();
		picked(a);
	}

	/** Puts a 40x30 photo in the gallery and answers the screen's pick with it. */
	protected static void picked(Activity a) throws IOException {
		File photo = new File(context().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = photo.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}
}
