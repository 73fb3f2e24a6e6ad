package com.bririrex.game.model;

/**
 * What the channel layer knows of the running game: product, server and signed-in user.
 */
public class SGVar {
	/**
	 * Set in afterInit; null before it.
	 */
	public static String productId;
	/**
	 * Set from zoneName in submitExtendData; null until then.
	 */
	public static String serverName;
	/**
	 * Never null: before any role is known its name is empty.
	 */
	public static final User meUser = new User();

	public static class User {
		public String name = "";
		public String uid = "";

		public String getName() {
			return name;
		}
	}
}
