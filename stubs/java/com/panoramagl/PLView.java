/* Stand-in for PanoramaGL's PLView: an Activity that shows one panorama. There is no GL surface: onCreate makes a
   plain FrameLayout in its place, passes it through onContentViewCreated and shows what that returns. setPanorama
   keeps the panorama (faces and camera) for the view; nothing is rendered and no listener event is raised. */
package com.panoramagl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class PLView extends Activity implements PLIView {

	private PLCubicPanorama panorama;
	private PLViewListener listener;
	private boolean locked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onContentViewCreated(new FrameLayout(this)));
	}

	/** Lets a subclass wrap the panorama view in its own layout; returns the view to show. */
	protected View onContentViewCreated(View view) {
		return view;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	public void setListener(PLViewListener listener) {
		this.listener = listener;
	}

	/** While locked the view ignores the user's gestures (there are none to ignore here). */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** Points the current panorama's camera straight ahead again. */
	public void reset() {
		if (panorama != null) {
			panorama.getCamera().reset();
		}
	}

	public void setPanorama(PLCubicPanorama panorama) {
		this.panorama = panorama;
	}

	/** The panorama shown, or null. */
	public PLCubicPanorama getPanorama() {
		return panorama;
	}
}
