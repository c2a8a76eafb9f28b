/*
 * Bridges the channel framework's SingleSDK calls to the SFPlatform SDK. init registers one event
 * handler that maps SDK event codes to callbacks: 1 and 2 finish the stored login callback, 3 and
 * 4 the stored pay callback, and 6 forwards an account logout. login and buy therefore store their
 * callbacks before calling the SDK, and each new call replaces the previous one. Exit, role data
 * on entering a server, and every lifecycle method are forwarded to SFPlatform after the
 * superclass runs.
 */
package prj.chameleon.cyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.Log;

import net.alvinex.sdk.api.IEventHandler;
import net.alvinex.sdk.api.IExitGameListener;
import net.alvinex.sdk.api.PayParams;
import net.alvinex.sdk.api.SDKConfig;
import net.alvinex.sdk.api.SFPlatform;
import net.alvinex.sdk.api.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;

public class CyouChannelAPI extends SingleSDKChannelAPI.SingleSDK {

	/**
	 * Hold the callbacks of the latest buy and login. The event handler registered in init reads
	 * them when pay or login events arrive.
	 */
	private IDispatcherCb payCb = null;
	private IDispatcherCb loginCb = null;
	@Override
	public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
		Log.d("cyou init");
		SDKConfig sdkConfig = new SDKConfig();
		// appID must be a decimal number. Otherwise parseLong throws out of init before cb is
		// called.
		sdkConfig.setAppId(Long.parseLong(config.appID));
		sdkConfig.setAppKey(config.appKey);
		// 0 means landscape and 1 means portrait.
		sdkConfig.setOrientation(config.landscape ? 0 : 1);
		boolean bInited = SFPlatform.init(activity, sdkConfig, new IEventHandler() {
			@Override
			public void handleEvent(int eventCode, Bundle extra) {
				switch (eventCode) {
				case 1: {
					// The event-1 bundle must carry a UserInfo under key_user. Its id, name and
					// token become the channel's userInfo and the login response.
					UserInfo user = (UserInfo)extra.getSerializable("key_user");
					String userid = user.getUserId();
					String userName = user.getUserName();
					String token = user.getToken();
					Log.d("登录成功. userid="+userid+", token="+token);

					userInfo = new prj.chameleon.channelapi.UserInfo();
					userInfo.uid = userid;
					userInfo.name = userName;
					userInfo.sessionID = token;

					JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
					loginCb.onFinished(0, jsonObject);
					Log.d("userInfo = " + userInfo);
				}
				break;
				case 2: {
					Log.d("登录失败");
					// Every failure reports 4 with no detail.
					loginCb.onFinished(4, null);
				}
				break;
				case 3: {
					String orderId = extra.getString("key_out_order_id");
					Log.d("支付成功，orderid=" + orderId);
					payCb.onFinished(0, null);
				}
				break;
				case 4: {
					Log.d("支付失败");
					// Payment failure is reported as 11 with no detail.
					payCb.onFinished(11, null);
				}
				break;
				case 5: {
					Log.d("返回游戏主界面（退出所有SDK界面，CP如果有需要，可以刷新下游戏数据）");
				}
				break;
				case 6: {
					Log.d("账号切换");
					// Event 6 is the only one passed on, and it does nothing when no listener is
					// held.
					if(null != accountActionListener){
						Log.d("accountActionListener.onAccountLogout....");
						accountActionListener.onAccountLogout();
					}
				}
				break;
				case 7: {
					Log.d("重启游戏");
				}
				break;
				default:
					break;
				}
			}
		});
		if(bInited) {
			Log.d("cyou init success");
			// cb receives 0 when SFPlatform.init succeeds and 4 when it fails.
			cb.onFinished(0, null);
		}
		else {
			Log.d("cyou init fail");
			cb.onFinished(4, null);
		}
	}
	
	@Override
	public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
		Log.d("cyou login");
		// Stored before the SDK login starts, so an event 1 or 2 raised during login finds it.
		loginCb = cb;
		super.login(activity, cb, accountActionListener);
		SFPlatform.login(activity);
	}

	@Override
	public void logout(Activity activity, IDispatcherCb cb) {
		Log.d("cyou logout");
		// The SDK is not involved; every logout reports 22 at once.
		cb.onFinished(22, null);
	}

	@Override
	public void charge(Activity activity, String outOrderId, String userId, String userName,
					   String regionId, String regionName, String extraInfo, int rate, int payment, boolean isPayBack,
					   String callbackUrl, IDispatcherCb cb) {
		// Maps onto buy: regionName becomes the product name, productId is empty, quantity is 1
		// and extraInfo becomes payInfo. rate and isPayBack are not passed on.
		buy(activity, outOrderId, userId, userName, regionId, regionName, "", extraInfo, 1, payment, callbackUrl, cb);
	}

	@Override
	public void buy(Activity activity, String outOrderId, String userId, String userName,
					String regionId, String productName, String productId, String payInfo, int productQuantity,
					int payment, String callbackUrl, IDispatcherCb cb) {
		Log.d("cyou buy");
		payCb = cb;
		PayParams payParams = new PayParams();
		// Integer division drops the remainder, so a payment of 1999 gives a price of 19.
		payParams.setPrice(payment/100);
		payParams.setOrderId(outOrderId);
		payParams.setProductId(productId);
		payParams.setProductName(productName);
		payParams.setBuyNum(productQuantity);
		payParams.setServerId(regionId);
		// The role id and role name come from the user id and user name.
		payParams.setRoleId(userId);
		payParams.setRoleName(userName);
		SFPlatform.pay(activity, payParams);
	}

	@Override
	public void exit(Activity activity, final IDispatcherCb cb) {
		Log.d("cyou exit");
		Bundle data = new Bundle();
		SFPlatform.exit(activity, data, new IExitGameListener() {
			@Override
			public void onExit(int exitCode) {
				JSONObject cbJSon = new JSONObject();
				try {
					cbJSon.put("extra", "");
					// Code 2 releases the SDK and then reports 25 with content 32. Code 1 reports
					// 25 with content 33. Any other code sends nothing.
					if (exitCode == 2) {
						Log.d("cyou IExitGameListener.SDK_EXIT");
						SFPlatform.release();
						cbJSon.put("msg", "退出游戏");
						cbJSon.put("content", 32);
						cb.onFinished(25, cbJSon);
					} else if (exitCode == 1) {
						Log.d("cyou IExitGameListener.SDK_EXIT_CONTINUE");
						cbJSon.put("msg", "继续游戏");
						cbJSon.put("content", 33);
						cb.onFinished(25, cbJSon);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void uploadUserData(Activity context, JSONObject userDataJson) {
		super.uploadUserData(context, userDataJson);
		try {
			int action = userDataJson.getInt("action");
			// Only action 1, entering a server, is forwarded as game event 1.
			if(action == 1) {
				Log.d("cyou enter server");
				Bundle extra = new Bundle();
				extra.putString("roleName", userDataJson.getString("roleName"));
				// vipLevel is sent as roleLevel.
				extra.putInt("roleLevel", userDataJson.getInt("vipLevel"));
				// serverID is read as a string and must parse as an int. A NumberFormatException
				// here is not caught by the JSONException handler.
				extra.putInt("serverId", Integer.parseInt(userDataJson.getString("serverID")));
				SFPlatform.onGameEvent(1, extra);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Activity context) {
		super.onCreate(context);
		// Each lifecycle hook runs the superclass first and then the matching SFPlatform call.
		SFPlatform.onCreate();
	}

	@Override
	public void onStart(Activity context) {
		super.onStart(context);
		SFPlatform.onStart();
	}

	@Override
	public void onResume(Activity activity, IDispatcherCb cb) {
		super.onResume(activity, cb);
		SFPlatform.onResume();
	}

	@Override
	public void onRestart(Activity context) {
		super.onRestart(context);
		SFPlatform.onRestart();
	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {
		super.onNewIntent(context, intent);
		SFPlatform.onNewIntent(intent);
	}

	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		SFPlatform.onPause();
	}

	@Override
	public void onStop(Activity context) {
		super.onStop(context);
		SFPlatform.onStop();
	}

	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
		SFPlatform.onDestroy();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		SFPlatform.onActivityResult(requestCode, resultCode, data);
	}
}
