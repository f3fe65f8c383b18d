/*
 * Decides whether the separately installed premium app unlocks premium features. compute runs a
 * version check, an installer check and a server check. If all three pass, it posts a launch of
 * the premium app's validator activity, then waits up to 40 seconds for the shared response field
 * to be set. The activity result, the bound validator service's callback, disconnects, bind
 * failures and the timeout can all write that field, and compute acts on whatever it holds once
 * the wait ends. A positive result records the unlock and sends a pulse, and the service
 * connection is unbound when compute finishes or the job is cancelled.
 */
package com.dalmera.rubbit.appinit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import ads.core.DependencyProvider;


import app.persistence.ColumnName;
import app.persistence.Persisted;

import com.google.gson.reflect.TypeToken;

import app.task3.AsyncJob;

import app.timer.TimeoutWaiter;

import app.validator.ValidatorCallback;
import app.validator.ValidatorService;
import app.validator.ValidationResult;

import verification.LicenseError;
import verification.VerificationResult;

import app.clip.CrashReporter;

import app.intent.ExtractorCondition;
import app.intent.FetchError;
import app.intent.PluginFetchTask;

import app.settings3.AppPreferences;

import app.pulse.CachedFetcher;

import okhttp3.HttpUrl;
import okhttp3.Request;
import app.web.EmbedUrlBuilder;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.network.ApiResponse;
import com.dalmera.rubbit.pulse.SendPulseTask;
import app.util2.AppUtils;

/**
 * {@link AsyncJob} implementation for verifying premium status of the app
 *
 */
public class VerificationTask extends AsyncJob<Void, PluginFetchTask> implements ExtractorCondition {

    /**
     * Set once direct binding starts, so a late activity result cannot replace the service path.
     */
    private boolean bindRequested = false;

    /**
     * Null means the outcome is still pending; the timeout listener, the disconnect handler and
     * compute all test for null.
     */
    private VerificationResult response;

    private String md5Hash;

    private TimeoutWaiter timeoutTimer;

    /**
     * Nulled after unbinding, so cancel and the finally block in compute unbind it at most once
     * between them.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            final ValidatorService verifier = ValidatorService.Stub.asInterface(service);

            try {

                verifier.registerCallback(new ValidatorCallback.Stub() {

                    @Override
                    public void onValidated() throws RemoteException {
                        // getInfo is tried first; if it gives nothing, a ValidationResult from
                        // getResult is wrapped, and only when both are null is an error code
                        // stored.
                        response = verifier.getInfo();

                        if (response == null) {

                            ValidationResult oldResult = verifier.getResult();

                            if (oldResult != null) {
                                response = new VerificationResult(oldResult);
                            } else {
                                response = new VerificationResult(new LicenseError(991));
                            }
                        }
                    }
                });
            } catch (RemoteException e) {

                // A failure to register the callback is stored as the outcome, together with the
                // exception message.
                response = new VerificationResult(new LicenseError(992, e.getMessage()));

                CrashReporter.reportError(e);
                e.printStackTrace();
            }
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect records an error only when no outcome exists yet, so a result delivered
            // earlier is kept.
            if (response == null) {
                VerificationTask.this.response = new VerificationResult(new LicenseError(993));
            }
        }
    };

    VerificationTask(Activity context) {
        super(context, null);
    }

    @Override
    public boolean shouldRun() {
        return false;
    }

    private TimeoutWaiter.WaitCallback createTimeoutListener() {
        return new TimeoutWaiter.WaitCallback() {
            @Override
            public boolean shouldCancel() {
                return response == null;
            }

            @Override
            public void onTimeout() {
                // The timeout fills in an error only when nothing else has answered.
                if (response == null) {
                    response = new VerificationResult(new LicenseError(980));
                }
            }
        };
    }

    @Override
    public void cancel() {
        super.cancel();

        try {

            // Stops the pending wait and drops the binding; failures here, such as unbinding a
            // service that was never bound, are reported rather than thrown.
            if (timeoutTimer != null) {
                timeoutTimer.cancelIfPending();
            }

            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
                serviceConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(e);
        }
    }

    public VerificationResult getResponse() {
        return this.response;
    }

    private void openStorePage() {

        // Starts the premium app's validator activity by action name, limited to the premium
        // package, and request code 1232 identifies its result. If the activity cannot start, the
        // task falls back to binding the validator service directly.
        final Intent intent = new Intent(AppConfig.getValidatorActivityName());
        intent.setPackage(AppConfig.getPremiumPackageName());

        try {
            ( (Activity) context ).startActivityForResult(intent, 1232);
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.reportError(e);

            bindVerificationService();
        }
    }

    public void onActivityResult(int resultCode, Intent data) {

        // Ignored once an outcome exists or binding has begun, because either path already owns
        // the result.
        if (this.response != null || bindRequested) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {

            // An OK result without a verification_response parcelable falls back to the service,
            // while a non-OK result code is recorded as final.
            response = data != null && data.getExtras() != null ? data.getExtras().getParcelable("verification_response") : null;

            if (response == null) {

                // Fallback to direct binding

                bindVerificationService();
            }
        } else {
            response = new VerificationResult(new LicenseError(979));
        }
    }

    /**
     * Checks if the premium app is installed from Play Store
     *
     * @return True if the premium app is installed from Play Store or Google feedback
     */
    private boolean isInstalledFromPlayStore() {
        // Only the Play Store and feedback installer packages pass; an empty or unknown installer
        // fails the check.
        final String installerPackageName = AppUtils.getInstallerPackage(context, AppConfig.getPremiumPackageName());
        return !AppUtils.StringUtils.isEmpty(installerPackageName) && AppUtils.StringUtils.isOneOf(installerPackageName, "com.android.vending", "com.google.android.feedback");
    }

