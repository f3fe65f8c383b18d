/*
 * Wraps a java.util.regex.Matcher built from a NamedPattern's compiled pattern and adds lookup of
 * groups by name. Names are resolved through the pattern's zero-based group index, shifted by one
 * to the matcher's group numbers. find or matches must succeed before any group, start or end call
 * returns data.
 */
package named.regex;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public class NamedMatchResult implements MatchResult {

	private Matcher matcher;
	private NamedPattern namedPattern;

	NamedMatchResult(NamedPattern namedPattern, CharSequence sequence) {
		this.namedPattern = namedPattern;
		this.matcher = namedPattern.getPattern().matcher(sequence);

	}

	private int groupIndexOf(String name) {
		int groupIndex = namedPattern.getGroupIndex(name);
		if (groupIndex > -1) {
			// Java numbers groups from 1, with group 0 being the whole match, so a name at stored
			// index 0 maps to matcher group 1.
			return groupIndex + 1;
		} else {
			return -1;
		}
	}

	public boolean find() {
		return matcher.find();
	}

	public String group2(String name) {
		int groupIndex = groupIndexOf(name);
		if (groupIndex < 0) {
			throw new IndexOutOfBoundsException("No group \"" + name + "\"");
		}
		return group(groupIndex);
	}

	public boolean matches() {
		return matcher.matches();
	}

	public String groupOrNull(String name) {
		try {
			String val = group2(name);
			return val;
		} catch (Exception e) {
			// Catches both an unknown name and a matcher with no current match, returning null in
			// either case.
			return null;
		}

	}

	public String groupOrNull(int index) {
		try {
			String val = group(index);
			return val;
		} catch (Exception e) {
			return null;
		}

	}

	public String groupOrDefault(String name, String def) {
		try {
			String val = group2(name);
			return val;
		} catch (Exception e) {
			return def;
		}

	}

	public int end() {
		return matcher.end();
	}

	public int end(int group) {
		return matcher.end(group);
	}

	public boolean equals(Object obj) {

		if (obj == this)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof NamedMatchResult))
			return false;

		NamedMatchResult other = (NamedMatchResult) obj;
		// Matcher does not override equals, so two results are equal only when they wrap the same
		// Matcher instance.
		if (!namedPattern.equals(other.namedPattern)) {
			return false;
		}

		if (!matcher.equals(other.matcher)) {
			return false;
		}
		return true;
	}

	public String group() {
		return matcher.group();
	}

	public String group(int value) {
		return matcher.group(value);
	}

	public int groupCount() {
		return matcher.groupCount();
	}

	public int hashCode() {
		int result = namedPattern.hashCode();

		result = result ^ matcher.hashCode();
		return result;
	}

	public int start() {
		return matcher.start();
	}

	public int start(int group) {
		return matcher.start(group);
	}

	public String toString() {
		return matcher.toString();
	}

}
