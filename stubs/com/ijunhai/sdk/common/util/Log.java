// Replacement for the channel's log helper (outside code that can't be had here): hands on to
// android.util.Log.
package com.ijunhai.sdk.common.util;

public class Log {
	public static void d(String msg) {
		android.util.Log.d("sdk", msg);
	}
}
