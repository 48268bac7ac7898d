/*
 * Accepts a file name only when the whole name matches the stored regular expression; the
 * directory is ignored.
 */
package net.jalnedor.appdriver.sdk;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter file names by matching using regex.
 */
class RegexFilenameFilter implements FilenameFilter {

	private final String pattern;

	RegexFilenameFilter(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.matches(pattern);
	}
}
