/* Stand-in for PanoramaGL's PLCubicPanorama: six face images and the camera looking at them. Nothing is drawn. */
package com.panoramagl;

import com.panoramagl.enumerations.PLCubeFaceOrientation;

import java.util.EnumMap;
import java.util.Map;

public class PLCubicPanorama {

	private final Map<PLCubeFaceOrientation, PLImage> faces = new EnumMap<PLCubeFaceOrientation, PLImage>(
			PLCubeFaceOrientation.class);
	private final PLCamera camera = new PLCamera();

	public void setImage(PLImage image, PLCubeFaceOrientation face) {
		faces.put(face, image);
	}

	/** The image set for a face, or null. */
	public PLImage getImage(PLCubeFaceOrientation face) {
		return faces.get(face);
	}

	public PLCamera getCamera() {
		return camera;
	}
}
