/* Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient reports. */
package com.baidu.location;

public class LocationClientOption {

	/**
	 * Only the address choice is kept. The SDK's other settings, such as scan span or coordinate
	 * type, have no counterpart here.
	 */
	boolean needAddress;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
