/*
 * Int filter that accepts a value only when EnumMapper.mapValue returns nonzero for it, shared
 * through INSTANCE.
 */
package com.google.android.gms.internal.measurement;

import analytics.EnumMapper;
import analytics.internal.IntFilter;

final class EnumValueFilter implements IntFilter {
	static final IntFilter INSTANCE = new EnumValueFilter();

	private EnumValueFilter() {
	}

	@Override
	public final boolean accepts(int value) {
		return EnumMapper.mapValue(value) != 0;
	}
}
