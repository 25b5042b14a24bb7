/* Stand-in for PanoramaGL's PLIHotspot: a tappable spot of a panorama, known by its identifier. */
package com.panoramagl.hotspots;

public interface PLIHotspot {

	long getIdentifier();
}
