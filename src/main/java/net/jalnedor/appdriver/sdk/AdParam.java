/*
 * Mutable holder that pairs a key and value with a label and an index, defaulting to empty strings
 * and zero.
 */
package net.jalnedor.appdriver.sdk;

public class AdParam {
	public String key = "";
	public String value = "";
	public String label = "";
	public int index = 0;

}
