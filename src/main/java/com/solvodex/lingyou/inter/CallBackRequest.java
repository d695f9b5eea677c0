/*
 * Callback that receives an integer code and a result string once a request succeeds.
 */
package com.solvodex.lingyou.inter;

public interface CallBackRequest {
	
	public void onSuccess(int code, String result);

}
