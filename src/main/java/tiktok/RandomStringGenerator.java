/*
 * Builds random strings of a fixed length, drawing each character uniformly from a given alphabet
 * into one reused buffer.
 */
package tiktok;

import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomStringGenerator {

    public static final String lowerCase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);

    /**
     * 62 characters: 26 upper-case, 26 lower-case and 10 digits.
     */
    public static final String alphaNumeric = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + lowerCase + "0123456789";

    private final Random random;

    private final char[] buffer;

    private final char[] alphabet;

    /**
     * Repeated characters in the alphabet are drawn more often; for example, "aab" yields 'a' two
     * times in three.
     */
    public RandomStringGenerator(int length, Random random, String alphabet) {
        if (length < 1) {
            throw new IllegalArgumentException();
        }
        if (alphabet.length() < 2) {
            throw new IllegalArgumentException();
        }

        this.random = Objects.requireNonNull(random);
        this.alphabet = alphabet.toCharArray();
        this.buffer = new char[length];
    }

    /**
     * Each call overwrites the shared buffer, then copies it into a new String.
     */
    public String generate() {
        for (int idx = 0; idx < buffer.length; ++idx)
            buffer[idx] = alphabet[random.nextInt(alphabet.length)];
        return new String(buffer);
    }
}
