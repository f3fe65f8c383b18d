package app.ads2;

final class CmacSubkeys {
    // Shifts the 16-byte block left by one bit and folds the carried-out bit back in with 0x87.
    static byte[] doubleBlock(byte[] sourceBlock) {
        // Only 16-byte blocks are accepted.
        if (sourceBlock.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] resultBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            resultBytes[i] = (byte) ((sourceBlock[i] << 1) & 254);
            if (i < 15) {
                // Carries the top bit of the next byte into bit 0 of this one.
                resultBytes[i] = (byte) ((((sourceBlock[i + 1] >> 7) & 1) & 255) | resultBytes[i]);
            }
        }
        int last = resultBytes[15];
        // The signed shift gives -1 when byte 0's top bit is set. For example, 0x80 yields 0xFF,
        // and masking leaves 0x87; otherwise 0 is XORed.
        resultBytes[15] = (byte) (((byte) ((((sourceBlock[0] >> 7) & 255) & 135) & 255) ^ (last & 255)));
        return resultBytes;
    }
}
