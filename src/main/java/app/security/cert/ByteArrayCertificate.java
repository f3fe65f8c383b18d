package app.security.cert;

import java.util.Arrays;

final class ByteArrayCertificate
   extends Certificate2 {

    private final byte[] bytes;

    /**
     * Constructor for ByteArrayCertificate objects using the certificate's raw bytes.
     * This constructor only retains reference to the given bytes, meaning that
     * the bytes must not be modified elsewhere.
     *
     * @param in byte array of the bytes that make up the Certificate
     */
    ByteArrayCertificate(final byte[] in) {
      super(Arrays.copyOfRange(in, 0, 25));
      this.bytes = in;
    }

    
	@Override
    final byte[] getBytes() {
		
	return this.bytes;
	
	}
}
