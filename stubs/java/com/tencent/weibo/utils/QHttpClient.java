/* Stand-in for the Tencent Weibo SDK's HTTP client. Nothing goes over the network, so there is no connection to
   shut down. */
package com.tencent.weibo.utils;

public class QHttpClient {

	public void shutdownConnection() {
	}
}
