package com.google.android.gms.measurement.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

public final class Oooo0_2 extends oO0OOo0o {
	private long 				  OooO0OO;
	private String 				 OooO0Oo;
	private Boolean				  OooO0o;
	private long 				  OooO0oO;
	private AccountManager OooO0o0;

	Oooo0_2(Scion appContext) {
		super(appContext);
	}

	/**
	 * Initializes device timezone offset, locale tag.
	 */
	@Override
	protected final boolean OooOO0() {
		Calendar calendar = Calendar.getInstance();
		// Zone plus DST offset in minutes: 3,600,000 + 3,600,000 ms gives 120.
		OooO0OO = TimeUnit.MINUTES.convert(
				calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET),
				TimeUnit.MILLISECONDS);
		Locale locale = Locale.getDefault();
		// Lowercased with the English locale so the device locale's case rules cannot alter the
		// tag.
		String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
		String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
		int lLen = String.valueOf(lang).length();
		int cLen = String.valueOf(country).length();
		// Produces language-dash-country, such as "en-us". An empty country leaves a trailing
		// dash, as in "en-".
		OooO0Oo = new StringBuilder(lLen + 1 + cLen).append(lang).append("-").append(country)
				.toString();
		return false;
	}

	final long OooOOOO() {
		OooO0oo();
		return OooO0oO;
	}

	public final long OooOOOo() {
		OooOO0O();
		return OooO0OO;
	}

	final void OooOOo() {
		OooO0oo();
		OooO0o = null;
		// Clearing the result forces the next OooOOoo call to query the accounts again.
		OooO0oO = 0;
	}

	public final String OooOOo0() {
		OooOO0O();
		return OooO0Oo;
	}

	/**
	 * Result is cached up to a day, stamped in OooO0oO. A permission error, exception or no match
	 * also caches false, so nothing is retried until the day passes or OooOOo clears it.
	 */
	final boolean OooOOoo() {
		OooO0oo();
		long now = OooO00o.OooO0OO().currentTimeMillis();
		// The cached result is kept for one day.
		if (now - OooO0oO > 86400000) {
			OooO0o = null;
		}
		if (OooO0o != null) {
			return OooO0o.booleanValue();
		}
		// A nonzero result is treated as not granted.
		if (ContextCompat.checkSelfPermission(OooO00o.OooO0o(),
				"android.permission.GET_ACCOUNTS") != 0) {
			OooO00o.OooO0O0().OooOoO0()
					.OooO00o("Permission error checking for dasher/unicorn accounts");
		} else {
			if (OooO0o0 == null) {
				OooO0o0 = AccountManager.get(OooO00o.OooO0o());
			}
			Account[] dasherAccounts;
			Account[] unicornAccounts;
			try {
				dasherAccounts =
						OooO0o0
								.getAccountsByTypeAndFeatures("com.google",
										new String[]{"service_HOSTED"}, null,
										null).getResult();
				// The second account type is queried only when the first finds none.
				if (dasherAccounts != null && dasherAccounts.length > 0) {
					OooO0o = Boolean.TRUE;
					OooO0oO = now;
					return true;
				}
				unicornAccounts =
						OooO0o0
								.getAccountsByTypeAndFeatures("com.google",
										new String[]{"service_uca"}, null,
										null).getResult();
				if (unicornAccounts != null && unicornAccounts.length > 0) {
					OooO0o = Boolean.TRUE;
					OooO0oO = now;
					return true;
				}
			} catch (AuthenticatorException | IOException | OperationCanceledException e) {
				OooO00o.OooO0O0().OooOo00().OooO0O0("Exception checking account types", e);
			}
		}
		OooO0oO = now;
		OooO0o = Boolean.FALSE;
		return false;
	}
}
