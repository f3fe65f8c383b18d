package app.security.cert;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.common.client.CertDataInterface;
import app.common.client.CertDataStub;

/**
 * A signing certificate served over the ICertData binder: its bytes wrapped, and as flags the
 * hash of its first bytes. Two certificates are equal when their hashes and bytes are.
 */
abstract class Certificate2 extends CertDataStub {

    private final int hash;

    Certificate2(byte[] firstBytes) {
        this.hash = Arrays.hashCode(firstBytes);
    }

    abstract byte[] getBytes();

    /**
     * The certificate text as the bytes it stands for, one byte per character.
     */
    static byte[] toBytes(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public IObjectWrapper getCertificate() {
        return ObjectWrapper.wrap(getBytes());
    }

    @Override
    public int getFlags() {
        return hash;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CertDataInterface)) {
            return false;
        }
        try {
            CertDataInterface data = (CertDataInterface) other;
            if (data.getFlags() != hashCode()) {
                return false;
            }
            IObjectWrapper wrapper = data.getCertificate();
            return wrapper != null && Arrays.equals(getBytes(), (byte[]) ObjectWrapper.unwrap(wrapper));
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }
}
