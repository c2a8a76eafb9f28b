// Stand-in for the SDK server (a server that can't be had here): an HTTP server on loopback at the
// port of the settings' server_url, answering the dispatch commands 2101 (sign-in check) and 2201
// (order). Tests and the example start it in-process.
package sdkserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;

import net.alvinex.sdk.api.common.SDKControler;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer {
	private static HttpServer server;

	public static synchronized void start(Context context) throws Exception {
		if (server != null) {
			return;
		}
		JSONObject settings = new JSONObject(read(context.getAssets().open(SDKControler.SETTINGS_ASSET)));
		URL url = new URL(settings.getString("server_url"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
		server.createContext(url.getPath(), SdkServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		int status = 200;
		String body;
		try {
			JSONArray requests = new JSONArray(read(exchange.getRequestBody()));
			JSONArray answers = new JSONArray();
			for (int i = 0; i < requests.length(); i++) {
				answers.put(answer(requests.getJSONObject(i)));
			}
			body = answers.toString();
		} catch (Exception e) {
			status = 400;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JSONObject answer(JSONObject request) throws Exception {
		int cmd = request.getInt("cmd");
		JSONObject info = new JSONObject(request.optString("infojson", "{}"));
		JSONObject answer = new JSONObject().put("cmd", cmd).put("code", 0);
		if (cmd == 2101) {
			String uniqueKey = info.optString("uniquekey");
			String ticket = info.optString("ticket");
			if (uniqueKey.isEmpty() || ticket.isEmpty()) {
				return answer.put("message", "uniquekey and ticket are required");
			}
			String token = UUID.nameUUIDFromBytes((uniqueKey + "\n" + ticket).getBytes(StandardCharsets.UTF_8)).toString();
			return answer.put("code", 1).put("message", "ok").put("token", token);
		}
		if (cmd == 2201) {
			String orderId = info.optString("orderId");
			if (orderId.isEmpty()) {
				return answer.put("message", "orderId is required");
			}
			JSONObject payData = new JSONObject().put("waresid", info.optInt("productId"))
					.put("waresname", info.optString("productName")).put("cporderid", orderId)
					.put("price", info.optInt("price")).put("cpprivateinfo", info.optString("uniquekey"))
					.put("notifyurl", "");
			return answer.put("code", 1).put("message", "ok").put("paydata", payData.toString());
		}
		return answer.put("message", "unknown cmd " + cmd);
	}

	private static String read(java.io.InputStream in) {
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
