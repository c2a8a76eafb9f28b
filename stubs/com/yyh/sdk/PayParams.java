// Stand-in for the YYH SDK's pay order builder (outside code that can't be had here); the pay
// stand-in reads none of it.
package com.yyh.sdk;

public class PayParams {
	public PayParams buildWaresid(int waresid) {
		return this;
	}

	public PayParams buildWaresName(String waresName) {
		return this;
	}

	public PayParams buildCporderid(String cporderid) {
		return this;
	}

	public PayParams buildPrice(int price) {
		return this;
	}

	public PayParams buildCpprivateinfo(String cpprivateinfo) {
		return this;
	}

	public PayParams buildNotifyurl(String notifyurl) {
		return this;
	}
}
