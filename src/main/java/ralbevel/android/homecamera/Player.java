/*
 * Plays back a numbered sequence of JPEG frames (frame001.jpg, frame002.jpg, …) from a folder
 * under external storage, named by the DIRECTORYNAME intent extra, with a 4:3 image area above a
 * button bar. While flag is set, a timer thread posts message 0 to mHandler every interval ms, and
 * the handler invalidates CameraView. Each onDraw then calls drawFrame, which loads the frame at
 * count, draws it with its number and, depending on status, steps count forward or backward.
 * Buttons change status, count and flag, and long presses start helper threads, so these fields
 * are shared between the UI thread, the timer thread and the helper threads.
 */
package ralbevel.android.homecamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class Player extends Activity{
	private CameraView mCameraView;
	private FrameLayout mFrameLayout;
	private LinearLayout mLinearLayout;
	private LayoutInflater mInflater;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	
	/**
	 * Current frame number, 1-based, matching the NNN in frameNNN.jpg; the handlers and drawFrame
	 * clamp it to 1..celcount.
	 */
	private int count = 1;
	/**
	 * True while playback runs; the timer thread loops only while it is set, and reaching either
	 * end of the sequence clears it.
	 */
	private boolean flag = false;
	/**
	 * Number of jpg files found by getPhotoNum; it is the upper bound for count and is 0 when the
	 * folder cannot be listed.
	 */
	private int celcount = 0;
	private String directoryName;
	/**
	 * Pixel height of the 4:3 image area at full screen width; it places the button bar and sizes
	 * the frame-number text.
	 */
	private int height;
	
	public static final String SOFT_NAME_DIRECTORY = "/HomeCamera/";
	public static final String SOFT_NAME = "HomeCamera";
	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

	/**
	 * Playback mode set by the last button: 1 plays backward, 2 steps back, 3 pauses, 5 steps
	 * forward, 6 plays forward, and 7 redraws after an fps change.
	 */
	private int status = 6;
	/**
	 * Fixed at 5, so destRect returns the 4:3 band at the top of the canvas.
	 */
	private int displayMode = 5;
	/**
	 * Milliseconds between redraw requests, always 1000 / target_fps, so the default 200 matches
	 * target_fps 5.
	 */
	private int interval = 200;
	/**
	 * Counts drawFrame calls since start; once a second has passed, fps holds that count as text
	 * and the window restarts.
	 */
	private int frameCounter = 0;
	private long start;
	private String fps="";
	private int target_fps = 5;
	private long time = 0;
	/**
	 * The most recently started timer thread; any older timer thread sees it is no longer current
	 * and exits.
	 */
	private volatile Thread mTimer;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		mCameraView = new CameraView(this);
		mFrameLayout = new FrameLayout(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLinearLayout =(LinearLayout)mInflater.inflate(R.layout.controller_p, null, false);

		
		// Adding CameraView first puts the inflated controls on top of it.
		mFrameLayout.addView(mCameraView);
		mFrameLayout.addView(mLinearLayout);
		setContentView(mFrameLayout); //Viewの設定

		//画面サイズを取得し直アスペクト比4:3アスペクト比のViewを作成
        WindowManager windowManager = (WindowManager)this.getSystemService(Service.WINDOW_SERVICE);
		Display displays = windowManager.getDefaultDisplay();
		int w = displays.getWidth();
		// The top padding equals the 4:3 image height, e.g. w = 480 gives 360, so the buttons
		// start just below the image.
		mLinearLayout.setPadding(0, (w*240)/320, 0,0);
		height = (w*240)/320;
        
		//呼び出し元からデータをとってくる--------------------------------------------------------------------------
		Bundle extras = getIntent().getExtras();   
		if(extras != null){
			directoryName = extras.getString("DIRECTORYNAME");
		}
		
		
	    // Get a reference to the button object from the layout.
		    button1 = mLinearLayout.findViewById(R.id.Button01);
		    // Plays backward; the timer starts only if playback is stopped, so a second tap only
		    // switches the direction.
		    button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag == false){
					flag = true;
					startTimer();
				}
				status = 1;
			}
		});
		// Besides starting backward playback, spawns a thread that subtracts 4 from count every
		// 100 ms while the button stays pressed. It clamps at 1 and clears flag, which stops the
		// timer. It locks Player.this, the same lock drawFrame holds, so a skip never interleaves
		// with a draw. Returning true consumes the long press, so onClick does not also fire.
		button1.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(flag == false){
					flag = true;
					startTimer();
				}
				status = 1;
					new Thread (new Runnable(){
						public void run(){
							for( ; ;){
								try{
									Thread.sleep(100);}
									catch(Exception e){}
								if(button1.isPressed() == false){
									return;
								}
								synchronized(Player.this){
									count--;
									count--;
									count--;
									count--;
									if(count < 1)
									{
										count = 1;
										flag = false;
					        		}
								}
							}
						}
					}).start();
					return true;
				}
		});

	    button2 = mLinearLayout.findViewById(R.id.Button02);
	    // Steps back one frame: it stops playback, pulls count into range, moves back unless
	    // already at 1, and requests a single redraw.
	    button2.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   flag = false;
			   if(count > celcount){
				   count = celcount;
			   }
			   if(count > 1){
			   		count = count - 1;
			   }
			   status = 2;
			   mHandler.sendEmptyMessage(0);
		   }
	    });

	    
		button3 = mLinearLayout.findViewById(R.id.Button03);
		// Pauses: clearing flag ends the timer thread after its current sleep, and the last drawn
		// frame stays on screen.
		button3.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   flag = false;
			   status = 3;
		   }
	    });
		
		
		button5 = mLinearLayout.findViewById(R.id.Button05);
		// Steps forward one frame, stopping at celcount; e.g. count 10 of 10 stays 10.
		button5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = false;
				if(count < 1){
					count = 1;
				}
				if(count < celcount){
					count = count + 1;
				}
				status = 5;

				mHandler.sendEmptyMessage(0);
			}
		});

		
		button6 = mLinearLayout.findViewById(R.id.Button06);
		// Forward playback, the same mode onCreate starts in.
		button6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag == false){
					flag = true;
					startTimer();
				}
				status = 6;
			}
		});
		// Fast-forward while held: adds 4 every 100 ms under the drawFrame lock, clamping at
		// celcount and clearing flag there.
		button6.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(flag == false){
					flag = true;
					startTimer();
				}
				status = 6;
				
					new Thread (new Runnable(){
						public void run(){
							for( ; ;){
								try{
									Thread.sleep(100);}
									catch(Exception e){}
								if(button6.isPressed() == false){
									return;
								}
								synchronized(Player.this){
									count++;
									count++;
									count++;
									count++;
									if(count > celcount)
					        		{
					        			count = celcount;
										flag = false;
									}
								}
							}
						}
					}).start();
					return true;
				}
		});

		
	    // Lowers the playback rate, only while stopped; the floor of 1 keeps the division nonzero,
	    // e.g. 5 → 4 gives an interval of 250 ms.
	    button7 = mLinearLayout.findViewById(R.id.Button07);
	    button7.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   if(flag == false){
				   	if(target_fps > 1){
				   		target_fps--;
				   	}
				   	interval = 1000 / target_fps;
				   	status = 7;
				   	mHandler.sendEmptyMessage(0);
		       	}
		   }
	    });
	    button7.setVisibility(View.GONE);
	    // While held, repeats the decrement every 100 ms and requests a redraw each time; these
	    // fields are updated without a lock.
	    button7.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(flag == false){
					new Thread (new Runnable(){
						public void run(){
							for( ; ;){
								try{
									Thread.sleep(100);}
									catch(Exception e){}
								if(button7.isPressed() == false){
									return;
								}
								if(target_fps > 1){
									target_fps--;
								}
							   	interval = 1000 / target_fps;
							   	status = 7;
							   	mHandler.sendEmptyMessage(0);
							}
						}
					}).start();
				}
				return true;
			}
		});

	    button8 = mLinearLayout.findViewById(R.id.Button08);
	    // Raises the rate up to 30, where the integer division gives an interval of 33 ms.
	    button8.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   if(flag == false){
				   if(target_fps < 30){
				   		target_fps++;
		       	   }
				   interval = 1000 / target_fps;
				   status = 7;
				   mHandler.sendEmptyMessage(0);
		   	   }
		   }
	    });
	    button8.setVisibility(View.GONE);
	    button8.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(flag == false){
					new Thread (new Runnable(){
						public void run(){
							for( ; ;){
								try{
									Thread.sleep(100);}
									catch(Exception e){}
								if(button8.isPressed() == false){
									return;
								}
								if(target_fps < 30){
						    		target_fps++;
						    	}
							    interval = 1000 / target_fps;
							    status = 7;
							    mHandler.sendEmptyMessage(0);
							}
						}
					}).start();
				}
				return true;
			}
		});

		// celcount must be known before the timer starts, because drawFrame compares count against
		// it to stop at the last frame.
		celcount = getPhotoNum(directoryName);
		flag = true;
		startTimer();
	}//ここまでonCreate()
	
	//rootからつたっていってフレーム数数える関数
	public static int getPhotoNum(String fileName){
		// Walks the folder tree breadth-first: dirList works as a queue that grows as subfolders
		// are found, and m walks it until no entries remain. Files whose names end in jpg or JPG
		// are counted. If any folder in the walk cannot be listed (it is missing, is not a folder,
		// or fails to read), File.list returns null and the whole result becomes 0.
		int count = 0;
		List<String> dirList = new ArrayList<String>();
		dirList.add(Environment.getExternalStorageDirectory().getPath() + Player.SOFT_NAME_DIRECTORY + fileName	);
		for(int m = 0; dirList.size() > m; m++){
			File dir = new File(dirList.get(m));
			if(dir.list() == null){
				count = 0;
				break;
			}
			String[] subFileName = dir.list();
			for(int n = 0; subFileName.length > n; n++){
				File file = new File(dir.getPath() + "/" + subFileName[n]);
				if(file.isDirectory()){
					dirList.add(dir.getPath() + "/" + subFileName[n]);
				}else{
					if(file.getName().endsWith("jpg") || file.getName().endsWith("JPG")){
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Maps a bitmap of bmw×bmh onto the display area according to displayMode. For example, mode 5
	 * on a 720-wide canvas gives (0,0,720,540). Mode 3 with a 640×480 bitmap on 720×1280 gives a
	 * 720×540 rect, centred at top 370. Any mode outside 1–5 returns null.
	 */
	private Rect destRect(int bmw, int bmh, int dispWidth, int dispHeight) {
		Rect rect = null;
		int tempx;
		int tempy;
		if (displayMode == 1) { // オリジナルサイズ表示。センタリングする。
			tempx = (dispWidth / 2) - (bmw / 2);
			tempy = (dispHeight / 2) - (bmh / 2);
			rect = new Rect(tempx, tempy, bmw + tempx, bmh + tempy);
		} else if (displayMode == 2) { // 画像の横を画面サイズにあわせる。
			float bmasp = (float) bmw / (float) bmh; // 画像アスペクト計算
			int scaledHeight = (int) (dispWidth / bmasp);
			rect = new Rect(0, 0, dispWidth, scaledHeight);
			rect.offset(0, (dispHeight - scaledHeight) / 2);
		} else if (displayMode == 3) { // センタリングし、画面サイズ内におさめる。
			float bmasp = (float) bmw / (float) bmh; // 画像アスペクト計算
			int fitWidth = dispWidth;
			int fitHeight = (int) (dispWidth / bmasp);
			if (fitHeight > dispHeight) {
				fitHeight = dispHeight;
				fitWidth = (int) (dispHeight * bmasp);
			}
			tempx = (dispWidth / 2) - (fitWidth / 2);
			tempy = (dispHeight / 2) - (fitHeight / 2);
			rect = new Rect(tempx, tempy, fitWidth + tempx, fitHeight + tempy);
		} else if (displayMode == 4) { // 画像を表示サイズに引き伸ばす。
			rect = new Rect(0, 0, dispWidth, dispHeight);
		} else if (displayMode == 5) { // アスペクト比4:3の場合
			rect = new Rect(0, 0, dispWidth, (dispWidth * 240) / 320);
		}
		return rect;
	}
	
	// canvasへのdraw
	public synchronized boolean drawFrame(final Canvas canvas) {
		Bitmap bitmap;
		Rect destRect;
		// Text size and offset follow the image height; e.g. height 360 gives size 18 with the
		// baseline at x = left + 7, y = 22.
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(height / 20); // フレーム番号を表示
		paint.setAntiAlias(true);
		int x = height / 48;
		int y = height / 16;
		if (canvas == null) {
			throw new IllegalArgumentException("null canvas");
		}
		frameCounter++; // 経過時間を計算
		if (System.currentTimeMillis() - start >= 1000) {
			fps = String.valueOf(frameCounter) + "fps";
			frameCounter = 0;
			start = System.currentTimeMillis();
		}

		switch (status) {
		case 1:
			// Draws, then steps back; after frame 1 is shown, count would reach 0, so it resets to
			// 1 and clears flag to stop the timer.
			if (count > celcount) {
				count = celcount;
			}
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			count = count - 1;
			if (count < 1) {
				count = 1;
				flag = false;
			}
			break;
		case 2:
			// Modes 2 to 5 only redraw the clamped current frame; the stepping itself is done in
			// the button handlers.
			if (count < 1) {
				count = 1;
			}
			if (count > celcount) {
				count = celcount;
			}
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			break;
		case 3:
			if (count < 1) {
				count = 1;
			}
			if (count > celcount) {
				count = celcount;
			}
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			break;
		case 4:
			if (count < 1) {
				count = 1;
			}
			if (count > celcount) {
				count = celcount;
			}
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			break;
		case 5:
			if (count < 1) {
				count = 1;
			}
			if (count > celcount) {
				count = celcount;
			}
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			break;
		// Draws, then steps forward; after the last frame count would be celcount + 1, so it
		// resets and stops playback. If the bitmap is missing, count still advances in modes 1 and
		// 6.
		case 6: // 連続再生
			if (count < 1) {
				count = 1;
			}
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			count = count + 1;
			if (count > celcount) {
				count = celcount;
				flag = false;
			}
			break;
		// Redraws count unchanged and without clamping, after a rate change.
		case 7:
			bitmap = imageCreate(count);
			if (bitmap != null) {
				destRect = destRect(bitmap.getWidth(), bitmap.getHeight(),
						canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, null, destRect, paint);// アスペクト比4:3で画像表示領域を決める
				canvas.drawText(String.valueOf(count), destRect.left + x, y,
						paint);
			}
			break;
		default:
			break;
		}

		return true;
	}

	// メッセージ関連のメソッド--------------------------------------------------------
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mCameraView.invalidate();// viewをさいペイントさせる
				break;
			case 1:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Starts a timer thread that asks the view to redraw every interval ms for as long as flag
	 * stays true and no newer timer thread has started. Clearing flag anywhere ends the thread
	 * after its current sleep.
	 */
	public void startTimer(){
		Thread t = new Thread() {
			public void run(){
				// Resets the one-second window used for the fps count.
				start = System.currentTimeMillis();
				while(flag && mTimer == this){
					mHandler.sendEmptyMessage(0);
					try{
						Thread.sleep(interval);}
					catch(InterruptedException e){
						e.printStackTrace();}
				}
			}
		};
		// mTimer is set before start, so the new thread sees itself as current when it first
		// checks the loop condition.
		mTimer = t;
	    t.start();
	}
	
	// numのフレームの画像をbitmapで作成し、returnする。
	public Bitmap imageCreate(int num) {
		
		// The name is zero-padded to three digits, e.g. 7 → frame007.jpg, while 1234 →
		// frame1234.jpg. The whole file is read into memory before decoding. Any exception or
		// OutOfMemoryError yields null, which drawFrame treats as nothing to draw.
		Bitmap b = null;
		try(FileInputStream myFIS = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + SOFT_NAME_DIRECTORY+ directoryName + "/frame" + String.format("%03d", num) +".jpg")){
			byte[] readBytes = new byte[myFIS.available()];
			myFIS.read(readBytes);
			b = BitmapFactory.decodeStream(new ByteArrayInputStream(readBytes));
			}catch(Exception e){
			}catch(OutOfMemoryError e){
			}
		return b;
	}

	@Override
	protected void onResume(){
		// Writes the current time under TIME when more than an hour (3,600,000 ms) has passed
		// since the stored value; with nothing stored, ftime is 0, so the first resume always
		// writes.
		time=System.currentTimeMillis();
		SharedPreferences settings = getSharedPreferences(Player.PREFERENCES_FILE_NAME, MODE_PRIVATE);
		long ftime = settings.getLong("TIME", 0);
		if(time > (ftime + 3600000)){
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong("TIME", time);
	        editor.commit();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	//終了処理
	@Override
	protected void onDestroy() {
		// Clearing flag makes the timer thread stop after its current sleep, so it stops posting
		// redraws.
		flag = false;
		System.gc(); //gcをここでかけとく
		super.onDestroy();
	}

	@SuppressLint("DrawAllocation")
	private class CameraView extends View {
		public CameraView(Context context) {
			super(context);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			// drawFrame throws IllegalArgumentException on a null canvas.
			drawFrame(canvas);
			super.onDraw(canvas);
		}
	}
}
