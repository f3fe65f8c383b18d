package app.ads2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class UrlMatcher {
  private final Pattern pattern;

  /**
   * The regex is read once, here. An invalid pattern leaves pattern null, and findMatch then
   * always returns null.
   */
  public UrlMatcher() {
    Pattern tempPattern;
    try {
      String regex = GlobalServices.getStorage()
          .get(AdFlags.urlPattern);
      tempPattern = Pattern.compile(regex);
    } catch (PatternSyntaxException e) {
      tempPattern = null;
    }

    pattern = tempPattern;
  }

  /**
   * Finds the first substring of the given {@code url} which matches the configured regex.
   * If the regex isn't valid, or doesn't match anything, returns <code>null</code> instead.
   */
  public final String findMatch(String url) {
    if (pattern == null || url == null) {
      return null;
    }

    Matcher matcher = pattern.matcher(url);
    if (matcher.find()) {
      // group() returns the whole match, not a capturing group.
      return matcher.group();
    } else {
      return null;
    }
  }
}
