/*
 * Callback through which the fetch task delivers parsed contacts or an error message.
 */
package com.sytatix.humenne;

import java.util.List;

public interface ContactsFetchDataListener {
	public void onFetchComplete(List<ContactsApplication> data);
	public void onFetchFailure(String msg);
}
