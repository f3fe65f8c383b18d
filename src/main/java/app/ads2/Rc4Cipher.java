package app.ads2;

/**
 * Class which implements the RC4 stream cipher.
 */
public final class Rc4Cipher {
    /** Internal state array (permutation table). */
    private final byte[] s;
    /** First index pointer. */
    private int i;
    /** Second index pointer. */
    private int j;

    /**
     * Constructs an RC4Cipher with the specified key.
     *
     * @param key The encryption/decryption key bytes.
     */
    public Rc4Cipher(byte[] key) {
        s = new byte[256];
        for (int a = 0; a < 256; a++) {
            s[a] = (byte) a;
        }
        byte temp;
        int b = 0;
        for (int a = 0; a < 256; a++) {
            b = b + s[a] + key[a % key.length];
            b = b & 0xff;
            temp = s[a];
            s[a] = s[b];
            s[b] = temp;
        }
        i = 0;
        j = 0;
    }

    /**
     * Encrypts/decrypts the data array in place using the RC4 stream cipher.
     *
     * @param data The data array to encrypt or decrypt.
     */
    public final void crypt(byte[] data) {
        byte temp;
        int currentI = i;
        int currentJ = j;
        for (int a = 0; a < data.length; a++) {
            currentI++;
            currentI = currentI & 0xff;
            currentJ = currentJ + s[currentI];
            currentJ = currentJ & 0xff;
            temp = s[currentI];
            s[currentI] = s[currentJ];
            s[currentJ] = temp;
            // XOR the data with the keystream byte
            data[a] = (byte) (data[a] ^ s[(s[currentI] + s[currentJ]) & 0xFF]);
        }
        i = currentI;
        j = currentJ;
    }
}
