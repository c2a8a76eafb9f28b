// Stand-in for the channel framework that loads the channel plug-in (outside code): the base that
// the plug-in extends, with the state that the framework sets on it.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

	public static class Config {
		public String appID;
		public String appKey;
		public boolean landscape;
	}

	public abstract static class SingleSDK {
		public Config config = new Config();
		public String mChannelId;
		protected UserInfo userInfo;
		protected IAccountActionListener accountActionListener;

		public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

		public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
			accountActionListener = listener;
		}

		public abstract void logout(Activity activity, IDispatcherCb cb);

		public abstract void charge(Activity activity, String outOrderId, String userId,
				String userName, String regionId, String regionName, String extraInfo, int rate,
				int payment, boolean isPayBack, String callbackUrl, IDispatcherCb cb);

		public abstract void buy(Activity activity, String outOrderId, String userId,
				String userName, String regionId, String productName, String productId,
				String payInfo, int productQuantity, int payment, String callbackUrl,
				IDispatcherCb cb);

		public abstract void exit(Activity activity, IDispatcherCb cb);

		public void uploadUserData(Activity activity, JSONObject userDataJson) {
		}

		public void onCreate(Activity activity) {
		}

		public void onStart(Activity activity) {
		}

		public void onResume(Activity activity, IDispatcherCb cb) {
		}

		public void onRestart(Activity activity) {
		}

		public void onNewIntent(Activity activity, Intent intent) {
		}

		public void onPause(Activity activity) {
		}

		public void onStop(Activity activity) {
		}

		public void onDestroy(Activity activity) {
		}

		public void onActivityResult(Activity activity, int requestCode, int resultCode,
				Intent data) {
		}
	}
}
