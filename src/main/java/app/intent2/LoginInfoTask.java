/*
 * Fetches login details for a Media by passing its web id, page URL and the supported-site list to
 * the extractor's static getLoginInfo method and wrapping the JSON reply in a LoginInfo. Any
 * exception is reported to CrashReporter and yields null.
 */
package app.intent2;

import android.content.Context;

import java.lang.reflect.Method;

import app.media3.LoginInfo;
import app.media3.Media;

import app.services.SiteRepository;

import app.clip.CrashReporter;

import org.json.JSONObject;

public class LoginInfoTask extends PluginTask<Media, LoginInfo> {

    public LoginInfoTask(Context context, Media arg) {
        super(context, arg);
    }

    @Override
    protected LoginInfo compute() {
        try {
            Class<?> cls = loadExtractorClass(getContext());
            Method method = cls.getMethod("getLoginInfo", Context.class, JSONObject.class);
            JSONObject arg = new JSONObject();
            arg.put("supportedSites", SiteRepository.getInstance().toJson());
            arg.put("mediaId", argument.getWebId());
            arg.put("mediaUrl", argument.getWebPageUrl());
            JSONObject loginJson = (JSONObject) method.invoke(null, getContext(), arg);
            return new LoginInfo(loginJson);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        return null;
    }
}
