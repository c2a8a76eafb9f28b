/*
 * Order data that a game fills through setters. SFPlatform.pay reads the package-private fields
 * into the cmd 2201 order request, then stores the server's paydata through setServerPayData
 * before the plug-in's pay runs.
 */
package net.alvinex.sdk.api;

public class PayParams {
	// Read by SFPlatform.pay to build the order.
	int price;
	String orderId;
	String productId;
	String productName;
	int buyNum;
	String serverId;
	String roleId;
	String roleName;
	/**
	 * Stays null until a cmd 2201 answer with code 1 arrives.
	 */
	private String serverPayData;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}
}
