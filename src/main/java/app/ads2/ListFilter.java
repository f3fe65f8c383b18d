package app.ads2;

import java.util.List;

/**
 * Transforms a list of strings into another list of strings.
 */
public interface ListFilter {
    List<String> filter(List<String> list);
}
