package net.alvinex.sdk.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Scanner;

import net.alvinex.sdk.protocol.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestSender {

	/**
	 * POSTs the request list as a JSON array, one object per entry, to the request's URL and hands
	 * the body to the handler. A status other than 200 throws.
	 */
	public static void send(BaseRequest request, ResponseHandler handler) throws Exception {
		JSONArray array = new JSONArray();
		for (Hashtable<String, Object> entry : request.getRequestList()) {
			array.put(new JSONObject(entry));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(array.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("HTTP " + status);
			}
			handler.handleResponse(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} finally {
			conn.disconnect();
		}
	}
}
