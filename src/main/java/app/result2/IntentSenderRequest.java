/*
 * Carries an IntentSender plus an optional fill-in Intent and two flag ints, and can be passed
 * through a Parcel. Outside this package, instances come only from the Builder or from CREATOR,
 * because both constructors are package-private. writeToParcel and the parcel constructor must use
 * the same field order: sender, intent, mask, values.
 */
package app.result2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {

    private final IntentSender intentSender;
    private final Intent intent;
    private final int flagsMask;
    private final int flagsValues;

    public static final Creator<IntentSenderRequest> CREATOR = new Creator<IntentSenderRequest>() {
        @Override
        public IntentSenderRequest createFromParcel(Parcel in) {
            return new IntentSenderRequest(in);
        }

        @Override
        public IntentSenderRequest[] newArray(int size) {
            return new IntentSenderRequest[size];
        }
    };

    /**
     * Arguments run sender, intent, mask, values; Builder.build passes them in that order even
     * though setFlags takes values before mask.
     */
    IntentSenderRequest(IntentSender intentSender, Intent intent, int i, int i2) {
        this.intentSender = intentSender;
        this.intent = intent;
        this.flagsMask = i;
        this.flagsValues = i2;
    }

    /**
     * Uses readParcelable with each type's class loader, which mirrors writeParcelable, so a null
     * sender or intent that was written comes back as null.
     */
    IntentSenderRequest(Parcel parcel) {
        this.intentSender = parcel.readParcelable(IntentSender.class.getClassLoader());
        this.intent = parcel.readParcelable(Intent.class.getClassLoader());
        this.flagsMask = parcel.readInt();
        this.flagsValues = parcel.readInt();
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getFlagsMask() {
        return this.flagsMask;
    }

    public int getFlagsValues() {
        return this.flagsValues;
    }

    public IntentSender getIntentSender() {
        return this.intentSender;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the parcel constructor exactly; swapping the two int writes
     * would silently exchange mask and values on read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.intentSender, i);
        parcel.writeParcelable(this.intent, i);
        parcel.writeInt(this.flagsMask);
        parcel.writeInt(this.flagsValues);
    }

    /**
     * Starts from a required IntentSender; the intent stays null and both flag ints stay 0 unless
     * they are set before build.
     */
    public static final class Builder {
        private Intent intent;
        private int flagsMask;
        private int flagsValues;
        private IntentSender intentSender;

        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        public IntentSenderRequest build() {
            return new IntentSenderRequest(intentSender, intent, flagsMask, flagsValues);
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        /**
         * Parameter order is values then mask, the reverse of the fields' declaration order:
         * setFlags(1, 3) stores flagsValues 1 and flagsMask 3.
         */
        public Builder setFlags(int values, int mask) {
            this.flagsValues = values;
            this.flagsMask = mask;
            return this;
        }
    }
}
