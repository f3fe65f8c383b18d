/*
 * Answers IResponseInfo binder calls by writing a string reply from the subclass's version
 * getters.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class ResponseInfoStub extends BaseStub implements VersionInfo2 {
    public ResponseInfoStub() {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override
    protected final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        String string;
        // Code 1 returns getAdapterVersion and code 2 returns getSdkVersion; each reply is a
        // no-exception header followed by the string, and other codes return false.
        if (n != 1) {
            if (n != 2) {
                return false;
            }
            string = this.getSdkVersion();
        } else {
            string = this.getAdapterVersion();
        }
        parcel2.writeNoException();
        parcel2.writeString(string);
        return true;
    }
}
