// Stand-in for the YYH sign-in SDK's error (outside code that can't be had here).
package com.appchina.usersdk;

public class ErrorMsg {
	public String message;
}
