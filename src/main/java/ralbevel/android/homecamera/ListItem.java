/*
 * Plain holder for one list entry: a name, a comment and a bitmap.
 */
package ralbevel.android.homecamera;

import android.graphics.Bitmap;

public class ListItem {
	public String name;
	public String comment;
	public Bitmap image;
}
