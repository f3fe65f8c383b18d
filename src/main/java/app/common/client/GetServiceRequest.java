/*
 * Describes a request for a service by id, plus the caller's package, binder, scopes, extras,
 * account and feature lists, and writes it in SafeParcel format with numbered fields. The public
 * constructor sets version 4, the library's version code and authFlag true, leaving the other
 * fields for same-package code to assign. The package-private constructor takes every field
 * explicitly and adapts how the binder is read according to the version.
 */
package app.common.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import app.security.cert.NameVersion;

import com.google.android.gms.common.api.Scope;

public class GetServiceRequest extends AbstractSafeParcelable {
    /**
     * Parcels are turned back into requests through RequestCreator.
     */
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new RequestCreator();
    
    private final int version;

    private int clientVersion;

    /**
     * These fields are package-private so code in this package can fill them in after the public
     * constructor runs.
     */
    String packageName;

    private final int serviceId;

    IBinder serviceBinder;

    Scope[] scopes;

    Bundle extras;

    Account account;

    NameVersion[] features;

    NameVersion[] requestedFeatures;
    
    private boolean authFlag;

    public GetServiceRequest(int serviceId) {
        version = 4;
        // Defaults to the version code constant compiled into the linked
        // GoogleApiAvailabilityLight.
        clientVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        
        this.serviceId = serviceId;
        authFlag = true;
    }

    GetServiceRequest(int version, int serviceId, int clientVersion, String packageName,
                      IBinder serviceBinder, Scope[] scopes, Bundle extras, Account account,
                      NameVersion[] features, NameVersion[] requestedFeatures,
                      boolean authFlag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        // An equal package name is swapped for the literal with the same text; any other value,
        // null included, is stored as given.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }

        // Before version 2 the binder is an account accessor rather than a plain service binder.
        if (version < 2) {
            // For versions 0 and 1 the account argument is ignored and serviceBinder stays null; a
            // null binder yields a null account.
            this.account = serviceBinder != null
                    ? AccountHelper.toAccount(AccountAccessorInterface.AccountAccessorStub.asInterface(serviceBinder)) : null;
        } else {
            this.serviceBinder = serviceBinder;
            this.account = account;
        }

        this.scopes = scopes;
        this.extras = extras;
        this.features = features;
        this.requestedFeatures = requestedFeatures;
        this.authFlag = authFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Readers identify values by these field ids, not by write order, so the ids must stay in
        // step with the reading side; id 9 is never written.
        int position = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        SafeParcelWriter.writeInt(dest, 2, serviceId);
        SafeParcelWriter.writeInt(dest, 3, clientVersion);
        // The false argument makes a null value be left out of the parcel rather than written as
        // an explicit null.
        SafeParcelWriter.writeString(dest, 4, packageName, false);
        SafeParcelWriter.writeIBinder(dest, 5, serviceBinder, false);
        SafeParcelWriter.writeTypedArray(dest, 6, scopes, flags, false);
        SafeParcelWriter.writeBundle(dest, 7, extras, false);
        SafeParcelWriter.writeParcelable(dest, 8, account, flags, false);
        SafeParcelWriter.writeTypedArray(dest, 10, features, flags, false);
        SafeParcelWriter.writeTypedArray(dest, 11, requestedFeatures, flags, false);
        SafeParcelWriter.writeBoolean(dest, 12, authFlag);
        SafeParcelWriter.finishObjectHeader(dest, position);
    }

}
