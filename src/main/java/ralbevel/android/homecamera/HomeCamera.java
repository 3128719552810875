/*
 * Start screen that edits and remembers the camera connection settings and opens the app's other
 * screens. onCreate loads the four saved values from SharedPreferences into the edit fields, loads
 * an ad banner, and asks for write access to external storage if it is not yet granted. The
 * connect button copies the fields into CameraViewer's extras under the same keys CameraViewer
 * reads, starts it, then saves the values back. The progress spinner it shows stays up until a
 * started activity returns through onActivityResult.
 */
package ralbevel.android.homecamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class HomeCamera extends Activity {
	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

	/**
	 * Request code passed with the storage permission prompt.
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 200;

	private EditText mEditText1;
	private EditText mEditText2;
	private EditText mEditText3;
	private EditText mEditText4;

	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;

	private String mIpAddress;
	private String mPort;
	private String mUser;
	private String mPwd;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; it enables the title-bar spinner that the
		// connect button turns on.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_cam_viewer_r);

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		mAdView = findViewById(R.id.ad_view);
		// The emulator is registered as a test device, so runs there receive test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		mAdView.loadAd(adRequest);

		/* 設定ファイルを開く */
		SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
		// The defaults fill the form on first launch, before anything has been saved; the password
		// defaults to empty.
		mIpAddress = settings.getString("IPADDRESS", "http://192.168.1.29");
		mPort = settings.getString("PORT", "81");
		mUser = settings.getString("USER", "admin");
		mPwd = settings.getString("PWD", "");

		mEditText1 = findViewById(R.id.EditText01);
		mEditText2 = findViewById(R.id.EditText02);
		mEditText3 = findViewById(R.id.EditText03);
		mEditText4 = findViewById(R.id.EditText04);

		mEditText1.setText(mIpAddress);
		mEditText2.setText(mPort);
		mEditText3.setText(mUser);
		mEditText4.setText(mPwd);

		button1 = findViewById(R.id.Button01);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/* プログレスを表示してビューアーに切り替え */
				setProgressBarIndeterminate(true);
				setProgressBarIndeterminateVisibility(true);

				// Fields are read untrimmed; CameraViewer trims its copies, but the untrimmed text
				// is what gets saved below.
				mIpAddress = mEditText1.getText().toString();
				mPort = mEditText2.getText().toString();
				mUser = mEditText3.getText().toString();
				mPwd = mEditText4.getText().toString();

				Intent intent = new Intent(HomeCamera.this, CameraViewer.class);
				intent.putExtra("IPADDRESS", mIpAddress);
				intent.putExtra("PORT", mPort);
				intent.putExtra("USER", mUser);
				intent.putExtra("PWD", mPwd);

				// Request code 0 marks the viewer; onActivityResult ignores the code and hides the
				// spinner for any returning activity.
				startActivityForResult(intent, 0);

				SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE).edit();
				editor.putString("IPADDRESS", mIpAddress);
				editor.putString("PORT", mPort);
				editor.putString("USER", mUser);
				editor.putString("PWD", mPwd);
				// commit writes synchronously, so the settings are stored by the time this click
				// handler returns.
				editor.commit();

			}
		});

		/*
		 * ListUp
		 */
		button2 = findViewById(R.id.Button02);
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved-images list opens only when external storage is mounted; otherwise the
				// same no-card message as the viewer is shown.
				if (getExternalStorageDirectory() != null) {
					Intent intent = new Intent(HomeCamera.this, ListUp.class);
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(HomeCamera.this, R.string.SdCardInfo,
							Toast.LENGTH_LONG).show();
				}
			}
		});

		/*
		 * OverlapView
		 */
		button3 = findViewById(R.id.Button03);
		button3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeCamera.this, OverlapView.class);
				startActivityForResult(intent, 1);
			}
		});

		/*
		 * Help
		 */
		button4 = findViewById(R.id.Button04);
		button4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeCamera.this, Help.class);
				startActivityForResult(intent, 1);
			}
		});

		// Checked on every onCreate; the system prompt appears only while WRITE_EXTERNAL_STORAGE
		// is not granted.
		if (ActivityCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED ) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
		}
	}

	/**
	 * Same check as CameraViewer's copy: returns null unless storage is mounted.
	 */
	public static File getExternalStorageDirectory() {
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return null;
		}
		return android.os.Environment.getExternalStorageDirectory();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		// Runs for every request code, so returning from any of the four screens hides the
		// spinner.
		setProgressBarIndeterminate(false);
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
