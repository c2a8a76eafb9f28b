// Stand-in for the YYH SDK's account callback (outside code that can't be had here).
package com.yyh.sdk;

import com.appchina.usersdk.Account;

public interface AccountCallback {
	void onSwitchAccount(Account oldAccount, Account newAccount);

	void onLogout();
}
