/* Stand-in for the Baidu location SDK's BDLocation: one location fix. City and address are filled only when the
   client's option asked for the address (setIsNeedAddress(true)). */
package com.baidu.location;

/**
 * Failure has no result code here: listeners get null, whereas the SDK hands over a BDLocation
 * whose getLocType() tells the error.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy of the fix in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
