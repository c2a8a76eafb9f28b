// Stand-in for the YYH sign-in SDK's account (outside code that can't be had here).
package com.appchina.usersdk;

public class Account {
	public String userName;
	public String ticket;
}
