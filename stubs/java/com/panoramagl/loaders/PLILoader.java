/* Stand-in for PanoramaGL's PLILoader: something that loads a panorama into a view (none is used here). */
package com.panoramagl.loaders;

public interface PLILoader {
}
