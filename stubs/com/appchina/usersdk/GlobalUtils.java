// Stand-in for the YYH sign-in SDK's helpers (outside code that can't be had here).
package com.appchina.usersdk;

import android.content.Context;
import android.widget.Toast;

public class GlobalUtils {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
