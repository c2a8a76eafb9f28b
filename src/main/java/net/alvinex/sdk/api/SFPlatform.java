package net.alvinex.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Hashtable;

import net.alvinex.sdk.api.common.DefaultSDKPlugin;
import net.alvinex.sdk.api.common.SDKControler;
import net.alvinex.sdk.api.common.SDKHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's facade for games: loads the plug-in that the settings name and hands each call on to
 * it. Events come back through the IEventHandler given to init.
 */
public class SFPlatform {

	/**
	 * Returns the plug-in's init(), or false when the settings or the plug-in can't be loaded.
	 */
	public static boolean init(Activity activity, SDKConfig config, IEventHandler handler) {
		try {
			return SDKControler.init(activity, config, handler).init();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void login(Activity activity) {
		SDKControler.getSDKPlugin().login(activity);
	}

	/**
	 * Sends the order (cmd 2201) off the UI thread. Code 1 hands the answer's paydata to the
	 * plug-in's pay on the UI thread; another code, or a failure, sends event 4 with the message.
	 */
	public static void pay(final Activity activity, final PayParams params) {
		SDKControler.setPayOrderId(params.orderId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String msg = "下单失败.";
				try {
					JSONObject obj = new JSONObject();
					obj.put("uniquekey", SDKControler.getCurrentUser().getUserId());
					obj.put("orderId", params.orderId);
					obj.put("productId", params.productId);
					obj.put("productName", params.productName);
					obj.put("price", params.price);
					obj.put("buyNum", params.buyNum);
					obj.put("serverId", params.serverId);
					obj.put("roleId", params.roleId);
					obj.put("roleName", params.roleName);
					Hashtable<String, Object> request = new Hashtable<String, Object>();
					request.put("cmd", 2201);
					request.put("infojson", obj.toString());
					JSONArray jsonArray = new JSONArray(SDKHelper.request(request));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						if (jsonObj.getInt("cmd") != 2201) {
							continue;
						}
						if (jsonObj.getInt("code") == 1) {
							params.setServerPayData(jsonObj.getString("paydata"));
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SDKControler.getSDKPlugin().pay(activity, params);
								}
							});
							return;
						}
						msg = jsonObj.getString("message");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				SDKHelper.sendEvent(4, SDKHelper.toMsgBundle(msg));
			}
		}).start();
	}

	public static void exit(Activity activity, Bundle data, IExitGameListener listener) {
		SDKControler.getSDKPlugin().exit(activity, data, listener);
	}

	public static void release() {
		SDKControler.release();
	}

	public static void onGameEvent(int eventCode, Bundle extra) {
		SDKControler.getSDKPlugin().onGameEvent(eventCode, extra);
	}

	// The lifecycle calls may come before init or after release, when there is no plug-in.
	public static void onCreate() {
		if (plugin() != null) {
			plugin().onCreate();
		}
	}

	public static void onStart() {
		if (plugin() != null) {
			plugin().onStart();
		}
	}

	public static void onResume() {
		if (plugin() != null) {
			plugin().onResume();
		}
	}

	public static void onRestart() {
		if (plugin() != null) {
			plugin().onRestart();
		}
	}

	public static void onNewIntent(Intent intent) {
		if (plugin() != null) {
			plugin().onNewIntent(intent);
		}
	}

	public static void onPause() {
		if (plugin() != null) {
			plugin().onPause();
		}
	}

	public static void onStop() {
		if (plugin() != null) {
			plugin().onStop();
		}
	}

	public static void onDestroy() {
		if (plugin() != null) {
			plugin().onDestroy();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (plugin() != null) {
			plugin().onActivityResult(requestCode, resultCode, data);
		}
	}

	private static DefaultSDKPlugin plugin() {
		return SDKControler.getSDKPlugin();
	}
}
