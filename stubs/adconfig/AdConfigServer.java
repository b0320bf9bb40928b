/*
 * Stand-in for the ad-config server that s.lib.core.Ads asks for its ad key, keywords and colour
 * themes (an ad service: not rebuilt). An HTTP server on 127.0.0.1 at a free port, built on the
 * JDK's own; point Ads at url() with the system property s.lib.core.ads.url.
 */
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers GET ...?act=0&pkg=<md5>&type=<n> with the JSON it was handed for type n (banner 0,
 * interstitial 1), and 404 for a type it has none for.
 */
public class AdConfigServer implements HttpHandler {
	final HttpServer server;
	final Map<String, String> configs = new ConcurrentHashMap<String, String>();

	public AdConfigServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.php";
	}

	/**
	 * strJson null takes the config for nType away.
	 */
	public void serve(int nType, String strJson) {
		if (strJson == null)
			configs.remove(String.valueOf(nType));
		else
			configs.put(String.valueOf(nType), strJson);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new ConcurrentHashMap<String, String>();
		String query = exchange.getRequestURI().getQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int n = pair.indexOf('=');
			if (n > 0)
				params.put(pair.substring(0, n), pair.substring(n + 1));
		}
		String body = null;
		if ("0".equals(params.get("act")) && params.containsKey("pkg") && params.containsKey("type"))
			body = configs.get(params.get("type"));
		byte[] bytes = (body == null ? "no config" : body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
