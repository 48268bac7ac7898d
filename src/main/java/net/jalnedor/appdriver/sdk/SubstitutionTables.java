/*
 * Paired character tables for AppDriverUtils.substituteChar, where each index of SOURCE_CHARS maps
 * to the same index of TARGET_CHARS.
 */
package net.jalnedor.appdriver.sdk;

class SubstitutionTables {
	final AppDriverUtils util;

	final static String SOURCE_CHARS = "SaTN7Kd2YEjyZ1ukgteJWvsBHcqbDIGzUwFrxVQhM0CLfi6AnO3XP9m8l4pR5o";
	final static String TARGET_CHARS = "OnRalFXPdlefQgo32s5bU6KMJxiASyCcGhNuY8Hv1kWrj0pEwtZ9DB7mTqVIz4";
	
	private SubstitutionTables(AppDriverUtils util) {
		this.util = util;
	}
}
