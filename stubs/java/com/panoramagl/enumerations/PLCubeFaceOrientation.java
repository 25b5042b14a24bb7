/* Stand-in for PanoramaGL's PLCubeFaceOrientation: the six faces of a cubic panorama. */
package com.panoramagl.enumerations;

public enum PLCubeFaceOrientation {
	PLCubeFaceOrientationFront,
	PLCubeFaceOrientationBack,
	PLCubeFaceOrientationLeft,
	PLCubeFaceOrientationRight,
	PLCubeFaceOrientationUp,
	PLCubeFaceOrientationDown
}
