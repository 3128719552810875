/*
 * Fills grid cells, each showing one Bitmap from the list. getView inflates the given layout only
 * when no recycled view is passed, then sets the bitmap for that position on it.
 */
package ralbevel.android.homecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One thumbnail a grid cell.
 */
public class BitmapAdapter extends ArrayAdapter<Bitmap> {
	private int mResourceId;
	private LayoutInflater mInflater;

	public BitmapAdapter(Context context, int resourceId, List<Bitmap> objects) {
		super(context, resourceId, objects);
		mResourceId = resourceId;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root must itself be an ImageView, because the view is cast to one below; a
		// recycled view is reused as it is.
		if (convertView == null) {
			convertView = mInflater.inflate(mResourceId, parent, false);
		}
		((ImageView) convertView).setImageBitmap(getItem(position));
		return convertView;
	}
}
