/*
 * Shows a live MJPEG stream from a network camera full screen, with a control strip below it for
 * camera commands, snapshots and recording. Connection settings arrive as intent extras in
 * onCreate. onResume builds the stream URL and opens the stream on a worker thread, inflates the
 * layouts there, and hands every view change to mHandler, whose numbered messages run on the main
 * thread. sendCommand and sendInit each send a one-shot HTTP GET that carries the user and
 * password as query parameters. onPause stops playback and releases the sound pool that onResume
 * creates, so each resume rebuilds both.
 */
package ralbevel.android.homecamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Suppresses the lint warning about mHandler being a non-static inner Handler that holds a
 * reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class CameraViewer extends Activity  {

	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

	/**
	 * Both timeouts are in milliseconds and apply to every camera request made by sendCommand and
	 * sendInit.
	 */
	private static final int CONNECT_TIMEOUT = 1000;
	private static final int SOCKET_TIMEOUT = 1000;

	/**
	 * A new view is created on every onResume; the snapshot and record buttons read it from worker
	 * and UI threads.
	 */
	private MjpegView mv;

	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;

	private LayoutInflater mInflater;
	private FrameLayout mFrameLayout;
	private LinearLayout mLinearLayout;
	private LinearLayout mLinearLayout1;

	private String mIpAddress;
	private String mPort;
	private String mUser;
	private String mPwd;

	private boolean flag = false;
	private boolean fbanner = false;
	private boolean fkey = false;
	private int shutterSound;
	private SoundPool soundpool;

	/*
	 * handleMessage
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built with the no-arg constructor while the activity is constructed,
			// so it is bound to the main looper and every branch may touch views. Codes: 0 and 1
			// report the snapshot result, 2 sets the frame as content, 3 assembles the frame, 4
			// reports a failed connection, 6 marks recording as ended, and 5 does nothing.
			if (msg.what == 0) {
				Toast.makeText(CameraViewer.this, R.string.snapshotSuccess, Toast.LENGTH_LONG).show();
			} else if (msg.what == 1) {
				Toast.makeText(CameraViewer.this, R.string.snapshotFailure, Toast.LENGTH_LONG).show();

			} else if (msg.what == 2) {
				// Sent right after message 3 by the stream thread, so the frame already holds both
				// layouts when it becomes the content view.
				setContentView(mFrameLayout);
			} else if (msg.what == 3) {
				// The video view goes inside the screen layout, and the controller layout is
				// stacked over it in the same FrameLayout; the padding below separates the two.
				mLinearLayout1.addView(mv);
				mFrameLayout.addView(mLinearLayout1);
				mFrameLayout.addView(mLinearLayout);

				/* 画面サイズを取得 */
				WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
				Display disp = windowmanager.getDefaultDisplay();

				int width = disp.getWidth();
				int height = disp.getHeight();

				// The video area gets a 4:3 height of width*240/320. For example, on a 480x800
				// display the controller starts 360 px down and the screen layout gets 440 px of
				// bottom padding, leaving the stream the top 360 px.
				mLinearLayout.setPadding(0, width * 240 / 320, 0, 0);
				mLinearLayout1.setPadding(0, 0, 0, height - width * 240 / 320);

			} else if (msg.what == 4) {
				Toast.makeText(CameraViewer.this, R.string.ConnectInfo, Toast.LENGTH_LONG).show();

			} else if (msg.what == 5) {
			} else if (msg.what == 6) {
				// Reached from the record button's stop branch and from recordeEnd, so both paths
				// end with black text and the flag cleared.
				Toast.makeText(CameraViewer.this, R.string.ended, Toast.LENGTH_LONG).show();
				button7.setTextColor(Color.BLACK);
				frecorde = false;
			}
		}
	};

	/**
	 * True while recording; toggled by the record button and cleared by message 6.
	 */
	private boolean frecorde = false;

	/*
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Window features must be requested before any content view is set, which happens later
		// through message 2.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* 設定ファイルを開いていれば以下の変数にセット */
		Bundle extras = getIntent().getExtras();
		// Values come from the settings screen's intent extras; each is trimmed below so that
		// stray spaces typed in the form do not end up in the request URLs.
		if (extras != null) {
			mIpAddress = extras.getString("IPADDRESS");
			mPort = extras.getString("PORT");
			mUser = extras.getString("USER");
			mPwd = extras.getString("PWD");
		}

		/* スペースを排除 */
		mIpAddress = mIpAddress.trim();
		mPort = mPort.trim();
		mUser = mUser.trim();
		mPwd = mPwd.trim();
	}

	/**
	 * Returns null unless external storage is in the mounted read/write state; callers treat null
	 * as the signal to show the no-card message instead of saving.
	 */
	public static File getExternalStorageDirectory() {
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return null;
		}

		return android.os.Environment.getExternalStorageDirectory();
	}

	/**
	 * Returns true for every touch, so the activity consumes all touch events it receives; the
	 * ACTION_DOWN branch is empty.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
		}
		return true;
	}

	/*
	 * Send Command
	 */
	public void sendCommand(String command) {
		// Blocks on network I/O, so callers run it on worker threads. getInputStream waits for the
		// camera's response, and any IOException, including a timeout, is swallowed, so a failed
		// command has no visible effect.
		try {
			if (mIpAddress.indexOf("http://") != 0) {
				mIpAddress = "http://" + mIpAddress;
			}

			// The command code goes to decoder_control.cgi together with the credentials; the code
			// values themselves are chosen by the button listeners.
			URL url = new URL(mIpAddress + ":" + mPort
					+ "/decoder_control.cgi?command=" + command + "&user="
					+ mUser + "&pwd=" + mPwd);
			URLConnection conn = url.openConnection();

			if (!(conn instanceof HttpURLConnection))
				throw new IOException("Not an HTTP connection.");

			final HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setConnectTimeout(CONNECT_TIMEOUT);
			httpConn.setReadTimeout(SOCKET_TIMEOUT);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			httpConn.getInputStream();
			httpConn.disconnect();
		} catch (IOException e) {
		}
	}

	/*
	 * Send Init
	 */
	public void sendInit() {
		// Follows the same request pattern as sendCommand but targets camera_control.cgi with a
		// fixed param and value; it is called once at the end of the stream thread's setup.
		try {
			if (mIpAddress.indexOf("http://") != 0) {
				mIpAddress = "http://" + mIpAddress;
			}

			URL url = new URL(mIpAddress + ":" + mPort
					+ "/camera_control.cgi?param=0&value=8&user=" + mUser
					+ "&pwd=" + mPwd);

			URLConnection conn = url.openConnection();
			if (!(conn instanceof HttpURLConnection))
				throw new IOException("Not an HTTP connection.");

			final HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setConnectTimeout(CONNECT_TIMEOUT);
			httpConn.setReadTimeout(SOCKET_TIMEOUT);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");

			httpConn.connect();
			httpConn.getInputStream();
			httpConn.disconnect();

		} catch (IOException e) {
		}
	}

	/*
	 * onResume
	 */
	protected void onResume() {
		super.onResume();

		/* URLの組み立て */
		if (mIpAddress.indexOf("http://") != 0) {
			mIpAddress = "http://" + mIpAddress;
		}

		// The credentials travel as query parameters of the stream URL, as they do in the command
		// requests.
		final String url = mIpAddress + ":" + mPort + "/videostream.cgi?user="
				+ mUser + "&pwd=" + mPwd;

		/* 効果音 */
		soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// A pool of one stream on the music stream. load is asynchronous, so a snapshot taken
		// right after resume may play no sound.
		shutterSound = soundpool.load(this, R.raw.shutter, 1);

		// A new view is made on each resume because onPause stops the previous view's playback.
		mv = new MjpegView(this);
		mv.setViewer(this);

		// Opening the stream blocks on the network, so setup runs on this worker thread and every
		// view change is passed to mHandler.
		new Thread(new Runnable() {
			public void run() {
				try {
					// A false result or any exception shows the connection message (code 4) and
					// closes the activity before any layout is built.
					if (!mv.setSource(MjpegInputStream.read(url))) {
						mHandler.sendEmptyMessage(4);
						finish();
						return;
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(4);
					finish();
					return;
				}

				/* Viewer */
				mv.setDisplayMode(4);
				mv.showFps(false);

				/* inflate */
				mInflater = (LayoutInflater) CameraViewer.this
						.getApplicationContext().getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);
				// Inflated here off the main thread but attached to the window only later, by
				// message 3.
				mLinearLayout = (LinearLayout) mInflater.inflate(
						R.layout.controller, null, false);
				mLinearLayout1 = (LinearLayout) mInflater.inflate(
						R.layout.screen, null, false);

				/* Button */
				button1 = mLinearLayout.findViewById(R.id.Button01);
				button2 = mLinearLayout.findViewById(R.id.Button02);
				button3 = mLinearLayout.findViewById(R.id.Button03);
				button4 = mLinearLayout.findViewById(R.id.Button04);
				button5 = mLinearLayout.findViewById(R.id.Button05);
				button6 = mLinearLayout.findViewById(R.id.Button06);
				button7 = mLinearLayout.findViewById(R.id.Button07);

				mFrameLayout = new FrameLayout(CameraViewer.this);
				// Order matters: message 3 fills mFrameLayout before message 2 sets it as the
				// content view, and both are queued on the main looper in send order.
				mHandler.sendEmptyMessage(3);
				mHandler.sendEmptyMessage(2);

				/*
				 * top
				 */
				button1.setOnClickListener(new OnClickListener() {
					// A tap sends a command pair 300 ms apart on a worker thread; buttons 2, 4 and
					// 5 follow the same pattern with their own codes.
					@Override
					public void onClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("0");
								try {
									Thread.sleep(300);
								} catch (Exception e) {
								}
								sendCommand("1");
							}
						}).start();
					}
				});
				button1.setOnLongClickListener(new OnLongClickListener() {
					// A long press sends the first code, polls isPressed every 300 ms and sends
					// the second code only after release; returning true stops the click listener
					// from also firing.
					@Override
					public boolean onLongClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("0");

								do {
									try {
										Thread.sleep(300);
									} catch (Exception e) {
									}
								} while (button1.isPressed());
								sendCommand("1");
							}
						}).start();
						return true;
					}
				});
				/*
				 * left
				 */
				button2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("4");
								try {
									Thread.sleep(300);
								} catch (Exception e) {
								}
								sendCommand("5");
							}
						}).start();
					}
				});
				button2.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("4");
								do {
									try {
										Thread.sleep(300);
									} catch (Exception e) {
									}
								} while (button2.isPressed());
								sendCommand("5");
							}
						}).start();
						return true;
					}
				});

				/*
				 * set
				 */
				button3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("25");
							}
						}).start();
					}
				});
				// Unlike the other buttons, code 25 has no closing code: the long press waits out
				// the hold but sends nothing after release.
				button3.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("25");

								do {
									try {
										Thread.sleep(300);
									} catch (Exception e) {
									}
								} while (button3.isPressed());
							}
						}).start();
						return true;
					}
				});

				/*
				 * right
				 */
				button4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("6");
								try {
									Thread.sleep(300);
								} catch (Exception e) {
								}
								sendCommand("7");
							}
						}).start();
					}
				});
				button4.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("6");

								do {
									try {
										Thread.sleep(300);
									} catch (Exception e) {
									}
								} while (button4.isPressed());
								sendCommand("7");
							}
						}).start();
						return true;
					}
				});

				/*
				 * down
				 */
				button5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("2");
								try {
									Thread.sleep(300);
								} catch (Exception e) {
								}
								sendCommand("3");
							}
						}).start();
					}
				});
				button5.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						new Thread(new Runnable() {
							public void run() {
								sendCommand("2");

								do {
									try {
										Thread.sleep(300);
									} catch (Exception e) {
									}
								} while (button5.isPressed());
								sendCommand("3");
							}
						}).start();
						return true;
					}
				});
				/*
				 * snapshot
				 */

				button6.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checked on the UI thread so the no-card toast can be shown directly; the
						// save itself runs on a worker thread.
						if (getExternalStorageDirectory() != null) {
							new Thread(new Runnable() {
								public void run() {
									soundpool.play(shutterSound, 1.0f,
											1.0f, 0, 0, 1.0f);

									// Player.SOFT_NAME_DIRECTORY is appended directly to the
									// storage root path. mkdir creates only the last level and its
									// failure is ignored, so a missing directory surfaces as a
									// failed write below (code 1).
									File directory = new File(
											android.os.Environment
													.getExternalStorageDirectory()
													.getPath() + Player.SOFT_NAME_DIRECTORY);
									try {
										if (!directory.exists()) {
											directory.mkdir();
										}
									} catch (SecurityException e) {
									}

									String fileName = System
											.currentTimeMillis() + ".jpg";

									String filePath = directory.getAbsolutePath()
											+ "/" + fileName;
									File saveFile = new File(filePath);

									// Names are the current time in milliseconds; if that file
									// already exists, for example after two shots in the same
									// millisecond, the loop regenerates the name until the clock
									// reaches an unused one.
									while (saveFile.exists()) {
										fileName = System
												.currentTimeMillis() + ".jpg";
										filePath = directory.getAbsolutePath()
												+ "/" + fileName;
										saveFile = new File(filePath);
									}
									// Writes the view's current bitmap as a quality-100 JPEG; any
									// exception sends code 1 and skips the media store insert.
									try (FileOutputStream out = new FileOutputStream(filePath)) {
										mv.getbitmap().compress(
												Bitmap.CompressFormat.JPEG,
												100, out);
										out.flush();
									} catch (Exception e) {
										mHandler.sendEmptyMessage(1);
										return;
									}

									// Registers the file with the media store so gallery apps can
									// list it; DATA holds the absolute path.
									ContentValues values = new ContentValues();
									ContentResolver contentResolver = getContentResolver();
									values.put(Images.Media.MIME_TYPE,
											"image/jpeg");
									values.put(Images.Media.TITLE, fileName);
									values.put(Images.Media.DATA, filePath);
									contentResolver.insert(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);

									mHandler.sendEmptyMessage(0);
								}
							}).start();
						} else {
							Toast.makeText(CameraViewer.this,
									R.string.SdCardInfo, Toast.LENGTH_LONG)
									.show();
						}

					}
				});

				/*
				 * recorde
				 */
				button7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Runs on the UI thread, so the toast and colour change are applied
						// directly; the stop branch relies on message 6 for its toast and colour
						// reset.
						if (frecorde) {
							frecorde = false;
							mv.saveJpegStop();
							mHandler.sendEmptyMessage(6);
						} else {
							frecorde = true;
							mv.saveJpegStart();
							Toast.makeText(CameraViewer.this, R.string.start,
									Toast.LENGTH_LONG).show();
							button7.setTextColor(Color.RED);
						}
					}
				});
				/*
				 * Send Command
				 */
				sendInit();
			}
		}).start();
	}

	/*
	 * Back key handling
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only BACK is inspected. Because onKeyEventBack always returns false, every key still
		// reaches the default handling, so BACK still closes the activity.
		boolean status = false;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				status = onKeyEventBack(event);
				break;
		}
		if (status) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/*
	 * Back key released
	 */
	private boolean onKeyEventBack(KeyEvent event) {
		// Sets fkey on BACK release only while fbanner is true; the event is never consumed.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (fbanner) {
				fkey = true;
			}
		}
		return false;
	}
	
	/*
	 * recordeEnd 
	 */
	protected void recordeEnd(){
		// Posting code 6 lets a call from any thread update the record button on the main thread.
		mHandler.sendEmptyMessage(6);
	}
	
	/*
	 * onPause
	 */	
	@Override
	public void onPause() { 
	    // Stops the stream and frees the sound pool; onResume recreates both, so these two calls
	    // must stay paired with it.
	    super.onPause(); 
	    mv.stopPlayback();
	    soundpool.release();
	}

	/*
	 * onDestroy
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		if(!fkey){
			
		}
	}
}
