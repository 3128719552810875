package ralbevel.android.homecamera;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The camera's MJPEG stream: a multipart/x-mixed-replace body whose parts are JPEG frames, each
 * after a boundary line and part headers with its Content-Length.
 */
public class MjpegInputStream extends DataInputStream {
	private static final String CONTENT_LENGTH = "content-length:";
	private static final int CONNECT_TIMEOUT = 5000;

	public MjpegInputStream(InputStream in) {
		super(in);
	}

	/*
	 * Opens the stream; null when the camera refuses the request
	 */
	public static MjpegInputStream read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		return new MjpegInputStream(conn.getInputStream());
	}

	/*
	 * Reads the next frame's JPEG bytes; null at the end of the stream
	 */
	@SuppressWarnings("deprecation")
	public byte[] readMjpegFrame() throws IOException {
		int length = -1;
		String line;
		/* boundary and part headers, up to the blank line after Content-Length */
		while ((line = readLine()) != null) {
			if (line.length() == 0) {
				if (length >= 0) {
					break;
				}
			} else if (line.toLowerCase().startsWith(CONTENT_LENGTH)) {
				length = Integer.parseInt(line.substring(CONTENT_LENGTH.length()).trim());
			}
		}
		if (line == null) {
			return null;
		}
		byte[] frame = new byte[length];
		readFully(frame);
		return frame;
	}
}
