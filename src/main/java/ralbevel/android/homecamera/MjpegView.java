/*
 * Draws the latest frame of an MJPEG stream and can save frames as JPEG files. A thread started by
 * setSource decodes each frame into mBitmap, saves it while recording, counts fps and requests a
 * redraw; onDraw, on the UI thread, draws mBitmap and mFps. The thread closes the stream once
 * stopPlayback is called or the stream ends. It reports a recording cut short to the CameraViewer
 * given by setViewer.
 */
package ralbevel.android.homecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the camera's MJPEG stream. A thread reads the frames; while recording, each frame is also
 * written as frame001.jpg, frame002.jpg, ... in a new folder under HomeCamera, as Player reads them.
 */
public class MjpegView extends View {
	private CameraViewer mViewer;
	private MjpegInputStream mIn;
	private volatile boolean mRun = false;
	/**
	 * Only frames that decode replace this, so a bad frame leaves the last good picture on screen.
	 */
	private volatile Bitmap mBitmap;
	private int mDisplayMode;
	private boolean mShowFps = false;
	private Paint mPaint = new Paint();

	private volatile boolean mRecording = false;
	private File mRecordDirectory;
	/**
	 * Number of the last frame written; saveFrame increments it before writing, so a recording
	 * starts at frame001.
	 */
	private int mFrameNum;

	private int mFrameCounter = 0;
	private long mStart;
	private String mFps = "";

	public MjpegView(Context context) {
		super(context);
		mPaint.setColor(Color.RED);
		mPaint.setTextSize(24);
	}

	public void setViewer(CameraViewer viewer) {
		mViewer = viewer;
	}

	/*
	 * Starts reading frames; false for no source
	 */
	public boolean setSource(MjpegInputStream source) {
		if (source == null) {
			return false;
		}
		mIn = source;
		mRun = true;
		new Thread(new Runnable() {
			public void run() {
				playback();
			}
		}).start();
		return true;
	}

	public void setDisplayMode(int mode) {
		mDisplayMode = mode;
	}

	public void showFps(boolean show) {
		mShowFps = show;
	}

	public Bitmap getbitmap() {
		return mBitmap;
	}

	/*
	 * Recording into a new folder
	 */
	public void saveJpegStart() {
		mRecordDirectory = new File(Environment.getExternalStorageDirectory().getPath()
				+ Player.SOFT_NAME_DIRECTORY + System.currentTimeMillis());
		mRecordDirectory.mkdirs();
		mFrameNum = 0;
		mRecording = true;
	}

	public void saveJpegStop() {
		mRecording = false;
	}

	/*
	 * Ends the thread, which closes the stream
	 */
	public void stopPlayback() {
		// The loop tests this flag only before it reads the next frame.
		mRun = false;
	}

	private void playback() {
		mStart = System.currentTimeMillis();
		try {
			byte[] frame;
			while (mRun && (frame = mIn.readMjpegFrame()) != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
				if (bitmap != null) {
					mBitmap = bitmap;
				}
				if (mRecording) {
					saveFrame(frame);
				}
				countFps();
				// Uses postInvalidate rather than invalidate because this runs off the UI thread.
				postInvalidate();
			}
		} catch (IOException e) {
		}
		try {
			mIn.close();
		} catch (IOException e) {
		}
		/* the stream ended by itself */
		if (mRun && mRecording) {
			// mRun still being true means stopPlayback was not called, so the viewer is told the
			// recording ended with the stream.
			recordeEnd();
		}
	}

	private void saveFrame(byte[] frame) {
		mFrameNum++;
		// %03d pads the number to three digits: frame 7 is frame007.jpg, and frame 1000 is
		// frame1000.jpg.
		try (FileOutputStream out = new FileOutputStream(new File(mRecordDirectory,
				"frame" + String.format("%03d", mFrameNum) + ".jpg"))) {
			out.write(frame);
		} catch (IOException e) {
			recordeEnd();
		}
	}

	private void recordeEnd() {
		mRecording = false;
		mViewer.recordeEnd();
	}

	private void countFps() {
		mFrameCounter++;
		// Counts frames until a second has passed, then shows the count. For example, 12 frames by
		// 1.05 s gives "12fps", and the count restarts at 0.
		if (System.currentTimeMillis() - mStart >= 1000) {
			mFps = mFrameCounter + "fps";
			mFrameCounter = 0;
			mStart = System.currentTimeMillis();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Takes a local copy, since the reader thread may replace mBitmap while drawing goes on.
		Bitmap bitmap = mBitmap;
		if (bitmap != null) {
			Rect rect;
			if (mDisplayMode == 4) { // stretched to the view
				rect = new Rect(0, 0, getWidth(), getHeight());
			} else {
				rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
			canvas.drawBitmap(bitmap, null, rect, null);
		}
		if (mShowFps) {
			canvas.drawText(mFps, 10, 30, mPaint);
		}
	}
}
