/*
 * Drives CameraViewer against a NetworkCamera on localhost. Each test fills in the HomeCamera form
 * with the camera's port, taps Button01 and builds the viewer from the intent that tap starts. The
 * camera object keeps the command strings it gets in mCommands and counts open streams in
 * mStreams, and the tests check both. AppSteps.waitFor runs the main looper while the viewer's own
 * threads catch up.
 */
package ralbevel.android.homecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralbevel.android.homecamera.AppSteps.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import netcam.NetworkCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraViewerTest {
	private NetworkCamera mCamera;
	private File mHome;
	private ActivityController<CameraViewer> mController;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mHome = new File(Environment.getExternalStorageDirectory(), "HomeCamera");
		// Port 0 is passed here; the form gets the port read back with getPort.
		mCamera = new NetworkCamera(0, "admin", "secret");
		mCamera.start();
	}

	@After
	public void tearDown() {
		mCamera.stop();
	}

	/* the form filled in with the camera stand-in, Button01, and the viewer that it starts */
	private CameraViewer connect(String pwd) {
		// The user field keeps the form's default; only address, port and password are typed.
		HomeCamera form = Robolectric.buildActivity(HomeCamera.class).setup().get();
		((EditText) form.findViewById(R.id.EditText01)).setText("127.0.0.1");
		((EditText) form.findViewById(R.id.EditText02)).setText(String.valueOf(mCamera.getPort()));
		((EditText) form.findViewById(R.id.EditText04)).setText(pwd);
		form.findViewById(R.id.Button01).performClick();
		Intent intent = shadowOf(form).getNextStartedActivity();
		mController = Robolectric.buildActivity(CameraViewer.class, intent).setup();
		return mController.get();
	}

	private CameraViewer live() throws Exception {
		CameraViewer viewer = connect("secret");
		// The viewer counts as live once the camera has this command; it stays as entry 0, which
		// waitForCommands skips.
		waitFor(() -> mCamera.mCommands.contains("camera_control param=0 value=8"));
		return viewer;
	}

	private static MjpegView picture(CameraViewer viewer) {
		// Goes content, first child, first child, first child, so it follows the viewer's layout
		// nesting.
		ViewGroup frame = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		return (MjpegView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
	}

	private void waitForCommands(String... commands) throws Exception {
		// Checks the given commands in order from index 1 as decoder_control commands, then
		// removes them so the next call starts at index 1 again. With "0", "1" it waits for 3
		// entries and checks entries 1 and 2.
		waitFor(() -> mCamera.mCommands.size() >= commands.length + 1);
		for (int i = 0; i < commands.length; i++) {
			assertEquals("decoder_control command=" + commands[i], mCamera.mCommands.get(i + 1));
		}
		mCamera.mCommands.subList(1, commands.length + 1).clear();
	}

	@Test
	public void liveViewShowsTheCameraFrames() throws Exception {
		CameraViewer viewer = live();
		waitFor(() -> picture(viewer).getbitmap() != null);
		Bitmap frame = picture(viewer).getbitmap();
		assertEquals(NetworkCamera.WIDTH, frame.getWidth());
		assertEquals(NetworkCamera.HEIGHT, frame.getHeight());
		assertNotNull(viewer.findViewById(R.id.Button07));
	}

	@Test
	public void refusedLoginClosesTheViewer() throws Exception {
		CameraViewer viewer = connect("wrong");
		// A refused login must finish the viewer and show the ConnectInfo toast.
		waitFor(() -> viewer.isFinishing());
		waitFor(() -> viewer.getString(R.string.ConnectInfo).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void panAndTiltReachTheCamera() throws Exception {
		CameraViewer viewer = live();
		viewer.findViewById(R.id.Button01).performClick();
		waitForCommands("0", "1");

		Button left = viewer.findViewById(R.id.Button02);
		left.setPressed(true);
		left.performLongClick();
		waitForCommands("4");
		// Held down, the button sends one 4 and no more: after 700 ms only entry 0 is left.
		// Releasing it sends 5.
		Thread.sleep(700);
		assertEquals(1, mCamera.mCommands.size());
		left.setPressed(false);
		waitForCommands("5");

		viewer.findViewById(R.id.Button03).performClick();
		waitForCommands("25");
	}

	@Test
	public void snapshotSavesTheFrame() throws Exception {
		CameraViewer viewer = live();
		waitFor(() -> picture(viewer).getbitmap() != null);
		viewer.findViewById(R.id.Button06).performClick();
		waitFor(() -> viewer.getString(R.string.snapshotSuccess).equals(ShadowToast.getTextOfLatestToast()));

		// Expects one file named by digits and .jpg, at the camera's full size, with its path in
		// the media store insert and the shutter sound played on the viewer's soundpool field.
		File[] files = mHome.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("\\d+\\.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		assertEquals(NetworkCamera.WIDTH, saved.getWidth());
		assertEquals(NetworkCamera.HEIGHT, saved.getHeight());
		assertEquals(files[0].getPath(), shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.DATA));
		SoundPool sounds = ReflectionHelpers.getField(viewer, "soundpool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shutter));
	}

	@Test
	public void snapshotThatCannotBeWrittenOrHasNoStorageSaysSo() throws Exception {
		CameraViewer viewer = live();
		waitFor(() -> picture(viewer).getbitmap() != null);
		// A plain file named HomeCamera takes the place of the folder, so the snapshot cannot be
		// written.
		mHome.createNewFile();
		viewer.findViewById(R.id.Button06).performClick();
		waitFor(() -> viewer.getString(R.string.snapshotFailure).equals(ShadowToast.getTextOfLatestToast()));

		// With storage unmounted, the SdCardInfo toast appears during the click, so no wait is
		// needed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		viewer.findViewById(R.id.Button06).performClick();
		assertEquals(viewer.getString(R.string.SdCardInfo), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordSavesEachFrameUntilTappedAgainOrTheCameraGoes() throws Exception {
		CameraViewer viewer = live();
		Button record = viewer.findViewById(R.id.Button07);
		record.performClick();
		assertEquals(viewer.getString(R.string.start), ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, record.getCurrentTextColor());
		// Waits for one recording folder holding at least frame002.jpg.
		waitFor(() -> mHome.listFiles() != null && mHome.listFiles().length == 1
				&& new File(mHome.listFiles()[0], "frame002.jpg").exists());
		record.performClick();
		waitFor(() -> viewer.getString(R.string.ended).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Color.BLACK, record.getCurrentTextColor());

		File recording = mHome.listFiles()[0];
		Thread.sleep(500);
		// Each number from 1 to the count must exist and decode at the camera's width, so the
		// frames are numbered without gaps.
		int frames = recording.list().length;
		for (int i = 1; i <= frames; i++) {
			Bitmap frame = BitmapFactory.decodeFile(new File(recording, String.format("frame%03d.jpg", i)).getPath());
			assertEquals(NetworkCamera.WIDTH, frame.getWidth());
		}

		record.performClick();
		assertEquals(Color.RED, record.getCurrentTextColor());
		// Stopping the camera ends the stream mid-recording; that alone must reset the button and
		// show the ended toast, with no tap.
		mCamera.stop();
		waitFor(() -> record.getCurrentTextColor() == Color.BLACK);
		assertEquals(viewer.getString(R.string.ended), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheViewerStopsTheStream() throws Exception {
		CameraViewer viewer = live();
		// One stream is open while live; after back and pause the camera must see none.
		assertEquals(1, mCamera.mStreams.get());
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(viewer.isFinishing());
		mController.pause();
		waitFor(() -> mCamera.mStreams.get() == 0);
	}
}
