package named.regex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This class is similar to Java's Pattern class, but supports named groups:
 * <ul>
 * <li><i>(?&lt;groupname&gt;...)</i> defines a named group, which is compiled into a plain capturing group</li>
 * <li><i>\k&lt;groupname&gt;</i> is a backreference to a named group, which is compiled into a numbered backreference</li>
 * <li>group names can be used as capture identifiers (<i>NamedMatchResult.group2</i>)</li>
 * </ul>
 * <i>equals()</i> and <i>hashCode()</i> take the group positions into account.
 */
public class NamedPattern implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A name may not start with '!' or '='. This keeps the lookbehinds "(?<=" and "(?<!" from
	 * being read as group definitions. The name runs lazily to the first '>'.
	 */
	private static final Pattern GROUP_DEF_PATTERN = Pattern.compile("\\(\\?<([^!=].*?)>", Pattern.DOTALL);
	private static final Pattern BACKREF_PATTERN = Pattern.compile("\\\\k<([^!=].*?)>", Pattern.DOTALL);
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{([^!=].*?)\\}", Pattern.DOTALL);
	// maps a group name to its GroupPositions, if any:
	private Map<String, List<GroupPosition>> groupInfo;
	private String namedPattern;
	private Pattern pattern;
	private List<String> groupNames;

	/**
	 * groupInfo must be parsed before compilePattern runs, because replaceGroupRefs resolves
	 * backreferences through getGroupIndex, which reads groupInfo.
	 */
	protected NamedPattern(String pattern, int flags) {
		this.namedPattern = pattern;
		this.groupInfo = parseGroupInfo(pattern);
		this.pattern = compilePattern(pattern, flags);
		
	}

    /**
     * If the char at pos is within a quoted block or it is escaped,
     * it should not be interpreted as an operator.
     * @param pattern the pattern
     * @param pos the position of the char
     * @return true if the char should be treated as a literal, instead of an operator
     */
    private static boolean isInLiteral(String pattern, int pos) {
    	return isEscaped(pattern, pos) || inQuoteBlock(pattern, pos);
    }

	/**
	 * @param pattern the named pattern
	 * @param flags match flags
	 * @return the compiled java pattern
	 * @throws PatternSyntaxException if this pattern syntax is incorrectly formed
	 */
	private Pattern compilePattern(String pattern, Integer flags) {
		
		StringBuilder patternBuilder = new StringBuilder(pattern);
		
		// Definitions are rewritten before backreferences, e.g. "(?<y>\d+)" becomes "(\d+)". Each
		// "(?<name>" turns into one plain "(", so the group count stays the same and indexes
		// parsed from the original text stay valid.
		replaceMatchesOutsideLiterals(patternBuilder, GROUP_DEF_PATTERN, "(");
		replaceGroupRefs(patternBuilder, BACKREF_PATTERN, "\\");
		
		return Pattern.compile(patternBuilder.toString(), flags);
	}

	
	/**
	 * Compiles the given named pattern without flags.
	 * 
	 * @param pattern A String containing the new Named Pattern
	 * @return A NamedPattern corresponding to the given String
	 * @throws PatternSyntaxException
	 *             If the expression's syntax is invalid
	 */
	public static NamedPattern compile(String pattern) {
		return new NamedPattern(pattern, 0);
	}

	/**
	 * Compiles the given regular expression into a pattern with the given flags.
	 * 
	 * @param pattern
	 *            The expression to be compiled
	 * @param flags
	 *            Match flags to be used by the pattern matcher
	 * @return A NamedPattern corresponding to the given String
	 * @throws PatternSyntaxException
	 *             If the expression's syntax is invalid
	 */
	public static NamedPattern compile(String pattern, int flags) {
		return new NamedPattern(pattern, flags);
	}

	/** Compiles the expression for case-insensitive matching. */
	public static NamedPattern compileCI(String pattern) {
		return new NamedPattern(pattern, java.util.regex.Pattern.CASE_INSENSITIVE);
	}

	/**
	 * Counts the capturing '(' before pos. It skips parentheses in character classes, escaped or
	 * quoted ones, and non-capturing constructs, but counts named groups. In "(a)(?:b)(?<n>c)" it
	 * gives 1 for n, which becomes Java group 2.
	 */
	private static int countGroupsBefore(final String pattern, final int pos) {

		java.util.regex.Pattern groupPattern = java.util.regex.Pattern.compile("\\(");
		java.util.regex.Matcher groupMatcher = groupPattern.matcher(pattern.subSequence(0, pos));
		int groupCount = 0;
		while (groupMatcher.find()) {
			if (!isInCharClass(pattern, groupMatcher.start()) && !isInLiteral(pattern, groupMatcher.start())
					&& !isNonCapturingGroup(pattern, groupMatcher.start())) {
				groupCount++;
			}
		}

		return groupCount;
	}

	/**
	 * Equal when both maps are null or both empty. Otherwise they need the same names, and each
	 * name's positions must match as sets, in any order.
	 */
	private boolean sameGroups(Map<String, List<GroupPosition>> groupInfo1, Map<String, List<GroupPosition>> groupInfo2) {
		boolean result = true;
		if (groupInfo1 == null && groupInfo2 == null) {
			return true;
		} else if (groupInfo1 != null && groupInfo2 != null) {

			if (groupInfo1.isEmpty() && groupInfo2.isEmpty()) {
				return result;
			} else if (groupInfo1.size() == groupInfo2.size()) {

				result = false;
				for (Map.Entry<String, List<GroupPosition>> otherEntry : groupInfo1.entrySet()) {

					List<GroupPosition> oldVal = groupInfo2.get(otherEntry.getKey());
					if (oldVal != null) {
						result = true;
					} else {
						result = false;
					}

					if (!result)
						break;

					List<GroupPosition> newVal = otherEntry.getValue();
					if (oldVal.containsAll(newVal) && newVal.containsAll(oldVal)) {
						result = true;
					} else {
						result = false;
					}

					if (!result)
						break;
				}

			} else {
				result = false;
			}

		} else {
			result = false; // catches the case where only one of them is null
		}
		return result;
	}

	/**
	 * Parses a regex and returns a map, which maps a group name to its GroupPosition objects.
	 * 
	 * @param pattern
	 *            the regex
	 * @return a map
	 */
	public static Map<String, List<GroupPosition>> parseGroupInfo(String pattern) {

		// LinkedHashMap keeps names in order of first definition. A name defined twice gets one
		// GroupPosition per definition, in pattern order.
		Map<String, List<GroupPosition>> groupInfo = new LinkedHashMap<String, List<GroupPosition>>();

		Matcher groupMatcher = GROUP_DEF_PATTERN.matcher(pattern);

		while (groupMatcher.find()) {

			int start = groupMatcher.start();
			
			if(isInLiteral(pattern, start)) {
				continue;
			}
			
			String name = groupMatcher.group(1);

			int index = countGroupsBefore(pattern, start);

			List<GroupPosition> positions;
			if (groupInfo.containsKey(name)) {
				positions = groupInfo.get(name);
			} else {
				positions = new ArrayList<GroupPosition>();
			}

			positions.add(new GroupPosition(index, start));

			groupInfo.put(name, positions);
		}

		return groupInfo;
	}

	/**
	 * Finds the nearest '[' before pos that is not escaped or quoted. pos counts as inside a class
	 * when no such ']' follows that bracket before pos. Only the nearest bracket is considered.
	 */
	private static boolean isInCharClass(String pattern, int pos) {

		int currentPos = pos;

		String prefix = pattern.substring(0, pos);

		boolean openBracket = false;

		while (true) {

			currentPos = prefix.lastIndexOf('[', currentPos - 1);
			if (currentPos != -1) {
				if(!isInLiteral(prefix, currentPos)) {
					openBracket = true;
					break;
				}
				
			} else {
				break;
			}
		}

		boolean closeBracket = false;
		if (openBracket) {

			String suffix = pattern.substring(currentPos, pos);
			int scpos = -1;

			while (true) {

				scpos = suffix.indexOf(']', scpos + 1);
				if (scpos != -1) {
					if(!isInLiteral(suffix, scpos)) {
						closeBracket = true;
						break;
					}
					
				} else {
					break;
				}
			}
		}

		// if we have found an open bracket, but not a matching close bracket,
		// then we assume we are in a bracketed class
		return openBracket && !closeBracket;

	}

	/**
	 * pos holds '('. "(?" is non-capturing unless it opens a named group; "(?<=" and "(?<!" are
	 * non-capturing. Callers pass only positions before a group definition, so at least four
	 * characters follow pos.
	 */
	private static boolean isNonCapturingGroup(String pattern, int pos) {

		String suffix = pattern.substring(pos, pos + 4);

		boolean positiveOrNegativeLookbehind = suffix.equals("(?<=") || suffix.equals("(?<!");

		return (pattern.charAt(pos + 1) == '?'
				&& (positiveOrNegativeLookbehind || pattern.charAt(pos + 2) != '<'));
		
	}

    /**
     * True when the nearest unescaped \Q before pos has no \E between it and pos. In \Q(?<a>x\E
     * the '(' is quoted.
     */
    private static boolean inQuoteBlock(String pattern, int pos) {
    	
        String prefix = pattern.substring(0,pos);
        
        int openPos = pos;
        boolean foundOpen = false;
        while (true) {
        	openPos = prefix.lastIndexOf("\\Q", openPos - 1);
        	if (openPos != -1) {
        		if(!isEscaped(prefix, openPos)) {
        			foundOpen = true;
        			break;
        		}
        			
        	} else {
        		break;
        	}
        }
        
        boolean foundClose = false;
        if(foundOpen) {
        	
        	String rest = prefix.substring(openPos);
            foundClose = rest.indexOf("\\E") != -1;
        }
        
        return foundOpen && !foundClose;
    }
    
    /**
     * Determines if a character in the pattern is escaped
     * @param pattern the pattern
     * @param pos the position of the character
     * @return true if the char is escaped
     */
    private static boolean isEscaped(String pattern, int pos) {

    	int backslashes = 0;
        while (pos > 0 && pattern.charAt(pos-1) == '\\') {
            pos--;
            backslashes++;
        }

        return (backslashes % 2) != 0;
    }
    
	/**
	 * Returns a literal pattern String for the specified String.
	 * 
	 * This method produces a String that can be used to create a Pattern that would match the string s as if it were a literal pattern.
	 * Metacharacters or escape sequences in the input sequence will be given no special meaning.
	 * 
	 * @param s
	 *            The string to be literalized
	 * @return A literal string replacement
	 */
	public static String quoteLiteral(String s) {
		return Pattern.quote(s);
	}
	
	/**
	 * Each unquoted \k<name> becomes delim plus the Java group number, so \k<n> stored at 0
	 * becomes \1. An unknown name throws PatternSyntaxException pointing at the name.
	 */
	private StringBuilder replaceGroupRefs(StringBuilder sb, Pattern pattern, String delim) {
		
		Matcher matcher = pattern.matcher(sb);
		
		while (matcher.find()) {

			if(isInLiteral(sb.toString(), matcher.start())) {
				continue;
			}
			
			int groupIndex = this.getGroupIndex(matcher.group(1));
			if (groupIndex < 0) {
				throw new PatternSyntaxException("unknown group name", sb.toString(), matcher.start(1));
			}

			// the stored index is zero-based, java group numbers start at 1
			sb.replace(matcher.start(), matcher.end(), delim + (groupIndex + 1));

			// The builder's length changed, so the matcher is reset and the search starts again.
			// Replaced text no longer matches, so the loop ends.
			matcher.reset(sb);

		}

		return sb;

	}

	private static StringBuilder replaceMatchesOutsideLiterals(StringBuilder sb, Pattern pattern, String repl) {
		
		Matcher matcher = pattern.matcher(sb);
		
		while (matcher.find()) {
			
			if(isInLiteral(sb.toString(), matcher.start())) {
				continue;
			}

			sb.replace(matcher.start(), matcher.end(), repl);

			// Reset after each edit for the same reason as in replaceGroupRefs.
			matcher.reset(sb);

		}

		return sb;

	}

	/**
	 * Returns the zero-based index of the first group with the given name, or -1 if the group name is not defined.
	 * 
	 * @param groupName
	 *            a name of a group
	 * @return the group index, or -1 if no such group
	 */
	public int getGroupIndex(String groupName) {
		return getGroupIndex(groupName, 0);
	}
	
    /**
     * Returns the zero-based index of the group with the given name at the given occurrence.
     * 
     * @param groupName a name of a group
     * @param posId the occurrence of the group name
     * @return the group index, or -1 if no such group
     */
    public int getGroupIndex(String groupName, int posId)
    {

    	// posId must be below the number of definitions of that name, or List.get throws
    	// IndexOutOfBoundsException.
    	return groupInfo.containsKey(groupName) ? groupInfo.get(groupName).get(posId).getGroupIndex() : -1;
    }
    
	/**
	 * Creates a matcher that will match the given input against this pattern.
	 * 
	 * @param input
	 *            The character sequence to be matched
	 * @return A new matcher for this pattern
	 */
	public NamedMatchResult matcher(CharSequence input) {

		return new NamedMatchResult(this, input);
	}

	/**
	 * Returns the underlying Pattern.
	 * 
	 * @return the underlying Pattern
	 */
	public Pattern getPattern() {
		return pattern;
	}

	@Override
	public boolean equals(Object that) {

		if (that == this)
			return true;

		if (that == null)
			return false;

		if (!(that instanceof NamedPattern))
			return false;

		NamedPattern other = (NamedPattern) that;

		boolean result = true;
		int rflags = 0;
		
		if(groupNames == null && other.groupNames == null) {
			result = true;
		} else if(groupNames != null) {
			result = !Collections.disjoint(groupNames, other.groupNames);
		} else {
			result = false;
		}
		
		if(result) {
			result = sameGroups(this.groupInfo, other.groupInfo);
		}
		
		if(result) {
			result = this.namedPattern.equals(other.namedPattern);
		}
		
		// Flags come from the compiled Pattern, so the same text compiled with other flags is not
		// equal.
		if(result) {
			rflags = pattern.flags();
			result = rflags == other.pattern.flags();
		}

		return result;
	}

	@Override
	public int hashCode() {

		int result = namedPattern.hashCode();

		result = result ^ pattern.flags();

		if (groupInfo != null) {
			result = result ^ groupInfo.hashCode();
		}
		if (groupNames != null) {
			result = result ^ groupNames.hashCode();
		}

		return result;

	}

	@Override
	public String toString() {

		// Returns the text with group names, not the compiled form.
		return namedPattern;
	}

}
