/*
 * Immutable sign-in options that SignInClientFactory hands to SignInClientImpl, using DEFAULT when
 * the caller supplies none. Each instance holds false for every flag and null for the account
 * name, hosted domain and both times, so every getter returns those values.
 */
package signin.api;

import com.google.android.gms.common.api.Api;

public final class SignInOptions implements Api.ApiOptions.Optional {
    static {
        new Builder();
        DEFAULT = new SignInOptions(false /* idTokenRequested */, false /* serverAuthRequested */,
                null /* accountName */, false /* forceCodeRequested */, null /* hostedDomain */,
                false /* emailRequested */, null /* startTime */, null /* endTime */);
    }

    private final boolean idTokenRequested;
    private final boolean serverAuthRequested;
    private final String hostedDomain;
    private final boolean forceCodeRequested;
    private final boolean emailRequested;
    private final String accountName;
    /**
     * Boxed Long, so the time can be null; unboxing getStartTime or getEndTime into a long throws
     * NullPointerException on every instance, since both are null.
     */
    private final Long startTime;
    private final Long endTime;

    // The arguments are ignored; every option is fixed to its default.
    private SignInOptions(boolean idTokenRequested, boolean serverAuthRequested, String accountName, boolean forceCodeRequested, String hostedDomain, boolean emailRequested, Long startTime, Long endTime) {
        this.idTokenRequested = false;
        this.serverAuthRequested = false;
        this.hostedDomain = null;
        this.forceCodeRequested = false;
        this.emailRequested = false;
        this.accountName = null;
        this.startTime = null;
        this.endTime = null;
    }

    public final boolean isEmailRequested() {
        return emailRequested;
    }

    public final Long getStartTime() {
        return startTime;
    }

    public final String getAccountName() {
        return accountName;
    }

    public final Long getEndTime() {
        return endTime;
    }

    public final boolean isForceCodeRequested() {
        return forceCodeRequested;
    }

    public final String getHostedDomain() {
        return hostedDomain;
    }

    public final boolean isServerAuthRequested() {
        return serverAuthRequested;
    }

    public final boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    /**
     * Shared instance that SignInClientFactory uses whenever buildClient receives null options.
     */
    public static final SignInOptions DEFAULT;

    /**
     * Has no members; the static initializer creates one and discards it.
     */
    public static final class Builder {
    }
}
