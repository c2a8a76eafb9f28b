// Stand-in for the YYH sign-in and pay SDK (outside code that can't be had here). Sign-in answers
// for the account set with setAccount, or is cancelled once after cancelNextLogin();
// pay answers unpaid unless setPaid(true) was called.
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public class YYHSDKAPI {
	private static Account account;
	private static boolean paid;
	private static boolean loginCancelled;
	private static AccountCallback accountCallback;

	public static void setAccount(Account signedIn) {
		account = signedIn;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void cancelNextLogin() {
		loginCancelled = true;
	}

	/** The callback given to init, through which a test raises logout or an account switch. */
	public static AccountCallback getAccountCallback() {
		return accountCallback;
	}

	public static void init(Activity activity, CPInfo cpInfo, AccountCallback callback) {
		accountCallback = callback;
	}

	public static void login(Activity activity, LoginCallback callback) {
		if (loginCancelled) {
			loginCancelled = false;
			callback.onLoginCancel();
		} else if (account != null) {
			callback.onLoginSuccess(activity, account);
		} else {
			ErrorMsg error = new ErrorMsg();
			error.message = "no account signed in";
			callback.onLoginError(activity, error);
		}
	}

	public static void showToolbar(boolean show) {
	}

	public static void startPay(Activity activity, PayParams params, PayResultCallback callback) {
		if (paid) {
			callback.onPaySuccess(0, "paid");
		} else {
			callback.onPayFaild(1, "unpaid");
		}
	}

	public static void startSplash(Activity activity, int orientation, int millis) {
	}
}
