/*
 * Lists each subfolder of the HomeCamera directory on external storage as a row with its name,
 * frame count and first-frame thumbnail, and opens Player for a tapped row. onCreate fills mItems
 * once. The adapter draws rows from that list, and the click listener looks up the tapped position
 * in it to pass on the folder name.
 */
package ralbevel.android.homecamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The recordings in the HomeCamera directory. A tap plays one in Player.
 */
public class ListUp extends Activity {
	/**
	 * The adapter and the click listener share this list, so a row's position is also its index
	 * here.
	 */
	private ArrayList<ListItem> mItems = new ArrayList<ListItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);

		int width = getResources().getDisplayMetrics().widthPixels;

		/* each folder is one recording */
		File directory = new File(Environment.getExternalStorageDirectory().getPath()
				+ Player.SOFT_NAME_DIRECTORY);
		// list() returns null when the directory is missing or unreadable; then no rows are built
		// and the toast below fires.
		String[] list = directory.list();
		if (list != null) {
			Arrays.sort(list);
			for (int i = 0; list.length > i; i++) {
				// Plain files, such as snapshot JPEGs, get no row.
				if (new File(directory, list[i]).isDirectory()) {
					ListItem item = new ListItem();
					item.name = list[i];
					// The thumbnail is frame001.jpg shrunk to a quarter of the screen width. A
					// 1080-pixel screen gives 270 wide and 270 * 240 / 320 = 202 high after
					// integer division.
					item.comment = getString(R.string.Number_frames, Player.getPhotoNum(list[i]));
					// 幅の1/4、320:240の比率に縮小する
					item.image = OverlapView.resizeBitmap(
							OverlapView.imageCreate(list[i] + "/frame001.jpg"),
							width / 4, (width / 4) * 240 / 320);
					mItems.add(item);
				}
			}
		}
		if (mItems.size() < 1) {
			Toast.makeText(this, getText(R.string.data_info), Toast.LENGTH_SHORT).show();
		}

		ListView listView = findViewById(R.id.ListView01);
		listView.setAdapter(new ListItemAdapter(this, mItems));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ListUp.this, Player.class);
				intent.putExtra("DIRECTORYNAME", mItems.get(position).name);
				startActivity(intent);
			}
		});
	}

	/**
	 * Reuses a recycled row when given one; list_item must hold the image, name and comment views.
	 */
	private static class ListItemAdapter extends ArrayAdapter<ListItem> {
		private LayoutInflater mInflater;

		public ListItemAdapter(Context context, ArrayList<ListItem> items) {
			super(context, R.layout.list_item, items);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item, parent, false);
			}
			ListItem item = getItem(position);
			((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(item.image);
			((TextView) convertView.findViewById(R.id.name)).setText(item.name);
			((TextView) convertView.findViewById(R.id.comment)).setText(item.comment);
			return convertView;
		}
	}
}
