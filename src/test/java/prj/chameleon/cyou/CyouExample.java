/*
 * Runs the plug-in's calls in the order a game makes them (init, login, buy, server entry and
 * exit), with alice already signed in on the YYH stub. Each callback prints its job name, code and
 * JSON. Nothing is asserted, so failures show only in the printed output.
 */
package prj.chameleon.cyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.appchina.usersdk.Account;
import com.yyh.sdk.YYHSDKAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import prj.chameleon.channelapi.IDispatcherCb;
import sdkserver.SdkServer;

/**
 * The example start: does what a game and the channel framework do with this plug-in, under
 * Robolectric, and prints each callback. Run it with: mvn -q test -Dtest=CyouExample
 */
@RunWith(RobolectricTestRunner.class)
public class CyouExample {
	/**
	 * Name of the job whose callback fired last; volatile because callbacks may arrive from a
	 * worker thread while waitFor reads it.
	 */
	private volatile String last;

	@Test
	public void run() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SdkServer.start(game);
		CyouChannelAPI api = new CyouChannelAPI();
		api.config.appID = "1001";
		api.config.appKey = "app-key";
		api.config.landscape = true;
		api.mChannelId = "yyh";
		Account account = new Account();
		account.userName = "alice";
		account.ticket = "ticket-1";
		YYHSDKAPI.setAccount(account);

		api.init(game, false, callback("init"));
		api.login(game, callback("login"), null);
		waitFor("login");
		// setPaid is not called in this run, so the stub's pay answer depends on its static flag,
		// false by default.
		api.buy(game, "order-1", "role-1", "Hero", "3", "Gems", "101", "", 1, 600, "", callback("buy"));
		waitFor("buy");
		api.uploadUserData(game, new JSONObject("{action:1,roleName:Hero,vipLevel:3,serverID:'3'}"));
		System.out.println("uploadUserData: enter server sent to the SDK");
		api.exit(game, callback("exit"));
		// Confirms the exit dialog; idle() then runs the main-looper work that delivers the exit
		// callback.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private IDispatcherCb callback(final String job) {
		return (code, json) -> {
			last = job;
			System.out.println(job + ": code " + code + ", " + json);
		};
	}

	/**
	 * Polls up to 200 times at 10 ms, idling the main looper, until the named job's callback is
	 * the last one seen; on timeout it prints a line instead of failing.
	 */
	private void waitFor(String job) throws InterruptedException {
		for (int i = 0; i < 200 && !job.equals(last); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!job.equals(last)) {
			System.out.println(job + ": no callback within 2 s");
		}
	}
}
