package net.alvinex.sdk.api.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Hashtable;

import net.alvinex.sdk.api.IEventHandler;
import net.alvinex.sdk.api.UserInfo;
import net.alvinex.sdk.dispatch.DispatchClient;

public class SDKHelper {

	/**
	 * Sends one request to the server URL of the settings. Returns the response JSON, or null when
	 * no answer came.
	 */
	public static String request(Hashtable<String, Object> params) {
		DispatchClient.DispatchResponse response = new DispatchClient().request(
				SDKControler.settings.optString("server_url"), params);
		return response == null ? null : response.getResponseJson();
	}

	public static void sendEvent(int eventCode, Bundle extra) {
		IEventHandler handler = SDKControler.eventHandler;
		if (handler != null) {
			handler.handleEvent(eventCode, extra);
		}
	}

	public static Bundle toMsgBundle(String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("key_msg", msg);
		return bundle;
	}

	public static Bundle toUserBundle(UserInfo user) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_user", user);
		return bundle;
	}

	public static Bundle toOutOrderIdBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("key_out_order_id", SDKControler.payOrderId);
		return bundle;
	}

	/**
	 * Starts the game's launch activity that the settings name, and finishes the given one.
	 */
	public static void startGameLaunchActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, SDKControler.settings.optString("game_activity"));
		activity.startActivity(intent);
		activity.finish();
	}
}
