/* Stand-in for PanoramaGL's PLIView: what a panorama view offers to its listener. */
package com.panoramagl;

import android.app.Activity;

public interface PLIView {

	Activity getActivity();
}
