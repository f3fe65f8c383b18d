/*
 * Here this class is only a plain holder that keeps each value as passed. It implements no
 * Parcelable and has no CREATOR or writeToParcel, unlike the SDK's AdRequestInfoParcel, which is a
 * safe parcel written and read by field id.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayList;

// Stand-in for the ad SDK's ad request info parcel: the values
// ResponseCreator reads from a parcel, kept under the names it reads them into.
public final class AdRequestInfoParcel {
    public final int intField1;
    public final Bundle bundleField2;
    public final AdRequestParcel adRequestParcel;
    public final AdSize adSize;
    public final String stringField5;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String stringField8;
    public final String stringField9;
    public final String stringField10;
    public final VersionInfo versionInfo;
    public final Bundle bundleField12;
    public final int intField13;
    public final ArrayList<String> stringListField14;
    public final Bundle bundleField15;
    public final boolean booleanField16;
    public final int intField18;
    public final int intField19;
    public final float floatField20;
    public final String stringField21;
    public final long longField25;
    public final String stringField26;
    public final ArrayList<String> stringListField27;
    public final String stringField28;
    public final AdOptionsParcel adOptionsParcel;
    public final ArrayList<String> stringListField30;
    public final long longField31;
    public final String stringField33;
    public final float floatField34;
    public final boolean booleanField40;
    public final int intField35;
    public final int intField36;
    public final boolean booleanField37;
    public final boolean booleanField38;
    public final String iconUrl;
    public final String bannerUrl;
    public final boolean booleanField42;
    public final int intField43;
    public final Bundle bundleField44;
    public final String stringField45;
    public final IntParcelable intParcelable;
    public final boolean booleanField47;
    public final Bundle bundleField48;
    public final String stringField49;
    public final String stringField50;
    public final String stringField51;
    public final boolean booleanField52;
    public final ArrayList<Integer> integerListField53;
    public final String stringField54;
    public final ArrayList<String> stringListField55;
    public final int intField56;
    public final boolean booleanField57;
    public final boolean booleanField58;
    public final boolean booleanField59;
    public final ArrayList<String> stringListField60;
    public final String stringField61;
    public final ExtraInfoParcel extraInfoParcel;
    public final String stringField64;
    public final Bundle bundleField65;

    public AdRequestInfoParcel(
            int intField1,
            Bundle bundleField2,
            AdRequestParcel adRequestParcel,
            AdSize adSize,
            String stringField5,
            ApplicationInfo applicationInfo,
            PackageInfo packageInfo,
            String stringField8,
            String stringField9,
            String stringField10,
            VersionInfo versionInfo,
            Bundle bundleField12,
            int intField13,
            ArrayList<String> stringListField14,
            Bundle bundleField15,
            boolean booleanField16,
            int intField18,
            int intField19,
            float floatField20,
            String stringField21,
            long longField25,
            String stringField26,
            ArrayList<String> stringListField27,
            String stringField28,
            AdOptionsParcel adOptionsParcel,
            ArrayList<String> stringListField30,
            long longField31,
            String stringField33,
            float floatField34,
            boolean booleanField40,
            int intField35,
            int intField36,
            boolean booleanField37,
            boolean booleanField38,
            String iconUrl,
            String bannerUrl,
            boolean booleanField42,
            int intField43,
            Bundle bundleField44,
            String stringField45,
            IntParcelable intParcelable,
            boolean booleanField47,
            Bundle bundleField48,
            String stringField49,
            String stringField50,
            String stringField51,
            boolean booleanField52,
            ArrayList<Integer> integerListField53,
            String stringField54,
            ArrayList<String> stringListField55,
            int intField56,
            boolean booleanField57,
            boolean booleanField58,
            boolean booleanField59,
            ArrayList<String> stringListField60,
            String stringField61,
            ExtraInfoParcel extraInfoParcel,
            String stringField64,
            Bundle bundleField65) {
        this.intField1 = intField1;
        this.bundleField2 = bundleField2;
        this.adRequestParcel = adRequestParcel;
        this.adSize = adSize;
        this.stringField5 = stringField5;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.stringField8 = stringField8;
        this.stringField9 = stringField9;
        this.stringField10 = stringField10;
        this.versionInfo = versionInfo;
        this.bundleField12 = bundleField12;
        this.intField13 = intField13;
        this.stringListField14 = stringListField14;
        this.bundleField15 = bundleField15;
        this.booleanField16 = booleanField16;
        this.intField18 = intField18;
        this.intField19 = intField19;
        this.floatField20 = floatField20;
        this.stringField21 = stringField21;
        this.longField25 = longField25;
        this.stringField26 = stringField26;
        this.stringListField27 = stringListField27;
        this.stringField28 = stringField28;
        this.adOptionsParcel = adOptionsParcel;
        this.stringListField30 = stringListField30;
        this.longField31 = longField31;
        this.stringField33 = stringField33;
        this.floatField34 = floatField34;
        this.booleanField40 = booleanField40;
        this.intField35 = intField35;
        this.intField36 = intField36;
        this.booleanField37 = booleanField37;
        this.booleanField38 = booleanField38;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.booleanField42 = booleanField42;
        this.intField43 = intField43;
        this.bundleField44 = bundleField44;
        this.stringField45 = stringField45;
        this.intParcelable = intParcelable;
        this.booleanField47 = booleanField47;
        this.bundleField48 = bundleField48;
        this.stringField49 = stringField49;
        this.stringField50 = stringField50;
        this.stringField51 = stringField51;
        this.booleanField52 = booleanField52;
        this.integerListField53 = integerListField53;
        this.stringField54 = stringField54;
        this.stringListField55 = stringListField55;
        this.intField56 = intField56;
        this.booleanField57 = booleanField57;
        this.booleanField58 = booleanField58;
        this.booleanField59 = booleanField59;
        this.stringListField60 = stringListField60;
        this.stringField61 = stringField61;
        this.extraInfoParcel = extraInfoParcel;
        this.stringField64 = stringField64;
        this.bundleField65 = bundleField65;
    }
}
