package com.bririrex.game.model;

/**
 * Role data handed to a channel's user manager (create, upgrade, report).
 */
public class SGRoleParam {
	public final String roleName;
	public final String roleId;
	public final String roleLevel;
	/**
	 * The report's event code ("1" start, "2" exit, "3" level up, "4" create role); empty
	 * otherwise.
	 */
	public final String type;
	public final String zoneId;
	public final String zoneName;

	/**
	 * All six are strings in the order name, id, level, type, zone id, zone name, so a swap still
	 * compiles.
	 */
	public SGRoleParam(String roleName, String roleId, String roleLevel, String type, String zoneId, String zoneName) {
		this.roleName = roleName;
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.type = type;
		this.zoneId = zoneId;
		this.zoneName = zoneName;
	}
}
