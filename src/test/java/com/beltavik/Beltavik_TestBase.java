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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import beltavik.server.Db;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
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

	/** Taps the screen's attach button and picks a 40x30 photo from the gallery. */
	protected static void pick_photo(Activity a, int attach) throws IOException {
		pick(a, attach, photo(new File(context().getCacheDir(), "picked.jpg")));
	}

	/** Puts a 40x30 photo in the gallery and answers the screen's pick with it. */
	protected static void picked(Activity a) throws IOException {
		picked(a, photo(new File(context().getCacheDir(), "picked.jpg")));
	}

	/** Puts the file in the gallery and answers the screen's pick with it. */
	static void picked(Activity a, File photo) {
		in_gallery(photo);
		Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** Makes the file the gallery's one image. */
	static void in_gallery(File photo) {
		Gallery.path = photo.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Writes a 40x30 photo to the file and returns it. */
	static File photo(File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Taps the link over the first place word shows in the view's text. */
	protected static void tap(TextView view, String word) {
		Spanned s = (Spanned) view.getText();
		int at = s.toString().indexOf(word);
		s.getSpans(at, at + word.length(), ClickableSpan.class)[0].onClick(view);
	}

	/** Picks the file from the gallery through the screen's attach button. */
	protected static void pick(Activity a, int attach, File photo) {
		a.findViewById(attach).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_gallary).performClick();
		picked(a, photo);
	}

	/** A file of 5 MB, the size the post screens refuse. */
	protected static File big() throws IOException {
		File photo = new File(context().getCacheDir(), "big.jpg");
		try (RandomAccessFile f = new RandomAccessFile(photo, "rw")) {
			f.setLength(5 << 20);
		}
		return photo;
	}

	/** A 40x30 photo whose EXIF says to turn it 90 degrees, as phones store upright shots. */
	protected static File turned() throws IOException {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		byte[] b = jpeg.toByteArray();
		// An APP1 Exif segment holding one tag, orientation (0x0112) = 6, put after the JFIF one.
		byte[] exif = { (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0 };
		int at = b[3] == (byte) 0xE0 ? 4 + ((b[4] & 0xFF) << 8 | b[5] & 0xFF) : 2;
		File photo = new File(context().getCacheDir(), "turned.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(b, 0, at);
			out.write(exif);
			out.write(b, at, b.length - at);
		}
		return photo;
	}

	/** Taps the screen's attach button, takes a photo and writes a 40x30 one where the camera was told to. */
	protected static void snap(Activity a, int attach) throws IOException {
		a.findViewById(attach).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
		Intent capture = shadowOf(a).peekNextStartedActivityForResult().intent;
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		in_gallery(photo(photo));
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
	}
}
