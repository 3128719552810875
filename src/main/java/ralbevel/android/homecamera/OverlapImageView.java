/*
 * Shows one photo from the app folder on external storage full screen, with previous and next
 * buttons that step through a comma-separated list of file names passed in the launching Intent.
 * onCreate stacks the image layout and the button layout in a FrameLayout and pads it to a centred
 * square. It then decodes the starting photo and hides any button that sits at an end of the list.
 * Taps on a button or the screen reset a shared counter and show the buttons again. A single
 * background thread counts that counter up in 100 ms steps and, once it passes 30, asks mHandler
 * on the UI thread to hide both buttons.
 */
package ralbevel.android.homecamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class OverlapImageView extends Activity {

	// /////////////////////////////////////////////////////////////////////////
	// 定数
	// /////////////////////////////////////////////////////////////////////////
	public static final String SOFT_NAME = "HomeCamera";
	/**
	 * Appended to the external storage root; imageCreate adds another slash after it, and a
	 * doubled slash still resolves to the same folder.
	 */
	public static final String SOFT_NAME_DIRECTORY = "/" + SOFT_NAME + "/";

	private LayoutInflater mInflater;
	private FrameLayout mFrameLayout;
	private LinearLayout mLinearLayout1, mLinearLayout2;
	private ImageView mImageView;
	/**
	 * Index into strAry of the photo on screen; the button handlers clamp it to 0..photoNum-1
	 * after each step.
	 */
	private int position;// 画像の位置
	private Button button1, button2;// 前、後ボタン
	/**
	 * Comma-joined file names as built by OverlapView.load, in the same order as the grid cells.
	 */
	private String allName;// 全ての写真
	private String[] strAry;// 写真ファイル名の配列
	private int photoNum;// 写真の枚数

	String filename = "";
	String title = "";
	String explanation = "";
	String category = "";
	String index = "";
	String date = "";
	String price = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ///////////////////////////////////////////////////////
		// フルスクリーン設定
		// （必ず setContentView()より前に記述すること。）
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// ///////////////////////////////////////////////////////
		// タイトル設定
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ///////////////////////////////////////////////////////

		// フレームレイアウトの作成
		mFrameLayout = new FrameLayout(this);

		mInflater = (LayoutInflater) getApplicationContext().getSystemService(
				LAYOUT_INFLATER_SERVICE);
		// Both layouts are inflated without a parent and added to one FrameLayout, so
		// detail_controller, added second, draws on top of the image.
		mLinearLayout1 = (LinearLayout) mInflater.inflate(
				R.layout.imageview, null, true);
		mLinearLayout2 = (LinearLayout) mInflater.inflate(
				R.layout.detail_controller, null, true);

		mFrameLayout.addView(mLinearLayout1);// レイアウト1
		mFrameLayout.addView(mLinearLayout2);// レイアウト2

		// Must come after requestWindowFeature above, because Android rejects window feature
		// requests once content has been set.
		setContentView(mFrameLayout);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int screen_width = metrics.widthPixels; // スクリーンの幅を取得
		int screen_height = metrics.heightPixels; // スクリーンの高さを取得

		int padding_top = 0;
		int padding_bottom = 0;
		int padding_left = 0;
		int padding_right = 0;

		// ビデオピッチャー用のパディング
		final int VIDEO_WIDTH = 480; // 横幅を480に設定
		final int VIDEO_HEIGHT = 480; // 縦を480に設定

		// 縦幅、横幅サイズ変更用の定数
		float HEIGHT_IN_SCALE = (float) screen_height / VIDEO_HEIGHT;
		float WIDTH_IN_SCALE = (float) screen_width / VIDEO_WIDTH;

		// 左右または上下にパディングを設定
		if (WIDTH_IN_SCALE > HEIGHT_IN_SCALE) {
			padding_left = (int) ((screen_width - HEIGHT_IN_SCALE * VIDEO_WIDTH) / 2); // 左側にパディングを設定
			padding_right = padding_left;
		} else {
			padding_top = (int) ((screen_height - WIDTH_IN_SCALE * VIDEO_HEIGHT) / 2); // 上側にパディングを設定する。
			padding_bottom = padding_top;
		}
		mFrameLayout.setPadding(padding_left, padding_top, padding_right,
				padding_bottom);

		// ///////////////////////////////////////////////////////
		// 呼び出し元から引数を受け取る
		Bundle bundle = getIntent().getExtras();

		// 値を取得する
		if (bundle == null) {
			// 何もしない
		} else {
			// Index of the tapped grid cell and the matching name list from the caller.
			position = bundle.getInt("POSITION");
			allName = bundle.getString("ALLNAME");
		}
		// ////////////////////////////////////////////////////////
		// カンマ区切りで配列にする
		strAry = allName.split(",");

		// String.split drops the trailing empty entry that the caller's trailing comma leaves, so
		// "a.jpg,b.jpg," gives 2 names.
		photoNum = strAry.length;

		// 画面の作成
		mImageView = findViewById(R.id.ImageView01);

		// imageCreate returns null on any read or decode failure, which leaves the ImageView
		// empty.
		mImageView.setImageBitmap(imageCreate(strAry[position]));

		// ////////////////////////////////////////////////////////
		// 以前の写真へ
		button1 = mLinearLayout2.findViewById(R.id.Button01);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting the counter restarts the hide countdown of a running timer thread, so
				// the buttons stay visible for another 3 seconds or so.
				count.set(0);

				position = position - 1;
				if (position < 0) {
					position = 0;
				}
				// 左端の場合，前へボタンを消す
				mImageView.setImageBitmap(imageCreate(strAry[position]));
				// Shows the next button again, since it may have been hidden while the last photo
				// was on screen.
				button2.setVisibility(View.VISIBLE);
				if (position == 0) {
					button1.setVisibility(View.INVISIBLE);
				} else {
					button1.setVisibility(View.VISIBLE);
				}

			}
		});
		// ////////////////////////////////////////////////////////
		// 次の写真へ
		button2 = mLinearLayout2.findViewById(R.id.Button02);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count.set(0);
				position = position + 1;
				// Clamps at the last index so strAry is never read past its end.
				if (position > photoNum - 1) {
					position = photoNum - 1;
				}
				// 右端の場合，次へボタンを消す
				mImageView.setImageBitmap(imageCreate(strAry[position]));
				button1.setVisibility(View.VISIBLE);
				if (position == photoNum - 1) {
					button2.setVisibility(View.INVISIBLE);
				} else {
					button2.setVisibility(View.VISIBLE);
				}

			}
		});
		// 右端の場合
		if (position == photoNum - 1) {
			button2.setVisibility(View.INVISIBLE);
		}
		// 左端の場合
		if (position == 0) {
			button1.setVisibility(View.INVISIBLE);
		}

		// ////////////////////////////////////////////////////////
		// ボタンを非表示にするためのタイムアウト
		// ////////////////////////////////////////////////////////
		mHandler.sendEmptyMessage(0);

	} // Method:onCreate() end

	/**
	 * Reads the file into a byte array sized by available() and decodes it. Any Exception or
	 * OutOfMemoryError is swallowed, so callers get null instead.
	 */
	public Bitmap imageCreate(String input) {
		Bitmap bmp = null;
		// カメラの画像
		try (FileInputStream myFIS = new FileInputStream(Environment
				.getExternalStorageDirectory().getPath()
				+ SOFT_NAME_DIRECTORY + "/" + input)) {

			byte[] buffer = new byte[myFIS.available()];
			myFIS.read(buffer);
			bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(buffer));

		} catch (Exception e) {

		} catch (OutOfMemoryError e) {

		}

		return bmp;
	}

	/**
	 * On touch-down, shows only the buttons that lead somewhere (none for one photo or fewer). It
	 * then resets the counter and sends message 0 so a hide timer runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// タッチした時の処理
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (photoNum <= 1) {
				button1.setVisibility(View.INVISIBLE);
				button2.setVisibility(View.INVISIBLE);
			} else {
				if (position == photoNum - 1) {// 右端の場合
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.INVISIBLE);
				} else if (position == 0) {// 左端の場合
					button1.setVisibility(View.INVISIBLE);
					button2.setVisibility(View.VISIBLE);
				} else {
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
				}
			}
			count.set(0);
			mHandler.sendEmptyMessage(0);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		}

		return super.onTouchEvent(event);
	}

	// スレッドフラグ
	private volatile boolean threadflag = false;
	/**
	 * Count of 100 ms ticks since the buttons were last shown. The UI thread resets it to 0 while
	 * the timer thread increments it, so it must be atomic.
	 */
	final AtomicInteger count = new AtomicInteger();

	/**
	 * Created on the UI thread while the activity is constructed, so handleMessage runs there:
	 * what 0 starts the timer and what 1 hides both buttons.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				// ////////////////////////////////////////////////////////
				// ボタンを非表示にするためのタイムアウト処理
				// ////////////////////////////////////////////////////////
				if (!threadflag) {
					// スレッドを一つにするため
					threadflag = true;

					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							// getAndIncrement returns 0 through 30 before the loop ends, so
							// without resets the thread sleeps 31 times, about 3.1 s; each reset
							// to 0 restarts that wait.
							while (count.getAndIncrement() <= 30) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// Views may only be changed on the UI thread, so the hide is posted as
							// message 1 instead of being done here.
							mHandler.sendEmptyMessage(1);
							// Cleared after posting so a later message 0 can start a new thread;
							// while it is true, message 0 relies on the counter reset alone.
							threadflag = false;
						}

					});
					thread.start();
				}
			} else if (msg.what == 1) {
				// ここでボタンの非表示をする。
				button1.setVisibility(View.INVISIBLE);
				button2.setVisibility(View.INVISIBLE);

			}

		}
	};

} // Class:OverlapImageView end
