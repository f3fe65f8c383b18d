/*
 * Reads a four-field parcel block and returns a ConnectionResult built from it. newArray creates
 * ConnectionResult arrays of the requested size.
 */
package app.security.cert;

import com.google.android.gms.common.ConnectionResult;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class StatusCreator
	implements Parcelable.Creator {

  public Object createFromParcel(final Parcel parcel) {
			
		final int blockEnd = ParcelReader.readBlockEnd( parcel );
  	PendingIntent pendingIntent = null;
		String text = null;
		int secondCode = 0;
		int firstCode = 0;
		
		while ( parcel.dataPosition() < blockEnd ) {
			
		final int fieldHeader = ParcelReader.readFieldHeader( parcel );
		final int fieldId = ParcelReader.getFieldId( fieldHeader );
			// The nested checks dispatch on field id. Ids 1 and 2 are ints, 3 is a PendingIntent
			// read through its CREATOR, and 4 is a string. Any other id is skipped so reading
			// stays aligned.
			if ( fieldId != 1 ) {
			
			if ( fieldId != 2) {
			
			 if (fieldId != 3) {
		
			if ( fieldId != 4 ) {
				
		ParcelReader.skipField( parcel ,fieldHeader );
			
		 }
			else { text = ParcelReader.readString( parcel ,fieldHeader ); }
		}else {  pendingIntent = ParcelReader.readParcelable( parcel ,fieldHeader  ,PendingIntent.CREATOR ); }
	}
				else { secondCode = ParcelReader.readInt( parcel ,fieldHeader );	}
		
			}else { firstCode = ParcelReader.readInt( parcel ,fieldHeader ); }
		}
			
		 ParcelReader.finishBlock( parcel , blockEnd);
			
 // Built from the field 2 code, the intent and the text. Absent fields arrive as 0 or null.
 final ConnectionResult playerManager = new ConnectionResult( secondCode ,pendingIntent ,text ); 
			return playerManager;
	}

  public Object[] newArray(final int size) {
		
	final ConnectionResult[] playerManagerArray = new ConnectionResult[size];
		return playerManagerArray;
	}

}
