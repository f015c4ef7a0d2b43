// Stand-in for the game's switch server that ConnToServer asks: a small HTTP server on 127.0.0.1
// (JDK only). It checks the request's hash and answers the switches it was started with.
// Start: java -cp target/classes switchserver.SwitchServer <port> <VerNumTip> <UUAD>
package switchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class SwitchServer {

	private final HttpServer server;

	public SwitchServer(int port, final String verNumTip, final String uuad) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Map<String, String> params = new HashMap<String, String>();
				for (String pair : body.replaceFirst("^\\?", "").split("&")) {
					String[] keyValue = pair.split("=", 2);
					params.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
				}
				String hash = md5(params.get("idg") + params.get("channelname") + params.get("dev"));
				String reply = hash.equals(params.get("hash"))
						? "1|{\"VerNumTip\":\"" + verNumTip + "\",\"UUAD\":\"" + uuad + "\"}"
						: "0";
				byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ongamestart.php";
	}

	public void stop() {
		server.stop(0);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		SwitchServer server = new SwitchServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("switch server at " + server.url());
	}
}
