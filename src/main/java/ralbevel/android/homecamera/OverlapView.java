/*
 * Shows the photos saved in the app folder on external storage as a grid of thumbnails and lets
 * the user open or delete them. load scans the folder and skips one fixed file name and any
 * subfolders. For each other entry it adds a scaled copy to the thumbnail list and its name to
 * allName in the same order, so a grid position is also an index into allName split by commas. A
 * tap passes that position and allName to OverlapImageView. A confirmed long press deletes the
 * file at that index and rebuilds the grid by calling load again.
 */
package ralbevel.android.homecamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class OverlapView extends Activity {

	// /////////////////////////////////////////////////////////////////////////
	// 定数
	// /////////////////////////////////////////////////////////////////////////
	public static final String SOFT_NAME = "HomeCamera";
	public static final String SOFT_NAME_DIRECTORY = "/" + SOFT_NAME + "/";
	/**
	 * Screen width in pixels; it must be set before load runs, because load derives the thumbnail
	 * size from it.
	 */
	private int width;
	/**
	 * Names each followed by a comma; load rebuilds it only when the folder can be listed.
	 */
	private String allName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ///////////////////////////////////////////////////////
		// フルスクリーン設定
		// （必ず setContentView()より前に記述すること。）
		// ///////////////////////////////////////////////////////
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// ///////////////////////////////////////////////////////
		// タイトル設定
		// ///////////////////////////////////////////////////////
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// ビューを割り当てる
		setContentView(R.layout.gridview);

		// ディスプレイ情報を取得する
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		width = metrics.widthPixels; // スクリーンの幅を取得

		ArrayList<Bitmap> items = load();
		BitmapAdapter itemAdapter = new BitmapAdapter(getApplicationContext(),
				R.layout.image_list_item, items);

		GridView gridView = findViewById(R.id.gridView1);

		// load returns null when the folder cannot be listed, for example when it does not exist;
		// an existing empty folder gives an empty list, which the size check below reports.
		if (items == null) {
			Toast.makeText(this, getText(R.string.data_info),
					Toast.LENGTH_SHORT).show();
		} else {
			// ArrayAdapterを登録
			gridView.setAdapter(itemAdapter);
			// クリック時の処理
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(OverlapView.this,
							OverlapImageView.class);
					// 画像選択位置と全てのファイル名を送信する。
					intent.putExtra("POSITION", position);
					// allName is read at click time, so it reflects the most recent load,
					// including one after a deletion.
					intent.putExtra("ALLNAME", allName);

					OverlapView.this.startActivityForResult(intent, 0);
				}
			});
			// 長押しの処理
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id) {

					new AlertDialog.Builder(OverlapView.this)
							.setTitle(getText(R.string.delete))
							.setMessage(getText(R.string.delete_q))
							.setPositiveButton(getText(R.string.yes),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// Splitting the current allName maps the pressed
											// position to the file shown in that cell.
											String[] strAry = allName
													.split(",");
											delete(strAry[position]);
											// ///////
											ArrayList<Bitmap> items2 = load();
											BitmapAdapter itemAdapter2 = new BitmapAdapter(
													getApplicationContext(),
													R.layout.image_list_item,
													items2);

											GridView gridView = findViewById(R.id.gridView1);

											// ArrayAdapterを登録
											gridView.setAdapter(itemAdapter2);

										}
									})
							.setNegativeButton(getText(R.string.cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											/* キャンセルボタンクリック時の処理 */
										}
									}).show();

					// Returning true consumes the long press so the item click handler does not
					// also fire.
					return true;
				}

			});
			// リスト（配列）の数
			int size = items.size();
			if (size < 1) {
				Toast.makeText(this, getText(R.string.data_info),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	private ArrayList<Bitmap> load() {
		// Bitmapの配列を作成する
		ArrayList<Bitmap> items = new ArrayList<Bitmap>();
		// ////////////////////////////////////////////////
		// 保存したファイルを取得する
		// ////////////////////////////////////////////////
		// 画像の保存ディレクトリの設定
		File subDirectory = new File(Environment.getExternalStorageDirectory()
				.getPath() + SOFT_NAME_DIRECTORY);

		// ////////////////////////////////////////////////
		// ファイルの存在判定
		// ////////////////////////////////////////////////
		if (subDirectory.list() == null) {

			items = null;

		} else {
			String[] list = subDirectory.list();

			File file;
			allName = "";
			for (int i = 0; list.length > i; i++) {
				// This one name is left out of both the grid and allName.
				if (list[i].equals("microscope.jpg")) {
					// 何もしない
				} else {
					file = new File(subDirectory.getPath() + "/" + list[i]);
					if (file.isDirectory()) {
						// その階層にフォルダがあった場合

					} else {
						// 幅の1/4、320:240の比率に縮小する
						Bitmap thumbnail = resizeBitmap(imageCreate(list[i]), width / 4,
								(width / 4) * 240 / 320);
						items.add(thumbnail);
						// Appended in the same step as the thumbnail, so name order matches item
						// order even if a thumbnail is null.
						allName += list[i] + ",";
					}
				}
			}
		}
		return items;
	}

	public static Bitmap imageCreate(String input) {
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
	 * Stretches bmp onto a new w x h RGB_565 bitmap, which has no alpha, by drawing it into the
	 * full target rectangle, so the aspect ratio is not kept; returns null if allocation runs out
	 * of memory.
	 */
	public static Bitmap resizeBitmap(Bitmap bmp, final int w, final int h) {

		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(result);
			Rect dst = new Rect(0, 0, w, h);

			BitmapDrawable bmpDrawable = new BitmapDrawable(bmp);
			bmpDrawable.setBounds(dst);
			bmpDrawable.draw(canvas);
		} catch (OutOfMemoryError e) {
			result = null;
		}

		return result;
	}

	/**
	 * File.delete reports failure by returning false rather than throwing, so a file that was not
	 * removed still shows up after the reload.
	 */
	public void delete(String fileName) {
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ SOFT_NAME_DIRECTORY + "/" + fileName);
		try {
			file.delete();
		} catch (Exception e) {

		}
	}
} // Class:OverlapView end
