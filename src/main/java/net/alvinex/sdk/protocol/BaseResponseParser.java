package net.alvinex.sdk.protocol;

import net.alvinex.sdk.http.ResponseHandler;

public abstract class BaseResponseParser<T extends BaseResponse> implements ResponseHandler {
	private String respJsonStr;

	@Override
	public void handleResponse(String respJsonStr) {
		this.respJsonStr = respJsonStr;
	}

	/**
	 * Parses the body that the sender handed to handleResponse into the given response.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void fillResponse(BaseResponse outRespObj) {
		parse((T) outRespObj, respJsonStr);
	}

	protected abstract void parse(T outRespObj, String respJsonStr);
}
