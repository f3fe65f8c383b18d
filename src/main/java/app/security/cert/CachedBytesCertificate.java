/*
 * Keeps the certificate's bytes behind a weak reference and computes them through the subclass's
 * computeBytes on first use or after the collector clears them, all under the instance lock.
 */
package app.security.cert;

import java.lang.ref.WeakReference;

abstract class CachedBytesCertificate
   extends Certificate2 {

    private static final WeakReference<byte[]> EMPTY_REF =
      new WeakReference<byte[]>(null);
    private WeakReference<byte[]> cachedBytes = EMPTY_REF;

    CachedBytesCertificate(final byte[] bytes) {
					
			super( bytes );
			
		}
		
	@Override
    final byte[] getBytes() {
		
	synchronized (this) {
		
			byte[] bytea = this.cachedBytes.get();
        	    if (bytea == null) {
          			bytea = this.computeBytes();
				this.cachedBytes = new WeakReference(bytea);
			
		}
      
		return bytea;
	}
 }

    protected abstract byte[] computeBytes();
}
