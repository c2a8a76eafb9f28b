/*
 * Sends one parameter table to a dispatch endpoint and returns the raw reply text. Each request
 * call wraps the table in a one-element list on a DispatchRequest and sends it through
 * RequestSender with a DispatchResponseParser. It then has the parser fill a fresh
 * DispatchResponse. The URL comes from serverUrl, and a fixed default endpoint is used while
 * serverUrl is unset. A null argument or any exception during sending yields null instead of a
 * response.
 */
package net.alvinex.sdk.dispatch;

import java.util.ArrayList;
import java.util.Hashtable;

import net.alvinex.sdk.http.RequestSender;
import net.alvinex.sdk.http.ResponseHandler;
import net.alvinex.sdk.protocol.BaseRequest;
import net.alvinex.sdk.protocol.BaseResponse;
import net.alvinex.sdk.protocol.BaseResponseParser;

public class DispatchClient {
	/**
	 * Shared by every request. Only the two-argument request sets it, and it is never cleared, so
	 * later request(params) calls go to that same URL instead of the default.
	 */
	private String serverUrl;

	public static class DispatchResponse extends BaseResponse {
		private String responseJson;

		public String getResponseJson() {
			return responseJson;
		}
		
		
	}

	class DispatchRequest extends BaseRequest {
		@Override
		public String getUrl() {
			if (serverUrl == null) {
				return "https://i.sdkserver.example/index.php?r=dispatch/index";
			}
			return serverUrl;
		}
	}

	class DispatchResponseParser extends BaseResponseParser<DispatchResponse> {

		@Override
		protected void parse(DispatchResponse outRespObj,
				String respJsonStr) {
			// Nothing in the reply is decoded: the whole text is kept and success is set
			// unconditionally. Callers must read responseJson themselves.
			outRespObj.responseJson = respJsonStr;
			outRespObj.setSuccess(true);
		}
	}

	public DispatchResponse request(Hashtable<String, Object> params) {
		if (params == null) {
			return null;
		}
		final ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
		requestList.add(params);
		BaseRequest request = new DispatchRequest();
		ResponseHandler parser = new DispatchResponseParser();
		request.setRequestList(requestList);
		try {
			RequestSender.send(request, parser);
			DispatchResponse res = new DispatchResponse();
			parser.fillResponse(res );
			return res;
		} catch (Exception e) {
			return null;
		}
	}
	
	public DispatchResponse request(String baseUrl, Hashtable<String, Object> params) {
		if (baseUrl == null || params== null) {
			return null;
		}
		// Set before sending, so the URL stays in place even when this call fails and returns
		// null.
		serverUrl = baseUrl;
		final ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
		requestList.add(params);
		BaseRequest request = new DispatchRequest();
		ResponseHandler parser = new DispatchResponseParser();
		request.setRequestList(requestList);
		try {
			RequestSender.send(request, parser);
			DispatchResponse res = new DispatchResponse();
			parser.fillResponse(res );
			return res;
		} catch (Exception e) {
			return null;
		}
	}
}
