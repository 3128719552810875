// Stand-in for the network camera that HomeCamera views: a device, not rebuilt here. It listens on
// 127.0.0.1 only and answers the camera's HTTP requests: videostream.cgi with an MJPEG stream of
// frames it draws itself, decoder_control.cgi and camera_control.cgi with 200, printing each command.
// Usage: java -cp target/test-classes netcam.NetworkCamera PORT USER PASSWORD
package netcam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class NetworkCamera {
	public static final int WIDTH = 320;
	public static final int HEIGHT = 240;
	private static final String BOUNDARY = "ipcamera";

	private final HttpServer mServer;
	private final String mUser;
	private final String mPwd;
	/* the commands received, as "decoder_control command=0" */
	public final List<String> mCommands = Collections.synchronizedList(new ArrayList<String>());
	/* the streams being sent */
	public final AtomicInteger mStreams = new AtomicInteger();

	public NetworkCamera(int port, String user, String pwd) throws IOException {
		mUser = user;
		mPwd = pwd;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.setExecutor(Executors.newCachedThreadPool());
		mServer.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		NetworkCamera camera = new NetworkCamera(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : "");
		camera.start();
		System.out.println("Network camera on 127.0.0.1:" + camera.getPort() + ", user " + args[1]);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
		((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		if (!mUser.equals(query.get("user")) || !mPwd.equals(query.get("pwd"))) {
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
			return;
		}
		if (path.equals("/videostream.cgi")) {
			stream(exchange);
		} else if (path.equals("/decoder_control.cgi")) {
			command(exchange, "decoder_control command=" + query.get("command"));
		} else if (path.equals("/camera_control.cgi")) {
			command(exchange, "camera_control param=" + query.get("param") + " value=" + query.get("value"));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private void command(HttpExchange exchange, String command) throws IOException {
		System.out.println(command);
		mCommands.add(command);
		byte[] body = "ok.\r\n".getBytes(StandardCharsets.US_ASCII);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/* frames until the client closes, five a second */
	private void stream(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace;boundary=" + BOUNDARY);
		exchange.sendResponseHeaders(200, 0);
		mStreams.incrementAndGet();
		try (OutputStream out = exchange.getResponseBody()) {
			for (int n = 1; ; n++) {
				byte[] jpeg = frame(n);
				out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length
						+ "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(jpeg);
				out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread.sleep(200);
			}
		} catch (IOException | InterruptedException e) {
			// the client went away, or the camera stops
		} finally {
			mStreams.decrementAndGet();
			exchange.close();
		}
	}

	/* a picture of its own colour and number */
	private static byte[] frame(int n) throws IOException {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((n % 12) / 12f, 0.8f, 0.9f));
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(Color.WHITE);
		g.drawString("frame " + n, 10, 20);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", bytes);
		return bytes.toByteArray();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> values = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					values.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}
}
