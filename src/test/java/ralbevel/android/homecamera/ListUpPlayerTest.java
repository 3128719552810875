/*
 * Writes recordings as frame001.jpg, frame002.jpg and so on in numbered folders under HomeCamera.
 * It checks that ListUp lists only the folders, with their frame counts, and opens Player for a
 * tapped row. It also checks that Player steps, plays forwards and backwards, and closes its
 * files. Graphics run in native mode so the player's drawing can be read back as pixels.
 */
package ralbevel.android.homecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralbevel.android.homecamera.AppSteps.press;
import static ralbevel.android.homecamera.AppSteps.writeJpeg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListUpPlayerTest {
	/**
	 * The colours of frame001, frame002 and frame003 in folder 1000, so a drawn pixel tells which
	 * frame is shown.
	 */
	private static final int[] COLOURS = { Color.BLUE, Color.GREEN, Color.WHITE };
	private File mHome;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mHome = new File(Environment.getExternalStorageDirectory(), "HomeCamera");
	}

	/* recordings as the recorder writes them, and a snapshot beside them */
	private void record() throws Exception {
		for (int i = 0; i < 3; i++) {
			writeJpeg(new File(mHome, "1000/frame" + String.format("%03d", i + 1) + ".jpg"), 320, 240, COLOURS[i]);
		}
		writeJpeg(new File(mHome, "2000/frame001.jpg"), 320, 240, Color.BLUE);
		// A snapshot file beside the folders, which the list must skip.
		writeJpeg(new File(mHome, "3000.jpg"), 320, 240, Color.BLUE);
	}

	private ListUp list() {
		Intent intent = press(R.id.Button02);
		return Robolectric.buildActivity(ListUp.class, intent).setup().get();
	}

	@Test
	public void recordingsAreListedAndATapPlaysOne() throws Exception {
		record();
		ListUp listUp = list();
		ListView listView = listUp.findViewById(R.id.ListView01);
		// Expects two rows, for folders 1000 and 2000 but not 3000.jpg; row 0 is 1000 with 3
		// frames, and row 1 has 1 frame.
		assertEquals(2, listView.getAdapter().getCount());
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("1000", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(listUp.getString(R.string.Number_frames, 3), ((TextView) row.findViewById(R.id.comment)).getText().toString());
		row = listView.getAdapter().getView(1, null, listView);
		assertEquals(listUp.getString(R.string.Number_frames, 1), ((TextView) row.findViewById(R.id.comment)).getText().toString());

		// Tapping row 1 must start Player with 2000 as DIRECTORYNAME.
		listView.performItemClick(null, 1, 1);
		Intent intent = shadowOf(listUp).getNextStartedActivity();
		assertEquals(Player.class.getName(), intent.getComponent().getClassName());
		assertEquals("2000", intent.getStringExtra("DIRECTORYNAME"));
	}

	@Test
	public void noRecordingsOrNoStorageSaySo() throws Exception {
		writeJpeg(new File(mHome, "3000.jpg"), 320, 240, Color.BLUE);
		ListUp listUp = list();
		assertEquals(0, ((ListView) listUp.findViewById(R.id.ListView01)).getAdapter().getCount());
		assertEquals(listUp.getString(R.string.data_info), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, Button02 starts nothing and shows the SdCardInfo toast instead.
		assertNull(press(R.id.Button02));
		assertEquals(listUp.getString(R.string.SdCardInfo), ShadowToast.getTextOfLatestToast());
	}

	/* draws the player's view; the frame's colour in the middle, its number in red at the top left */
	private static void assertFrame(View view, int colour) {
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The middle pixel must be within 30 of the colour on each channel, since JPEG does not
		// keep colours exact.
		int middle = bitmap.getPixel(160, 180);
		assertTrue(Math.abs(Color.red(middle) - Color.red(colour)) < 30 && Math.abs(Color.green(middle) - Color.green(colour)) < 30
				&& Math.abs(Color.blue(middle) - Color.blue(colour)) < 30);
		boolean number = false;
		// Some pixel in the 40 by 30 top-left corner must be strongly red: red above 200, green
		// and blue below 80.
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				int pixel = bitmap.getPixel(x, y);
				number |= Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
			}
		}
		assertTrue(number);
	}

	@Test
	public void playerPlaysStepsAndReverses() throws Exception {
		record();
		ListUp listUp = list();
		((ListView) listUp.findViewById(R.id.ListView01)).performItemClick(null, 0, 0);
		Player player = Robolectric.buildActivity(Player.class, shadowOf(listUp).getNextStartedActivity()).setup().get();
		ViewGroup frame = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		View screen = frame.getChildAt(0);

		// Each draw moves playback on by one frame and holds on the last: frames 1, 2, 3, then 3
		// again.
		assertFrame(screen, COLOURS[0]);
		assertFrame(screen, COLOURS[1]);
		assertFrame(screen, COLOURS[2]);
		assertFrame(screen, COLOURS[2]);

		// Button02 steps back one frame; two Button05 taps then show frame 3, the last.
		frame.findViewById(R.id.Button02).performClick();
		assertFrame(screen, COLOURS[1]);
		frame.findViewById(R.id.Button05).performClick();
		frame.findViewById(R.id.Button05).performClick();
		assertFrame(screen, COLOURS[2]);

		// Button01 plays backwards, drawing 3, 2, 1 and holding on 1; Button02 at frame 1 leaves
		// it there.
		frame.findViewById(R.id.Button01).performClick();
		assertFrame(screen, COLOURS[2]);
		assertFrame(screen, COLOURS[1]);
		assertFrame(screen, COLOURS[0]);
		assertFrame(screen, COLOURS[0]);
		frame.findViewById(R.id.Button02).performClick();
		assertFrame(screen, COLOURS[0]);
		// Player must have closed every frame file it opened.
		assertEquals(0, openFrames());
	}

	/* the frame files that the process still holds open */
	private int openFrames() throws Exception {
		// Counts this process's open descriptors whose resolved path lies under HomeCamera;
		// /proc/self/fd exists on Linux.
		int open = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			open += fd.getCanonicalPath().startsWith(mHome.getCanonicalPath()) ? 1 : 0;
		}
		return open;
	}
}
