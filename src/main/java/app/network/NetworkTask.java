/*
 * Base for exception-safe tasks that make network calls; each instance builds its own
 * RequestExecutor and loads the account settings, or defaults, at construction for subclasses to
 * use.
 */
package app.network;

import android.content.Context;

import api.account.AccountPrefs;
import api.account.AccountSettings;

import app.task3.ExceptionSafeTask;

public abstract class NetworkTask<Arg, Result> extends ExceptionSafeTask<Arg, Result> {
    protected RequestExecutor executor;
    protected AccountSettings session;

    public NetworkTask(Context context, Arg arg) {
        super(context, arg);
        this.executor = new RequestExecutor(context);
        this.session = AccountPrefs.loadSettingsOrDefault(context, true);
    }
}
