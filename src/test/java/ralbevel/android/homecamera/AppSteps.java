package ralbevel.android.homecamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/* Steps that the tests share: the form's buttons, waiting on the app's threads, pictures on storage */
class AppSteps {
	/* HomeCamera as launched with storage permitted, the button pressed; the intent it fires */
	static Intent press(int buttonId) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		HomeCamera form = Robolectric.buildActivity(HomeCamera.class).setup().get();
		form.findViewById(buttonId).performClick();
		return shadowOf(form).getNextStartedActivity();
	}

	/* runs the main looper until the condition holds */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/* a plain JPEG of one colour */
	static void writeJpeg(File file, int width, int height, int colour) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}
}
