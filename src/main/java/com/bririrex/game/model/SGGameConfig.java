package com.bririrex.game.model;

/**
 * The game's settings for the channel layer: product, sign key, debug state, server location
 * ("test" or "cn") and orientation.
 */
public class SGGameConfig {
	private String productId;
	/**
	 * Joined to productId and ts before hashing. It is never sent in the url itself.
	 */
	private String signKey;
	private boolean debugState;
	/**
	 * initCallBack reads the property server.<location>, e.g. "cn" reads server.cn.
	 */
	private String location;
	private int orientation;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setorientation(int orientation) {
		this.orientation = orientation;
	}
}
