// Stand-in for the YYH SDK's sign-in callback (outside code that can't be had here).
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public interface LoginCallback {
	void onLoginSuccess(Activity activity, Account account);

	void onLoginError(Activity activity, ErrorMsg error);

	void onLoginCancel();
}
