/* Stand-in for the Baidu map SDK's BaiduMap: the model behind a MapView. It holds the markers, the info window shown,
   the location layer and the current status (target and zoom), and calls the app's listeners. Nothing is rendered:
   the shown info window's view is placed inside the MapView, markers and status are kept as data. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	static final float MIN_ZOOM = 3.0f;
	static final float MAX_ZOOM = 21.0f;

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindow infoWindow;
	/** Target stays null until the app first moves the map. */
	private MapStatus status = new MapStatus(null, 12.0f);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private boolean loaded;

	private OnMapClickListener mapClickListener;
	private OnMapLoadedCallback mapLoadedCallback;
	/**
	 * Stored but never called, since markers are never tapped here. The SDK calls it when a marker
	 * is tapped.
	 */
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener mapStatusChangeListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	/** Kept whether or not the location layer is enabled; the layer only decides whether it would be drawn. */
	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	void removeMarker(Marker marker) {
		markers.remove(marker);
	}

	/** Removes every marker and the info window. */
	public void clear() {
		markers.clear();
		hideInfoWindow();
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.showInfoView(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.hideInfoView(infoWindow.view);
			infoWindow = null;
		}
	}

	/** Moves at once (no animation) and reports start, change and finish to the status listener. */
	public void animateMapStatus(MapStatusUpdate update) {
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChangeStart(status);
		}
		status = update.applyTo(status);
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChange(status);
			mapStatusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		this.mapLoadedCallback = callback;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.mapStatusChangeListener = listener;
	}

	/** Called by the MapView once, after the activity that made it has finished its current step. */
	void onLoaded() {
		if (loaded) {
			return;
		}
		loaded = true;
		if (mapLoadedCallback != null) {
			mapLoadedCallback.onMapLoaded();
		}
	}

	/** A tap on the map: without tiles there is no projection, so the point reported is the map's target. */
	void onTap() {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(status.target);
		}
	}

	/** The markers now on the map, oldest first (for inspection; the map draws nothing). */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(new ArrayList<Marker>(markers));
	}

	/** The info window now shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
