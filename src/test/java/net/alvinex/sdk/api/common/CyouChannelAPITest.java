/*
 * Each test starts with a fresh Activity and SdkServer, a YYH stub set signed out and unpaid, and
 * a CyouChannelAPI inited with a callback that records every code and JSON payload. Tests then
 * drive the API and check those records, Toasts, dialogs, started activities, or what a
 * RecordingPlugin placed in SDKControler.plugin sees.
 */
package net.alvinex.sdk.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.appchina.usersdk.Account;
import com.yyh.sdk.YYHSDKAPI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.alvinex.sdk.yyh.YingYongHuiSDKPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.cyou.CyouChannelAPI;
import sdkserver.SdkServer;

/** Drives each SDK call through CyouChannelAPI as the channel framework calls it. */
@RunWith(RobolectricTestRunner.class)
public class CyouChannelAPITest {
	/**
	 * Copy-on-write lists, since callbacks may come from a worker thread while the test thread
	 * reads them.
	 */
	private final List<Integer> codes = new CopyOnWriteArrayList<>();
	private final List<JSONObject> results = new CopyOnWriteArrayList<>();
	private final IDispatcherCb cb = (code, json) -> {
		codes.add(code);
		results.add(json);
	};
	private Activity activity;
	private CyouChannelAPI api;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkServer.start(activity);
		YYHSDKAPI.setAccount(null);
		YYHSDKAPI.setPaid(false);
		api = new CyouChannelAPI();
		api.config.appID = "1001";
		api.config.appKey = "app-key";
		api.config.landscape = true;
		api.mChannelId = "yyh";
		// init must report exactly code 0; clearing afterwards leaves each test only its own
		// callbacks.
		api.init(activity, false, cb);
		assertEquals(List.of(0), codes);
		codes.clear();
		results.clear();
	}

	@Test
	public void loginChecksTheAccountWithTheServer() throws Exception {
		signIn("alice", "ticket-1");
		assertEquals(List.of(0), codes);
		assertEquals("12_alice", results.get(0).getString("uid"));
		assertFalse(results.get(0).getString("token").isEmpty());
	}

	@Test
	public void loginFailsWithoutAccountOnRefusalOrOnCancel() throws Exception {
		// No account is set, so the stub calls onLoginError at once and code 4 is there without
		// await.
		api.login(activity, cb, null);
		assertEquals(List.of(4), codes);
		codes.clear();
		Account account = new Account();
		account.userName = "bob";
		YYHSDKAPI.setAccount(account);
		// bob has no ticket: the stub signs him in, and the code 4 that follows comes later, hence
		// await.
		api.login(activity, cb, null);
		await(() -> codes.size() == 1);
		assertEquals(List.of(4), codes);
		// The stub cancels just the next login and resets its flag, so later tests log in
		// normally.
		YYHSDKAPI.cancelNextLogin();
		api.login(activity, cb, null);
		assertEquals(List.of(4, 4), codes);
	}

	@Test
	public void logoutReports22() {
		api.logout(activity, cb);
		assertEquals(List.of(22), codes);
	}

	@Test
	public void paidBuyReportsZeroWithTheOrderId() throws Exception {
		signIn("alice", "ticket-1");
		codes.clear();
		YYHSDKAPI.setPaid(true);
		// Arguments follow SingleSDK.buy: order-7 is the out-order id, 2 the quantity and 650 the
		// payment.
		api.buy(activity, "order-7", "role-1", "Hero", "3", "Gems", "101", "", 2, 650, "", cb);
		await(() -> codes.size() == 1);
		assertEquals(List.of(0), codes);
		// The out-order id must have reached SDKControler.payOrderId, which toOutOrderIdBundle
		// reads.
		assertEquals("order-7", SDKHelper.toOutOrderIdBundle().getString("key_out_order_id"));
	}

	@Test
	public void refusedOrUnpaidOrderReports11() throws Exception {
		signIn("alice", "ticket-1");
		codes.clear();
		// The empty out-order id gets code 11; the second call has an id but stays unpaid, as
		// setUp cleared the pay flag.
		api.charge(activity, "", "role-1", "Hero", "3", "S3", "", 10, 600, false, "", cb);
		await(() -> codes.size() == 1);
		api.charge(activity, "order-8", "role-1", "Hero", "3", "S3", "", 10, 600, false, "", cb);
		await(() -> codes.size() == 2);
		assertEquals(List.of(11, 11), codes);
	}

	@Test
	public void exitConfirmedReleasesAndReports25() throws Exception {
		api.exit(activity, cb);
		// Confirms the exit; idle() runs the main-looper work before the checks, which expect
		// content 32 and no plug-in left in SDKControler.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(25), codes);
		assertEquals(32, results.get(0).getInt("content"));
		assertNull(SDKControler.getSDKPlugin());
	}

	@Test
	public void exitCancelledReportsContinue() throws Exception {
		api.exit(activity, cb);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of(25), codes);
		assertEquals(33, results.get(0).getInt("content"));
	}

	@Test
	public void enterServerReachesThePlugin() throws Exception {
		RecordingPlugin plugin = new RecordingPlugin(activity);
		// Replaces the plug-in that init loaded; the field is package-private and this test shares
		// its package.
		SDKControler.plugin = plugin;
		// Action 2 must not reach the plug-in; action 1 does, with serverID '7' arriving as the
		// int serverId 7.
		api.uploadUserData(activity, new JSONObject("{action:2}"));
		api.uploadUserData(activity, new JSONObject("{action:1,roleName:Hero,vipLevel:3,serverID:'7'}"));
		assertEquals(List.of("onGameEvent 1 7"), plugin.calls);
	}

	@Test
	public void lifecycleReachesThePlugin() {
		RecordingPlugin plugin = new RecordingPlugin(activity);
		SDKControler.plugin = plugin;
		api.onCreate(activity);
		api.onStart(activity);
		api.onResume(activity, cb);
		api.onRestart(activity);
		api.onNewIntent(activity, new Intent());
		api.onPause(activity);
		api.onStop(activity);
		api.onDestroy(activity);
		api.onActivityResult(activity, 1, 2, null);
		assertEquals(List.of("onCreate", "onStart", "onResume", "onRestart", "onNewIntent", "onPause",
				"onStop", "onDestroy", "onActivityResult 1 2"), plugin.calls);
	}

	@Test
	public void accountLogoutRestartsTheApp() {
		api.login(activity, cb, null);
		// Raises a YYH logout; the app must then restart at SplashActivity in a new task.
		YYHSDKAPI.getAccountCallback().onLogout();
		Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void splashStartsTheGameAfter3000ms() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash holds the game back until 3000 ms of main-looper time have passed.
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(splash.isFinishing());
		assertEquals("android.app.NativeActivity",
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Signs in and waits for the success Toast; login itself reports code 0, so callers clear
	 * codes afterwards where needed.
	 */
	private void signIn(String userName, String ticket) throws InterruptedException {
		Account account = new Account();
		account.userName = userName;
		account.ticket = ticket;
		YYHSDKAPI.setAccount(account);
		api.login(activity, cb, null);
		await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Polls up to 500 times 10 ms apart, about 5 s, idling the main looper each round so posted
	 * callbacks run, then fails if done still returns false.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Extends the YYH plug-in so the abstract calls keep their bodies; each override only logs its
	 * name and the values a test checks.
	 */
	static class RecordingPlugin extends YingYongHuiSDKPlugin {
		final List<String> calls = new ArrayList<>();

		RecordingPlugin(Context context) {
			super(context);
		}

		@Override
		public void onGameEvent(int eventCode, Bundle bundle) {
			// Bundle.getInt gives 0 for a missing key, so a lost server id would log as
			// onGameEvent 1 0.
			calls.add("onGameEvent " + eventCode + " " + bundle.getInt("serverId"));
		}

		@Override
		public void onCreate() {
			calls.add("onCreate");
		}

		@Override
		public void onStart() {
			calls.add("onStart");
		}

		@Override
		public void onResume() {
			calls.add("onResume");
		}

		@Override
		public void onRestart() {
			calls.add("onRestart");
		}

		@Override
		public void onNewIntent(Intent intent) {
			calls.add("onNewIntent");
		}

		@Override
		public void onPause() {
			calls.add("onPause");
		}

		@Override
		public void onStop() {
			calls.add("onStop");
		}

		@Override
		public void onDestroy() {
			calls.add("onDestroy");
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("onActivityResult " + requestCode + " " + resultCode);
		}
	}
}
