// Stand-in for Play services' pending result (not in the first commit's form): the served one
// holds its forced failure only under an obfuscated name.
package app.common.api;

import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R> {
    public abstract void forceFailureUnlessReady(Status status);
}
