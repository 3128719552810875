/*
 * Checks the snapshot grid OverlapView and its viewer OverlapImageView: which files the grid
 * shows, deleting one after a long press, and moving between photos. The viewer's buttons hide
 * after a delay and come back on a touch. Each snapshot's name is its width, so a test tells which
 * photo is shown from the bitmap's width.
 */
package ralbevel.android.homecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static ralbevel.android.homecamera.AppSteps.press;
import static ralbevel.android.homecamera.AppSteps.waitFor;
import static ralbevel.android.homecamera.AppSteps.writeJpeg;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OverlapViewTest {
	private File mHome;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mHome = new File(Environment.getExternalStorageDirectory(), "HomeCamera");
	}

	/* snapshots as the app writes them, each as wide as its name says, and a recording beside them */
	private OverlapView grid() throws Exception {
		// Writes 40.jpg, 80.jpg and 120.jpg, each 30 high, plus a recording folder 5000 that the
		// grid must leave out; Button03 opens the grid.
		for (int width = 40; width <= 120; width += 40) {
			writeJpeg(new File(mHome, width + ".jpg"), width, 30, Color.RED);
		}
		writeJpeg(new File(mHome, "5000/frame001.jpg"), 320, 240, Color.BLUE);
		return Robolectric.buildActivity(OverlapView.class, press(R.id.Button03)).setup().get();
	}

	private static int shownWidth(OverlapImageView viewer) {
		ImageView image = viewer.findViewById(R.id.ImageView01);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	/**
	 * For example, "80.jpg" gives 80.
	 */
	private static int widthOf(String name) {
		return Integer.parseInt(name.replace(".jpg", ""));
	}

	@Test
	public void gridShowsTheSnapshotsAndDeletesOne() throws Exception {
		OverlapView overlap = grid();
		GridView gridView = overlap.findViewById(R.id.gridView1);
		// Three cells, because folder 5000 is not a snapshot.
		assertEquals(3, gridView.getAdapter().getCount());
		assertNotNull(((ImageView) gridView.getAdapter().getView(0, null, gridView)).getDrawable());

		gridView.getOnItemLongClickListener().onItemLongClick(gridView, null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, gridView.getAdapter().getCount());
		// The grid is down to 2 cells, and the folder still holds two JPEGs and folder 5000, so
		// only one file was deleted.
		assertEquals(3, mHome.list().length);
	}

	@Test
	public void noSnapshotFolderSaysSo() throws Exception {
		// No files are written here, so the HomeCamera folder is absent and the grid says there is
		// no data.
		OverlapView overlap = Robolectric.buildActivity(OverlapView.class, press(R.id.Button03)).setup().get();
		assertEquals(overlap.getString(R.string.data_info), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewerMovesThroughThePhotosAndHidesItsButtons() throws Exception {
		OverlapView overlap = grid();
		GridView gridView = overlap.findViewById(R.id.gridView1);
		gridView.performItemClick(null, 0, 0);
		Intent intent = shadowOf(overlap).getNextStartedActivity();
		// The viewer gets every name, comma-joined, as ALLNAME, and starts at the tapped one.
		String[] names = intent.getStringExtra("ALLNAME").split(",");
		OverlapImageView viewer = Robolectric.buildActivity(OverlapImageView.class, intent).setup().get();
		View previous = viewer.findViewById(R.id.Button01);
		View next = viewer.findViewById(R.id.Button02);
		assertEquals(widthOf(names[0]), shownWidth(viewer));
		// On the first photo only the next button shows; on the last, only previous.
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		next.performClick();
		assertEquals(widthOf(names[1]), shownWidth(viewer));
		assertEquals(View.VISIBLE, previous.getVisibility());
		next.performClick();
		assertEquals(widthOf(names[2]), shownWidth(viewer));
		assertEquals(View.INVISIBLE, next.getVisibility());
		previous.performClick();
		assertEquals(widthOf(names[1]), shownWidth(viewer));

		// Both buttons must hide on their own, no sooner than 2.5 s after the last tap; waitFor
		// allows 10 s.
		long start = System.currentTimeMillis();
		waitFor(() -> previous.getVisibility() == View.INVISIBLE && next.getVisibility() == View.INVISIBLE);
		assertFalse(System.currentTimeMillis() - start < 2500);

		long now = SystemClock.uptimeMillis();
		// A touch anywhere brings both buttons back.
		viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
	}
}
