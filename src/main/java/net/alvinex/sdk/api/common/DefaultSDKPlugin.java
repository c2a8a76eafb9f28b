/*
 * SFPlatform forwards each game call and lifecycle call to the single plug-in that SDKControler
 * holds. Subclasses must implement the five abstract calls, while the splash and lifecycle hooks
 * do nothing unless overridden.
 */
package net.alvinex.sdk.api.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.alvinex.sdk.api.IExitGameListener;
import net.alvinex.sdk.api.PayParams;

/**
 * Base of the SDK plug-ins, which SDKControler creates through the (Context) constructor.
 */
public abstract class DefaultSDKPlugin {
	protected Context mContext;

	/**
	 * loadPlugin passes the application context here, not the Activity.
	 */
	public DefaultSDKPlugin(Context context) {
		mContext = context;
	}

	public abstract boolean init();

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayParams payParams);

	public abstract void exit(Activity activity, Bundle data, IExitGameListener listener);

	public abstract void onGameEvent(int eventCode, Bundle bundle);

	/**
	 * False makes SplashActivity start the game activity at once.
	 */
	public boolean isSplashAvailable() {
		return false;
	}

	public void showSplash(Activity activity) {
	}

	/**
	 * optInt gives 0 when the settings lack sdk_id; the settings must already be loaded.
	 */
	public int getSdkId() {
		return SDKControler.settings.optInt("sdk_id");
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
