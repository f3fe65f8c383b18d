/*
 * Caches device facts for measurement code: the time zone offset in minutes and a lowercase
 * language-country tag, both computed in onInitialize, plus whether the device has a hosted Google
 * account. The offset and tag getters call checkInitialized first; the account check, its reset
 * and its timestamp getter call OooO0oo first. The account answer is stored with the time it was
 * found and reused for up to a day.
 */
package com.google.android.gms.measurement.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

public final class DeviceInfo extends InitOnceComponent {
	private long 				  timeZoneOffsetMinutes;
	private String 				 localeTag;
	private Boolean				  hasHostedAccounts;
	private long 				  accountCheckTime;
	private AccountManager accountManager;

	DeviceInfo(Scion appContext) {
		super(appContext);
	}

	/**
	 * Initializes device timezone offset, locale tag.
	 */
	@Override
	protected final boolean onInitialize() {
		Calendar calendar = Calendar.getInstance();
		// Zone plus daylight offset in milliseconds, converted to whole minutes; for example
		// 19800000 ms becomes 330.
		timeZoneOffsetMinutes = TimeUnit.MINUTES.convert(
				calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET),
				TimeUnit.MILLISECONDS);
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
		String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
		int lLen = String.valueOf(lang).length();
		int cLen = String.valueOf(country).length();
		// For example a French-Canada locale gives "fr-ca"; a locale with no country still gets
		// the dash, as "en-".
		localeTag = new StringBuilder(lLen + 1 + cLen).append(lang).append("-").append(country)
				.toString();
		return false;
	}

	final long getAccountCheckTime() {
		OooO0oo();
		return accountCheckTime;
	}

	public final long getTimeZoneOffsetMinutes() {
		checkInitialized();
		return timeZoneOffsetMinutes;
	}

	final void resetAccountCheck() {
		OooO0oo();
		hasHostedAccounts = null;
		// Clearing the result forces the next checkHostedAccounts call to query the accounts again.
		accountCheckTime = 0;
	}

	public final String getLocaleTag() {
		checkInitialized();
		return localeTag;
	}

	/**
	 * Result is cached up to a day, stamped in accountCheckTime. A permission error, exception or no match
	 * also caches false, so nothing is retried until the day passes or resetAccountCheck clears it.
	 */
	final boolean checkHostedAccounts() {
		OooO0oo();
		long now = scion.getClock().currentTimeMillis();
		// The cached result is kept for one day.
		if (now - accountCheckTime > 86400000) {
			// The comparison is strict: with accountCheckTime 1000, the cache still holds at now
			// 86401000 and is dropped at 86401001.
			hasHostedAccounts = null;
		}
		if (hasHostedAccounts != null) {
			return hasHostedAccounts.booleanValue();
		}
		if (ContextCompat.checkSelfPermission(scion.getContext(),
				"android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
			scion.getLog().OooOoO0()
					.log("Permission error checking for dasher/unicorn accounts");
		} else {
			if (accountManager == null) {
				accountManager = AccountManager.get(scion.getContext());
			}
			Account[] dasherAccounts;
			Account[] unicornAccounts;
			try {
				// Accounts of type com.google with the service_HOSTED feature are tried first;
				// getResult blocks the calling thread until the query finishes.
				dasherAccounts =
						accountManager
								.getAccountsByTypeAndFeatures("com.google",
										new String[]{"service_HOSTED"}, null,
										null).getResult();
				if (dasherAccounts != null && dasherAccounts.length > 0) {
					hasHostedAccounts = Boolean.TRUE;
					accountCheckTime = now;
					return true;
				}
				// Reached only when no service_HOSTED account was found; the service_uca feature
				// is tried next with the same request.
				unicornAccounts =
						accountManager
								.getAccountsByTypeAndFeatures("com.google",
										new String[]{"service_uca"}, null,
										null).getResult();
				if (unicornAccounts != null && unicornAccounts.length > 0) {
					hasHostedAccounts = Boolean.TRUE;
					accountCheckTime = now;
					return true;
				}
			} catch (AuthenticatorException | IOException | OperationCanceledException e) {
				scion.getLog().OooOo00().log("Exception checking account types", e);
			}
		}
		// Stamping now on a false result as well means a failed check is not repeated on every
		// call within the day.
		accountCheckTime = now;
		hasHostedAccounts = Boolean.FALSE;
		return false;
	}
}
