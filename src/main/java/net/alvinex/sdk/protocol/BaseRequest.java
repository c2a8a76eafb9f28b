/*
 * A request's URL plus entries that RequestSender posts as a JSON array, one object per Hashtable.
 */
package net.alvinex.sdk.protocol;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class BaseRequest {
	private ArrayList<Hashtable<String, Object>> requestList;

	public abstract String getUrl();

	public ArrayList<Hashtable<String, Object>> getRequestList() {
		return requestList;
	}

	public void setRequestList(ArrayList<Hashtable<String, Object>> requestList) {
		this.requestList = requestList;
	}
}
