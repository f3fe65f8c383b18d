package com.google.android.gms.measurement.internal;

final class O0O0 extends Oooo000_2 {
	final O0OO00 OooO0o0;

	O0O0(O0OO00 uploadOwner, oO000Oo0 provider) {
		super(provider);
		OooO0o0 = uploadOwner;
	}

	@Override
	public final void OooO0OO() {
		// OooOOO0 runs on the owner before the upload is logged and started.
		OooO0o0.OooOOO0();
		OooO0o0.OooO00o.OooO0O0().OooOo0O().OooO00o("Starting upload from DelayedRunnable");
		OooO0o0.OooO0O0.OooOoOO();
	}
}
