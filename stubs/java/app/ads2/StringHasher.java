package app.ads2;

// Stand-in for the ad SDK's word hash: the int hash of one word that
// ShingleHasher rolls into its shingle hashes; here the string's own hash code.
final class StringHasher {

    static int hash(String word) {
        return word.hashCode();
    }
}
