// Stand-in for the YYH SDK's app settings (outside code that can't be had here).
package com.yyh.sdk;

public class CPInfo {
	public String appid;
	public String privateKey;
	public String publicKey;
	public int orientation;
	public boolean needAccount;
	public int loginId;
	public String loginKey;
}
