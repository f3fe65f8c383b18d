package com.google.android.gms.internal.measurement;

import analytics.EnumMapper;
import analytics.internal.IntFilter;

final class Oooo0_2 implements IntFilter {
	static final IntFilter OooO00o = new Oooo0_2();

	private Oooo0_2() {
	}

	@Override
	public final boolean accepts(int value) {
		// Stateless singleton that accepts a value only when its mapped result is nonzero.
		return EnumMapper.mapValue(value) != 0;
	}
}
