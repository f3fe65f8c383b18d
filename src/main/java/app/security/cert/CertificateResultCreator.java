/*
 * Rebuilds a CertificateQuery from a parcel by walking its field headers up to the block end. It
 * then calls the binder constructor, which fetches the certificate with a remote call. newArray
 * returns CertificateQuery arrays.
 */
package app.security.cert;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class CertificateResultCreator
	implements Parcelable.Creator {
		
  public Object createFromParcel(final Parcel parcel) {
			
		final int blockEnd = ParcelReader.readBlockEnd( parcel );
		String packageName = null;
		IBinder binder = null;
		boolean allowNonGoogle = false;
		boolean allowDebug = false;
		// Fields may arrive in any order. An absent field keeps its null or false default, and
		// unknown ids are skipped so the position still reaches blockEnd.
		while (  parcel.dataPosition() < blockEnd ) {
			
		final int fieldHeader = ParcelReader.readFieldHeader( parcel );
		final int fieldId = ParcelReader.getFieldId(fieldHeader);
		
			if ( fieldId != 1 ) {
			
			if ( fieldId != 2) {
			
			 if (fieldId != 3) {
		
			if ( fieldId != 4 ) {
				
		ParcelReader.skipField( parcel ,fieldHeader );
			
		 }
			else { allowDebug = ParcelReader.readBoolean( parcel ,fieldHeader ); }
		}else { allowNonGoogle =
     ParcelReader.readBoolean( parcel ,fieldHeader); }
	}
				else { binder = ParcelReader.readBinder( parcel ,fieldHeader );	}
		
			}else { packageName = ParcelReader.readString( parcel ,fieldHeader );	}
		}
			
		 ParcelReader.finishBlock( parcel , blockEnd);
	final CertificateQuery certificateQuery = 
      new CertificateQuery( packageName ,binder ,allowNonGoogle ,allowDebug);
		return certificateQuery;
	}

  public Object[] newArray(final int size) {
		
	final CertificateQuery[] certArray = new CertificateQuery[size];
		return certArray;
	}

}
