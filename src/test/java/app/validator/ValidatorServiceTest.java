/*
 * Builds VerificationResult from two validator answers: one from ValidatorStandIn, reached through
 * the Binder Stub.asInterface and a registered callback, and one read from a hand-written Parcel
 * and then carried through a second Parcel as an activity result would carry it.
 */
package app.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import verification.LicenseError;
import verification.VerificationResult;

/**
 * The licence check as VerificationTask runs it against the validator service, here the stand-in
 * that always refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorServiceTest {

    @Test
    public void theValidatorRefusesAndTheCheckEndsNotLicensed() throws Exception {
        ValidatorService verifier = ValidatorService.Stub.asInterface(new ValidatorStandIn());
        final boolean[] validated = {false};
        verifier.registerCallback(new ValidatorCallback.Stub() {
            @Override
            public void onValidated() {
                validated[0] = true;
            }
        });

        // The callback has already run when registerCallback returns, so no wait is needed before
        // reading the flag.
        assertTrue(validated[0]);
        assertNull(verifier.getInfo());
        VerificationResult result = new VerificationResult(verifier.getResult());
        assertFalse(result.getStatus());
        assertEquals(981, result.getVerificationError().getErrorCode());
        assertTrue(result.getVerificationError().isLicenseFailure());
        assertFalse(result.getVerificationError().isTransient());
    }

    @Test
    public void aNetworkErrorIsTransientAndSurvivesTheActivityResultParcel() {
        // The values are written in the order ValidationResult's CREATOR reads them, and the
        // position is rewound to 0 before reading.
        Parcel reply = Parcel.obtain();
        reply.writeByte((byte) 0);
        reply.writeInt(1);
        reply.setDataPosition(0);
        VerificationResult result = new VerificationResult(ValidationResult.CREATOR.createFromParcel(reply));
        reply.recycle();

        Parcel parcel = Parcel.obtain();
        // writeParcelable stores the class name ahead of the data, so reading it back needs a
        // class loader that can load VerificationResult; the checks run on the copy, so a field
        // left out of the parcel would fail them.
        parcel.writeParcelable(result, 0);
        parcel.setDataPosition(0);
        VerificationResult read = parcel.readParcelable(VerificationResult.class.getClassLoader());
        parcel.recycle();

        LicenseError error = read.getVerificationError();
        assertFalse(read.getStatus());
        assertEquals(989, error.getErrorCode());
        assertTrue(error.isNetworkError());
        assertTrue(error.isTransient());
        assertFalse(error.isLicenseFailure());
    }
}
