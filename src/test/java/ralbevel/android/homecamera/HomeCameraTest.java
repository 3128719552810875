/*
 * Checks the HomeCamera form: its field defaults and its permission request. Connecting must pass
 * the typed values to CameraViewer and keep them in SharedPreferences for the next launch, and
 * Button04 must open Help.
 */
package ralbevel.android.homecamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeCameraTest {
	/**
	 * The order matches the keys IPADDRESS, PORT, USER and PWD used below.
	 */
	private static final int[] FIELDS = { R.id.EditText01, R.id.EditText02, R.id.EditText03, R.id.EditText04 };

	/**
	 * Returns the current text of each field, in FIELDS order.
	 */
	private static String[] shown(HomeCamera form) {
		String[] values = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			values[i] = ((EditText) form.findViewById(FIELDS[i])).getText().toString();
		}
		return values;
	}

	@Test
	public void formShowsDefaultsThenSavesWhatIsTypedForTheViewer() {
		HomeCamera form = Robolectric.buildActivity(HomeCamera.class).setup().get();
		// The form asks for storage permission on start when it is not yet granted.
		assertArrayEquals(new String[] { "http://192.168.1.29", "81", "admin", "" }, shown(form));
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(form).getLastRequestedPermission().requestedPermissions);

		String[] typed = { "127.0.0.1", "8081", "guest", "secret" };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) form.findViewById(FIELDS[i])).setText(typed[i]);
		}
		form.findViewById(R.id.Button01).performClick();

		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(CameraViewer.class.getName(), intent.getComponent().getClassName());
		SharedPreferences settings = form.getSharedPreferences(HomeCamera.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		// Each value must arrive under the same key, both as an intent extra and in the
		// preferences file.
		String[] keys = { "IPADDRESS", "PORT", "USER", "PWD" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(typed[i], intent.getStringExtra(keys[i]));
			assertEquals(typed[i], settings.getString(keys[i], null));
		}
		// A new form must come up showing what was typed, read back from the preferences.
		assertArrayEquals(typed, shown(Robolectric.buildActivity(HomeCamera.class).setup().get()));
	}

	@Test
	public void helpShowsHowToUseTheApp() {
		Help help = Robolectric.buildActivity(Help.class, AppSteps.press(R.id.Button04)).setup().get();
		// Help's content is a scroll view whose first child holds the how_to_use text.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getString(R.string.how_to_use), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void permissionIsNotAskedOnceGranted() {
		// With the permission granted up front, the form must not ask again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		HomeCamera form = Robolectric.buildActivity(HomeCamera.class).setup().get();
		assertNull(shadowOf(form).getLastRequestedPermission());
	}
}
