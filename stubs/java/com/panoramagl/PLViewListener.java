/* Stand-in for PanoramaGL's PLViewListener: loader, transition and hotspot events of a PLView. The stand-in loads
   nothing through loaders, runs no transitions and draws no hotspots, so none of these is ever called. */
package com.panoramagl;

import com.panoramagl.hotspots.PLIHotspot;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.loaders.PLILoader;
import com.panoramagl.structs.PLPosition;
import com.panoramagl.transitions.PLITransition;

public interface PLViewListener {

	void onDidBeginLoader(PLIView view, PLILoader loader);

	void onDidCompleteLoader(PLIView view, PLILoader loader);

	void onDidErrorLoader(PLIView view, PLILoader loader, String error);

	void onDidBeginTransition(PLIView view, PLITransition transition);

	void onDidEndTransition(PLIView view, PLITransition transition);

	void onDidStopTransition(PLIView view, PLITransition transition, int percentage);

	void onDidClickHotspot(PLIView view, PLIHotspot hotspot, CGPoint screenPoint, PLPosition position);
}
