package net.alvinex.sdk.api.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's launcher: shows the plug-in's splash where it has one, else starts the game at once.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DefaultSDKPlugin plugin;
		try {
			plugin = SDKControler.loadPlugin(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (plugin.isSplashAvailable()) {
			plugin.showSplash(this);
		} else {
			SDKHelper.startGameLaunchActivity(this);
		}
	}
}
