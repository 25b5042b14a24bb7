/* Stand-in for PanoramaGL's camera: the direction a panorama is looked at, pitch and yaw in degrees. */
package com.panoramagl;

public class PLCamera {

	private float pitch;
	private float yaw;

	public void lookAt(float pitch, float yaw) {
		this.pitch = pitch;
		this.yaw = yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public float getYaw() {
		return yaw;
	}

	/** Looks straight ahead again. */
	void reset() {
		pitch = 0;
		yaw = 0;
	}
}
