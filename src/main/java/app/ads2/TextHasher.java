/*
 * Builds a signature from a list of texts. Entries are sorted, and each entry's text is
 * normalized, split into lines, stripped of apostrophes and tokenized. Consecutive tokens are then
 * joined into n-grams, and distinct n-grams are collected until hashCount of them are found. Each
 * collected n-gram is then hashed to bytes and written into a buffer whose string form is
 * returned. lastSanitized and lastNormalized are instance state updated by each call, so calls on
 * one instance share them.
 */
package app.ads2;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

/**
 * Hasher that takes in a bunch of strings and outputs a signature built from the hashes of their
 * n-grams.
 */
public final class TextHasher {
  // Maximum number of hashes we are looking for.
  private final int hashCount;

  // Number of tokens in each n-gram.
  private final int ngramSize;

  private final Md5Hasher hasher;

  private final boolean ignoreCase;

  private final int maxTokens;

  private String lastNormalized;
  private String lastSanitized;

  public TextHasher(int hashCount, int tokenCount, int ngramSize) {
    this.hashCount = hashCount;

    ignoreCase = false;

    // Values outside 0..64 fall back to 64.
    maxTokens = (tokenCount > 64 || tokenCount < 0) ? 64 : tokenCount;

    // Sizes of zero or less become 1, so each single token then forms its own n-gram.
    if (ngramSize <= 0) {
      this.ngramSize = 1;
    } else {
      this.ngramSize = ngramSize;
    }

    hasher = new TruncatedHashFunction(maxTokens);
  }

  public String computeSignature(ArrayList<String> texts, ArrayList<TextEntry> entries) {
    // The sort reorders the caller's list in place. Texts are visited through each entry's index
    // in that order, so the comparator decides which texts contribute before the hashCount limit
    // is reached.
    Collections.sort(entries, new RectSortComparator(this));
    HashSet<String> hashes = new HashSet<String>();
    boolean finished = true;
    for (int i = 0; i < entries.size(); i++) {
      // NFKC folds compatibility characters, and lowercasing with Locale.US keeps the result the
      // same whatever the device locale.
      String chunk = Normalizer.normalize(texts.get(entries.get(i).index()), Normalizer.Form.NFKC).toLowerCase(Locale.US);
      String[] tokens = chunk.split("\n");
      // split drops trailing empty strings, so only a text made entirely of newlines gives zero
      // lines; an empty text still gives one empty line.
      if (tokens.length == 0) continue;

      for (int j = 0; j < tokens.length; j++) { // remove apostrophes when appropriate
        String token = tokens[j];
        if (token.indexOf("'") != -1) {
          StringBuilder finalToken = new StringBuilder(token);
          boolean changed = false;
          // Apostrophes that are the first or last character are left alone. Any other apostrophe
          // becomes a space unless it follows a non-space and is followed by s and then the end or
          // a space; in that case a space is inserted before it and k jumps past the s. Example:
          // "it's" becomes "it 's", while "rock'n" becomes "rock n".
          for (int k = 1; k + 2 <= finalToken.length(); k++) {
            if (finalToken.charAt(k) == '\'') {
              if (finalToken.charAt(k - 1) == ' ' || !(finalToken.charAt(k + 1) == 's' || finalToken.charAt(k + 1) == 'S') || !(k + 2 == finalToken.length() || finalToken.charAt(k + 2) == ' ')) {
                // Replace with space
                finalToken.setCharAt(k, ' ');
              } else { // 's becomes a separate token
                finalToken.insert(k, ' ');
                k += 2;
              }
              changed = true;
            }
          }
          String newToken = (changed) ? finalToken.toString() : null;
          if (newToken != null) {
            // lastSanitized is assigned only when at least one apostrophe was actually rewritten.
            token = lastSanitized = newToken;
          }
        }

        String[] normalizedToken = Tokenizer.split(token, true);
        // Lines with fewer tokens than ngramSize add no n-grams.
        if (normalizedToken.length < ngramSize) continue;

        // Each start position l takes ngramSize tokens joined by single spaces. Example: with size
        // 2 and tokens a b c, the n-grams are "a b" and "b c"; at l = 2 the window runs past the
        // end, so the loop stops.
        for (int l = 0; l < normalizedToken.length; l++) {
          String hashInput = "";
          boolean complete = true;
          for (int m = 0; m < ngramSize; m++) {
            if (l + m >= normalizedToken.length) {
              complete = false;
              break;
            }
            hashInput += (m > 0) ? " " : "";
            hashInput += normalizedToken[l + m];
          }
          // An incomplete n-gram ends this line.
          if (!complete) break;

          hashes.add(hashInput);
          // The HashSet counts repeated n-grams once. Reaching hashCount clears finished, which
          // ends the token, line and entry loops in turn; a hashCount of zero or less still admits
          // one n-gram before stopping.
          if (hashes.size() >= hashCount) {
            finished = false;
            break;
          }
        }
        if (hashes.size() >= hashCount) {
          finished = false;
          break;
        }
      }
      if (!finished) break;
    }

    // create our signature
    Base64Buffer byteStream = new Base64Buffer();
    lastNormalized = "";
    // HashSet iteration order is unspecified, so the signature's bytes follow the set's internal
    // order, not the order of the text.
    for (String hash : hashes) {
      try {
        byteStream.write(hasher.toBytes(hash));
      } catch (IOException e) {
        // On a write failure the error is logged and the loop stops, so the signature holds only
        // the bytes written so far.
        AdLog.error("Error while writing hash to byteStream", e);
        break;
      }
    }
    String sig = byteStream.toString();
    return sig;
  }
}
