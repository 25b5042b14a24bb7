/* Stand-in for PanoramaGL's PLITransition: an animated change from one panorama to another (none is run here). */
package com.panoramagl.transitions;

public interface PLITransition {
}
