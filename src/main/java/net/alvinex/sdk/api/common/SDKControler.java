package net.alvinex.sdk.api.common;

import android.content.Context;

import java.util.Scanner;

import net.alvinex.sdk.api.IEventHandler;
import net.alvinex.sdk.api.SDKConfig;
import net.alvinex.sdk.api.UserInfo;

import org.json.JSONObject;

/**
 * Holds the SDK's state: settings, config, event handler, plug-in, user and the pay's order id.
 */
public class SDKControler {
	public static final String SETTINGS_ASSET = "sdk_settings.json";

	static JSONObject settings;
	static DefaultSDKPlugin plugin;
	static IEventHandler eventHandler;
	static String payOrderId;
	private static SDKConfig config;
	private static UserInfo currentUser;

	public static DefaultSDKPlugin init(Context context, SDKConfig sdkConfig, IEventHandler handler)
			throws Exception {
		config = sdkConfig;
		eventHandler = handler;
		return loadPlugin(context);
	}

	/**
	 * Reads the settings asset and creates the plug-in class that it names. Throws when the asset
	 * or the class is missing.
	 */
	static DefaultSDKPlugin loadPlugin(Context context) throws Exception {
		settings = new JSONObject(new Scanner(context.getAssets().open(SETTINGS_ASSET), "UTF-8")
				.useDelimiter("\\A").next());
		plugin = (DefaultSDKPlugin) Class.forName(settings.getString("plugin"))
				.getConstructor(Context.class).newInstance(context.getApplicationContext());
		return plugin;
	}

	public static void release() {
		plugin = null;
		eventHandler = null;
		currentUser = null;
	}

	/**
	 * The plug-in's params object as JSON text, or null when the settings have none.
	 */
	public static String getSDKParmas() {
		return settings.optString("sdk_params", null);
	}

	public static int getOrientation() {
		return config.getOrientation();
	}

	public static DefaultSDKPlugin getSDKPlugin() {
		return plugin;
	}

	public static UserInfo getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(UserInfo user) {
		currentUser = user;
	}

	public static void setPayOrderId(String orderId) {
		payOrderId = orderId;
	}
}
