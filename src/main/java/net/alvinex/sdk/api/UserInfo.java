/*
 * Serializable user record that SDKHelper.toUserBundle puts into an event bundle under key_user;
 * SFPlatform.pay sends getUserId as the order's uniquekey.
 */
package net.alvinex.sdk.api;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String userId;
	private final String userName;
	private final String token;

	public UserInfo(String sdkUserId, String userId, String userName, String nickName,
			String avatar, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
