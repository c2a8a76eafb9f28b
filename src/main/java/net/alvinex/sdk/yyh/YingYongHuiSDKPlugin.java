/*
 * Adapts the YYH account and payment SDK to the plugin interface and reports outcomes through
 * SDKHelper.sendEvent. The codes are 1 for login success, 2 for login failure, 3 for pay success
 * and 4 for pay failure. init must run first: it turns the channel's JSON parameters into a
 * CPInfo, which login passes to YYHSDKAPI.init on its first call only. A successful SDK login is
 * then confirmed on a background thread by sending command 2101 to the server and reading the
 * matching entry of the reply array. An account switch or logout restarts the app by finishing
 * paused or stopped activities through reflection, relaunching and killing the process.
 */
package net.alvinex.sdk.yyh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;
import com.appchina.usersdk.GlobalUtils;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.PayResultCallback;
import com.yyh.sdk.YYHSDKAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import net.alvinex.sdk.api.IExitGameListener;
import net.alvinex.sdk.api.PayParams;
import net.alvinex.sdk.api.UserInfo;
import net.alvinex.sdk.api.common.DefaultSDKPlugin;
import net.alvinex.sdk.api.common.SDKControler;
import net.alvinex.sdk.api.common.SDKHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class YingYongHuiSDKPlugin extends DefaultSDKPlugin {

	/**
	 * Set by the first login, so YYHSDKAPI.init and its account callback are registered once for
	 * the life of the plugin.
	 */
	private boolean mInited;
	/**
	 * Built by init. If init fails partway, the field keeps whatever it held before.
	 */
	private CPInfo mCpInfo;

	public YingYongHuiSDKPlugin(Context context) {
		super(context);
	}

	@Override
	public boolean init() {
		boolean isSuccess = true;
		// Must parse as a JSON object with loginId (int), loginKey, appid, privateKey and
		// publicKey. A missing key or wrong type ends in the catch, and init returns false.
		String sdkParams = SDKControler.getSDKParmas();
		try {
			JSONObject job = new JSONObject(sdkParams);
			int loginId = job.getInt("loginId");
			String loginKey = job.getString("loginKey");
			String appid = job.getString("appid");
			String privateKey = job.getString("privateKey");
			String publicKey = job.getString("publicKey");

			int activityOrientation = 0;

			int orientation = SDKControler.getOrientation();
			// Only 1 selects portrait; every other value, including 0, gives landscape.
			if (orientation == 1) {
				activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}

			mCpInfo = new CPInfo();
			mCpInfo.appid = appid;
			mCpInfo.privateKey = privateKey;
			mCpInfo.publicKey = publicKey;
			mCpInfo.orientation = activityOrientation;
			mCpInfo.needAccount = true;

			mCpInfo.loginId = loginId;
			mCpInfo.loginKey = loginKey;
			
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	public void login(final Activity activity) {
		// The flag is set before the SDK call, so a later login never calls init again, whatever
		// the first call did.
		if (!mInited) {
			mInited = true;
			YYHSDKAPI.init(activity, mCpInfo, new AccountCallback() {
				@Override
				public void onSwitchAccount(Account oldAccount,
						Account newAccount) {
					// Both switching and logging out end in restartApp, which kills this process.
					restartApp(mContext);
				}

				@Override
				public void onLogout() {
					restartApp(mContext);
				}
			});
		}
		YYHSDKAPI.login(activity, new LoginCallback() {

			@Override
			public void onLoginSuccess(final Activity activity,
					final Account account) {
				// The server check does network I/O, so it runs off the callback thread. UI work
				// is posted back later through runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Hashtable<String, Object> params = new Hashtable<String, Object>();
							String uid = account.userName;
							// The key is the plugin's SDK id joined to the YYH user name. For
							// example, SDK id "12" and name "bob" give "12_bob", and the same
							// value later becomes the user id.
							String userid = SDKControler.getSDKPlugin().getSdkId() + "_" + uid;
							JSONObject obj = new JSONObject();
							obj.put("uniquekey", userid);
							obj.put("ticket", account.ticket);
							
							params.put("cmd", 2101);
							params.put("infojson", obj.toString());
							String respJsonStr = SDKHelper.request(params);
							// The reply must be a JSON array of per-command results. Only the
							// first entry whose cmd is 2101 is acted on, and if none matches the
							// loop ends without sending any event.
							JSONArray jsonArray = new JSONArray(respJsonStr);
							int size = jsonArray.length();
							for (int i = 0; i < size; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								int cmd = jsonObj.getInt("cmd");
								int code = jsonObj.getInt("code");
								String msg = jsonObj.getString("message");
								if (cmd == 2101) {
									// A code other than 1 reports event 2 with the server's
									// message. A code of 1 requires the entry to also carry a
									// token.
									if (code != 1) {
										SDKHelper.sendEvent(
												2,
												SDKHelper.toMsgBundle("登录异常:"
														+ msg));
										return;
									}
									String token = jsonObj.getString("token");
									// Only the user id and token are filled; the other fields are
									// empty strings.
									UserInfo ui = new UserInfo("", userid,
											"", "", "", token);
									SDKControler.setCurrentUser(ui);
									Bundle bundle = SDKHelper.toUserBundle(ui);
									SDKHelper.sendEvent(1,
											bundle);
									activity.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											// The toolbar and toast touch views, so they run on
											// the activity's UI thread.
											YYHSDKAPI.showToolbar(true);
											GlobalUtils.showToast(activity, "登录成功");
										}
									});
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Request errors, unparsable replies and missing keys all end here as
							// one generic login-failure event.
							SDKHelper.sendEvent(2,
									SDKHelper.toMsgBundle("登录失败."));
						}
					}
				}).start();
			}


			@Override
			public void onLoginError(Activity activity, ErrorMsg error) {
				SDKHelper.sendEvent(2,
						SDKHelper.toMsgBundle(error.message));
			}

			@Override
			public void onLoginCancel() {
				SDKHelper.sendEvent(2,
						SDKHelper.toMsgBundle("取消登录"));
			}

		});
	}

	@Override
	public void pay(final Activity activity, PayParams payParams) {
		String serverPayData = payParams.getServerPayData();
		// Payment proceeds only when the server supplied order JSON. Empty data does nothing, and
		// a parse error is only printed, so neither case sends event 3 or 4.
		if (!TextUtils.isEmpty(serverPayData)) {
			try {

				JSONObject job = new JSONObject(serverPayData);
				// Missing keys fall back to 0 or an empty string instead of failing the payment.
				int waresid = job.optInt("waresid", 0);
				String waresname = job.optString("waresname", "");
				String cporderid = job.optString("cporderid", "");
				int price = job.optInt("price", 0);
				String cpprivateinfo = job.optString("cpprivateinfo", "");
				String notifyurl = job.optString("notifyurl", "");
				
				com.yyh.sdk.PayParams param=new com.yyh.sdk.PayParams();
				param.buildWaresid(waresid)
				.buildWaresName(waresname)
				.buildCporderid(cporderid)
				.buildPrice(price)
				.buildCpprivateinfo(cpprivateinfo)
				.buildNotifyurl(notifyurl);
				
				YYHSDKAPI.startPay(activity, param, new PayResultCallback() {
					
					@Override
					public void onPaySuccess(int resultCode, String resultInfo) {
						// The SDK's result code and info are not forwarded; the bundle comes from
						// SDKHelper.toOutOrderIdBundle.
						SDKHelper.sendEvent(3,
								SDKHelper.toOutOrderIdBundle());
					}
					
					@Override
					public void onPayFaild(int resultCode, String resultInfo) {
						// On failure the SDK's result text becomes the event message.
						SDKHelper.sendEvent(4,
								SDKHelper.toMsgBundle(resultInfo));
					}
				});


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onGameEvent(int eventCode, Bundle bundle) {

	}

	@Override
	public void exit(final Activity activity, Bundle data,
			final IExitGameListener listener) {
		// Without a listener no dialog is shown. Confirming passes 2 to the listener and
		// cancelling 1.
		if (listener != null) {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle("温馨提示");
			dialog.setMessage("是否要退出游戏？");
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onExit(2);
				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					listener.onExit(1);
				}
			});
			dialog.show();
		}
	}

	/**
	 * Takes the current ActivityThread and its mActivities map by reflection, then finishes each
	 * activity whose record is paused or stopped. Any reflection failure is printed and ends the
	 * whole pass, leaving the remaining activities untouched.
	 */
	void finishBackgroundActivities() {
		try {
			// 1.反射出ActivityThread
			Class<?> activityThreadClass = Class
					.forName("android.app.ActivityThread");
			Method currentActivityThreadMethod = activityThreadClass.getMethod(
					"currentActivityThread", new Class[] {});
			Object currentActivityThread = currentActivityThreadMethod.invoke(
					activityThreadClass, new Object[] {});

			// 2.反射出mActivities
			Field activitiesField = activityThreadClass
					.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);

			Map<Object, Object> activities = (Map<Object, Object>) activitiesField
					.get(currentActivityThread);

			// 3.遍历值
			for (Map.Entry<Object, Object> entry : activities.entrySet()) {
				Object activityRecord = entry.getValue();

				// Find the record class that holds each activity's state
				Class<?> recordClass = null;

				Class<?>[] innerClasses = activityThreadClass
						.getDeclaredClasses();
				// The record class is searched among ActivityThread's nested classes under either
				// name, ActivityRecord or ActivityClientRecord. If neither matches, the field
				// lookup below throws and the pass ends in the catch.
				for (Class<?> innerClass : innerClasses) {
					if (innerClass.getSimpleName().equals("ActivityRecord")
							|| innerClass.getSimpleName().equals(
									"ActivityClientRecord")) {
						recordClass = innerClass;
						break;
					}
				}

				// Finish activities that are paused or stopped
				Field pausedField = recordClass
						.getDeclaredField("paused");
				pausedField.setAccessible(true);
				boolean paused = (Boolean)pausedField.get(activityRecord);
				Field stoppedField = recordClass
						.getDeclaredField("stopped");
				stoppedField.setAccessible(true);
				boolean stopped = (Boolean)stoppedField.get(activityRecord);
				if (paused||stopped) {


					Field activityField = recordClass
							.getDeclaredField("activity");
					activityField.setAccessible(true);
					Activity activity = (Activity) activityField
							.get(activityRecord);
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters. Background activities are finished first, then the launch intent starts a new
	 * task, and only then is the process killed. NEW_TASK is required because the context need not
	 * be an Activity.
	 */
	void restartApp(Context context) {
		finishBackgroundActivities();
		Intent i = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}

	@Override
	public boolean isSplashAvailable() {
		return true;
	}

	@Override
	public void showSplash(final Activity activity) {
		super.showSplash(activity);
		// The SDK splash and the delayed game launch both use 3000 ms, so the game activity starts
		// when the splash ends.
		YYHSDKAPI.startSplash(activity, 1, 3000);
		// Handler() binds to the calling thread's looper, so this method must run on a thread that
		// has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SDKHelper.startGameLaunchActivity(activity);
			}
		}, 3000);
	}
}
