/*
 * Records the outcome of a certificate check as a success flag with an optional message and cause.
 * One shared instance stands for success. The factories build failures with or without a cause, or
 * with a message computed later by a Callable. logResult writes failures to the debug log only
 * when that tag is loggable.
 */
package app.security.cert;

import android.util.Log;

import java.util.concurrent.Callable;

import com.google.android.gms.common.util.AndroidUtilsLight;
import com.google.android.gms.common.util.Hex;

class CertificateResult {

  /**
   * Returned by every success() call, so successes never allocate a new object.
   */
  private static final CertificateResult SUCCESS =
      new CertificateResult(true ,null ,null );
	final boolean success;
  private final String errorMessage;
	private final Throwable cause;

  CertificateResult(final boolean success ,final String errorMessage ,final Throwable cause) {
    
    this.success = success;
    this.errorMessage = errorMessage;
  
		this.cause = cause;
	
	}
  
  static CertificateResult createFailure(final String errorMessage ,final Throwable cause ) {
	final CertificateResult result = new CertificateResult( false ,errorMessage ,cause );
		return result;
	
	}
	
  static CertificateResult createLazy(final Callable<String> loopSolution) {
			
final CertificateResult result = new LazyCertificateResult( loopSolution ); 
		return result; 
	
  }
	
  static CertificateResult createFailureMessage(final String errorMessage) {
			
final CertificateResult result = new CertificateResult( false ,errorMessage ,null );
		return result;
	
	}

  static CertificateResult success() {
    
		return SUCCESS;
	}

  /**
   * Chooses the reason text from debugRejected, hashes the certificate bytes with SHA-1 into
   * lowercase hex, and passes the reason, name, digest, flag and a fixed string as format
   * arguments.
   */
  static String formatCertificateMessage(final String name ,
	
	final Certificate2 certificate2 ,final boolean flag ,
	final boolean debugRejected) {
			
byte[] certBytes = certificate2.getBytes();
final String str2 = 
     debugRejected ?
    
		"debug cert rejected"
			:
  			"not whitelisted";
      	final String hexDigest = Hex.bytesToStringLowercase(AndroidUtilsLight.zzj("SHA-1").digest(certBytes));
				final Object[] objectWrapper2 = 
      	{
        	str2 ,name
        ,hexDigest ,flag ,"12451009.false"
      };

		return String.format("",objectWrapper2);
	}

  String getErrorMessage() {
    
		return this.errorMessage;
	}

	
  /**
   * Returns early for a success or when debug logging is off. This way getErrorMessage, which runs
   * the Callable in the lazy subclass, is called only when its text is actually logged.
   */
  final void logResult() {
    
		if (this.success||!Log.isLoggable("GoogleCertificatesRslt", Log.DEBUG)) {
      return;
    }

		else if ( this.cause != null ) {
      Log.d("GoogleCertificatesRslt", this.getErrorMessage(),this.cause);
    }else {
      Log.d("GoogleCertificatesRslt",this.getErrorMessage() );
    }
	}
}
