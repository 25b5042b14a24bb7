/* Stand-in for the Baidu location SDK's LocationClient. There is no positioning here: the location is a setting.
   System property "baidu.location" = "lat,lng" (default "39.915,116.404"); "baidu.location.city" (default "北京市")
   and "baidu.location.addr" (default "北京市东城区") are the city and address reported when the option asks for
   the address; the radius is 30 m. An empty or unreadable "baidu.location" means no fix can be had: listeners then
   get null. Once started, the client reports a fix to every registered listener on the main thread: one for
   start() and one for each requestLocation(); requests made while a report is still pending share that report.
   requestLocation() before start() reports nothing and returns 1. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String LOCATION_PROPERTY = "baidu.location";
	public static final String CITY_PROPERTY = "baidu.location.city";
	public static final String ADDRESS_PROPERTY = "baidu.location.addr";

	private static final String DEFAULT_LOCATION = "39.915,116.404";
	private static final String DEFAULT_CITY = "北京市";
	private static final String DEFAULT_ADDRESS = "北京市东城区";
	private static final float RADIUS = 30.0f;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean pending;

	/**
	 * Each start() or requestLocation() gives one report only. The SDK's option can also ask for
	 * repeated reports at a scan span, which this stub does not do.
	 */
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			pending = false;
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option != null ? option : new LocationClientOption();
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Starting a started client does nothing. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		schedule();
	}

	/** A stopped client reports nothing until it is started again. */
	public void stop() {
		started = false;
	}

	/** 0 when a fix will be reported, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		schedule();
		return 0;
	}

	private void schedule() {
		if (!pending) {
			pending = true;
			handler.post(report);
		}
	}

	private BDLocation readLocation() {
		String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).trim();
		String[] parts = value.split(",");
		if (parts.length != 2) {
			return null;
		}
		double latitude;
		double longitude;
		try {
			latitude = Double.parseDouble(parts[0].trim());
			longitude = Double.parseDouble(parts[1].trim());
		} catch (NumberFormatException e) {
			return null;
		}
		if (option.needAddress) {
			return new BDLocation(latitude, longitude, RADIUS, System.getProperty(CITY_PROPERTY, DEFAULT_CITY),
					System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS));
		}
		return new BDLocation(latitude, longitude, RADIUS, null, null);
	}
}
