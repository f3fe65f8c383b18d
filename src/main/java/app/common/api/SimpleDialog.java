/*
 * Abstract call type that adds feature queries: whether a client entry needs a feature check, and
 * which features it requires.
 */
package app.common.api;

import app.security.cert.NameVersion;

public abstract class SimpleDialog extends ApiCallBaseImpl {

    public SimpleDialog(int i)
    {
        super(i);
    }

    public abstract NameVersion[] getRequiredFeatures(ApiManager.ClientEntry<?> cliententry);

    public abstract boolean requiresFeatureCheck(ApiManager.ClientEntry<?> cliententry);
}
