/*
 * Checks that readMjpegFrame cuts each part by its Content-Length rather than by the bytes inside
 * it, and returns null at the end.
 */
package ralbevel.android.homecamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class MjpegInputStreamTest {
	@Test
	public void framesAreCutByTheirContentLengthWhateverTheHeaders() throws Exception {
		// The frame bytes hold a blank-line sequence and a "--", which splitting by lines or
		// boundaries would cut wrongly.
		byte[] first = { (byte) 0xFF, (byte) 0xD8, '\r', '\n', '\r', '\n', (byte) 0xFF, (byte) 0xD9 };
		byte[] second = { (byte) 0xFF, (byte) 0xD8, '-', '-', (byte) 0xFF, (byte) 0xD9 };
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write("--cam\r\nContent-Type: image/jpeg\r\nContent-Length: 8\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		body.write(first);
		// This header is lower case with no space, and another header follows it. The CRLF after
		// frame one reads as an empty line while the length is still -1, so it is skipped.
		body.write("\r\n--cam\r\ncontent-length:6\r\nX-Frame: 2\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		body.write(second);
		body.write("\r\n".getBytes(StandardCharsets.US_ASCII));

		MjpegInputStream in = new MjpegInputStream(new ByteArrayInputStream(body.toByteArray()));
		assertArrayEquals(first, in.readMjpegFrame());
		assertArrayEquals(second, in.readMjpegFrame());
		assertNull(in.readMjpegFrame());
	}
}
