/*
 * Carries a certificate lookup across a process boundary as a parcelable: a package name, a
 * certificate and two boolean flags. It is built either directly from a Certificate2 or, on the
 * receiving side, from an IBinder. In the binder case the certificate is fetched with a remote
 * call and its unwrapped bytes become a ByteArrayCertificate. writeToParcel sends the certificate
 * as the binder from asBinder, so the two sides exchange a binder rather than certificate bytes.
 * CREATOR rebuilds instances through the binder constructor.
 */
package app.security.cert;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import app.common.client.CertDataStub;
import app.ipc.secondary.ReplyingRemoteStub;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public final class CertificateQuery
	extends AbstractSafeParcelable {
  
    private final String packageName;
  	private final Certificate2 certificate;
    private final boolean allowNonGoogle;
    private final boolean allowDebug;
	public static final Parcelable.Creator<CertificateQuery> CREATOR = new CertificateResultCreator();

	CertificateQuery( final String packageName ,final Certificate2 certificate2 ,final boolean allowNonGoogle ,final boolean allowDebug) {
		 
	this.packageName = packageName;
	this.certificate = certificate2;
        
	this.allowNonGoogle = allowNonGoogle;
        
	this.allowDebug = allowDebug;
    }

	CertificateQuery( final  String packageName ,final IBinder binder ,final boolean allowNonGoogle ,final boolean allowDebug ) {
		
		super();
	this.packageName = packageName;
	this.certificate = unwrapCertificate( binder );
	this.allowNonGoogle = allowNonGoogle;
	this.allowDebug = allowDebug;
		
	}
	
	/**
	 * Returns null when the binder is null, when the remote call throws, or when the wrapper or
	 * its unwrapped bytes are null, and logs every case except the null binder. Non-null bytes go
	 * to a ByteArrayCertificate, which keeps that array without copying it.
	 */
	private static Certificate2 unwrapCertificate( final IBinder binder ) {
		
	if ( binder == null ) { return null; }
	Certificate2 ret = null;
		
	byte[] bytea = null;
		
		IObjectWrapper wrapper = null;
		try {
   wrapper = CertDataStub.asInterface( binder ).getCertificate();
		} catch ( RemoteException e) {
      Log.e("GoogleCertificatesQuery" ,"Could not unwrap certificate" ,e);
      return null;
    }
			if ( wrapper != null ) {
				
		bytea = (byte[] ) ObjectWrapper.unwrap( wrapper );
					
			}
				
				if ( bytea != null ) {
		ret = new ByteArrayCertificate(bytea);
				}
else
				{
      Log.e("GoogleCertificatesQuery", "Could not unwrap certificate");
    }	
		
			return ret;

	}
		
	public final void writeToParcel(final Parcel parcel ,final int flags) {
		
	// Field ids 1 to 4 written here must match the ids CertificateResultCreator reads back.
	final int blockStart = ParcelWriter.beginBlock( parcel );
     ParcelWriter.writeString( parcel ,1 ,this.packageName ,false );
		
		// The assignment compiles only because Certificate2 is a ReplyingRemoteStub. A null
		// certificate is logged and written as a null binder, and the binder constructor turns a
		// null binder back into a null certificate.
		ReplyingRemoteStub remoteStub = this.certificate;
	IBinder binder = null;
		if ( this.certificate == null ) {
			
		Log.w("GoogleCertificatesQuery" ,"certificate binder is null");
			
		} else{

   binder = remoteStub.asBinder();
		}
		
     ParcelWriter.writeBinder( parcel ,2 ,binder ,false );
		
     ParcelWriter.writeBoolean( parcel ,3 ,this.allowNonGoogle);
		
     ParcelWriter.writeBoolean( parcel ,4 ,this.allowDebug);
		
     ParcelWriter.finishBlock( parcel ,blockStart);
	}
}
