/*
 * RequestSender hands the body to handleResponse; fillResponse later parses it into a response.
 */
package net.alvinex.sdk.http;

import net.alvinex.sdk.protocol.BaseResponse;

public interface ResponseHandler {
	void handleResponse(String respJsonStr);

	void fillResponse(BaseResponse outRespObj);
}
