/*
 * Identifies an API together with its options so that keys can serve as map keys; equality
 * compares both by value, and the hash is fixed at construction.
 */
package app.common.api;

import app.common.client.ObjectHelper;
import com.google.android.gms.common.api.Api;

public final class ApiKey<O extends Api.ApiOptions>
{

    private Api<O> api;
    private boolean finished;
    private int hashCode;
    private O options;

    public ApiKey(Api<O> api, O options)
    {
        this.api = api;
        this.options = options;
        // Cached once; since api and options are only assigned here, the hash stays consistent
        // with equals.
        hashCode = ObjectHelper.hashCode(api, options);
    }

    public final String getApiName()
    {
        return api.getName();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ApiKey))
        {
            return false;
        }
        obj = (ApiKey<?>)obj;
        boolean flag;
        // Both keys must also have finished false; api and options are compared with
        // ObjectHelper.equal.
        if (!finished && !((ApiKey<?>) (obj)).finished && ObjectHelper.equal(api, ((ApiKey<?>) (obj)).api) && ObjectHelper.equal(options, ((ApiKey<?>) (obj)).options))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    public final int hashCode()
    {
        return hashCode;
    }
}
