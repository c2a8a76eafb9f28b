/*
 * Success flag that parsers set; BaseResponseParser casts to its subtypes.
 */
package net.alvinex.sdk.protocol;

public class BaseResponse {
	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
