/*
 * Accepts a file name only when the whole name matches the pattern; the directory is ignored.
 */
package app.ads2;

import com.google.common.base.Preconditions;
import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class PatternFileFilter implements FilenameFilter {
    private final Pattern pattern;
    public PatternFileFilter(Pattern pattern) {
        this.pattern = Preconditions.checkNotNull(pattern);
    }

    @Override
    public final boolean accept(@NullableDecl File dir, String name) {
        // matches() needs a full match, so log\d+ accepts log12 but not log12.txt.
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }
}
