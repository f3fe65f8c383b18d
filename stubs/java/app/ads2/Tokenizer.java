// Stand-in for the ad SDK's word splitter of content text: the words of a
// line, split at white space, or also at every character that is not a letter or digit.
package app.ads2;

import java.util.ArrayList;
import java.util.List;

final class Tokenizer {
    private Tokenizer() {
    }

    static String[] split(String text, boolean splitOnPunctuation) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean separator = splitOnPunctuation ? !Character.isLetterOrDigit(c) : Character.isWhitespace(c);
            if (separator) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words.toArray(new String[0]);
    }
}