    private boolean verifyPremiumOnline() {

        try {

            // With no hash, the server is never asked and the check passes.
            if (!AppUtils.StringUtils.isEmpty(this.md5Hash)) {

                HttpUrl uri = EmbedUrlBuilder.of(AppPreferences.getApiEndpoint() + "/verify/premium").withDefaults()
                        .param("md5", this.md5Hash).build();

                ApiResponse<PremiumResult> responseCache = CachedFetcher.fetch(new CachedFetcher.Request.Builder(
                        new Request.Builder().url(uri).build()
                ).policy(1).useCache(false).build(), new TypeToken<ApiResponse<PremiumResult>>() {
                }.getType());

                // Only a successful response whose result is false rejects. For example, status
                // true with result false gives false, while status false gives true whatever the
                // body holds, as do a null response and any exception.
                return responseCache != null ? responseCache.getStatus() ? responseCache.getResponse().premium : true : true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.reportError(e);
        }

        return true;
    }


    private void bindVerificationService() {
        // Set before binding, so onActivityResult ignores any result that arrives afterwards.
        this.bindRequested = true;

        final Intent intent = new Intent(AppConfig.getValidatorServiceName());
        intent.setPackage(AppConfig.getPremiumPackageName());

        try {

            // bindService returning false means nothing could be bound, and that is stored as an
            // error at once instead of waiting for the timeout.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                response = new VerificationResult(new LicenseError(994));
            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.reportError(e);

            response = new VerificationResult(new LicenseError(995, e.getMessage()));
        }
    }

    private void postStoreRequest() {

        // The launch goes through the shared handler instead of being started from compute's own
        // thread, and compute then waits for its outcome.
        DependencyProvider.getInstance().handler.post(() -> VerificationTask.this.openStorePage());
    }

    public static boolean isStoreVersionSupported(Context context) {

        // The premium app's version code must be at least 10; a version code of 9, for example,
        // yields false.
        final int minVersion = 10;

        final int thisVersion = AppUtils.getVersionCode(context, AppConfig.getPremiumPackageName());

        return thisVersion >= minVersion;
    }

    @Override
    protected PluginFetchTask compute() {

        try {
            // Check the installed premium version, its installer and the server-side verification,
            // then ask the premium version to verify the client

            boolean supportedResult = isStoreVersionSupported(context);

            // Each failed check stores its own error code, and only when all three pass is the
            // premium app asked to verify.
            if (!supportedResult) {
                response = new VerificationResult(new LicenseError(998));
            } else if (!(supportedResult = isInstalledFromPlayStore())) {
                response = new VerificationResult(new LicenseError(990));
            } else if ((supportedResult = verifyPremiumOnline())) {
                postStoreRequest();
            } else {
                response = new VerificationResult(new LicenseError(997, this.md5Hash));
            }

            // Waits up to 40000 ms, and the listener stores a timeout error if no outcome arrived.
            timeoutTimer = new TimeoutWaiter(40000L, createTimeoutListener());

            timeoutTimer.waitAndCheck();

            // Covers a wait that ends with nothing set, so the status check below never sees null.
            if (response == null) {
                response = new VerificationResult(new LicenseError(996));
            }

            // Only a positive status unlocks premium and sends the pulse; any error result becomes
            // FetchError(4).
            if (response.getStatus()) {
                AppPreferences.setPremiumVersionUnlocked(true);

                // Send remote pulse
                new SendPulseTask(context).executeAsync();

                return new PluginFetchTask(this);
            } else {
                return new PluginFetchTask(new FetchError(4), this);
            }
        } finally {

            // Runs on every exit, including exceptions; if nothing was bound, the unbind error is
            // reported and swallowed.
            try {
                if (serviceConnection != null) {
                    context.unbindService(serviceConnection);
                    serviceConnection = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportError(e);
            }
        }
    }

    /**
     * Body of the server's verify reply, with premium annotated as the persisted column result.
     */
    private static class PremiumResult {

        @Persisted
        @ColumnName("result")
        boolean premium;
    }
}
