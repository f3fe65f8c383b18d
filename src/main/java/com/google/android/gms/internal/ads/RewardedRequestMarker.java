/*
 * Mutable holder pairing an AdRequestSnapshot with a tag; both public and unset until assigned.
 */
package com.google.android.gms.internal.ads;

import app.ads2.AdMarker2;
import app.ads2.AdRequestSnapshot;

final class RewardedRequestMarker implements AdMarker2
{
    public AdRequestSnapshot snapshot;
    public String tag;
}
