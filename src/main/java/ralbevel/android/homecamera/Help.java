/*
 * Shows the how_to_use text, padded, inside a ScrollView built in code without a layout file.
 */
package ralbevel.android.homecamera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * How to use the app.
 */
public class Help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		text.setPadding(16, 16, 16, 16);
		text.setText(R.string.how_to_use);

		// The ScrollView lets text longer than the screen scroll.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
