package app.ads2;

import java.util.Map;

import ads.search.AdServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that turn events into JavaScript text or messages and pass them to a JsEventListener.
 */
public final class JsDispatch {
	public static void invokeJs(JsEventListener jsEventListener, String str, String str2) {
		// Capacity is both lengths plus 3 for "(" and ");". String.valueOf counts a null as the
		// four characters that append writes for it.
		StringBuilder sb = new StringBuilder((String.valueOf(str).length() + 3) + String.valueOf(str2).length());
		sb.append(str);
		sb.append("(");
		sb.append(str2);
		sb.append(");");
		jsEventListener.onMessage(sb.toString());
	}

	/**
	 * If the map cannot be converted to JSON, only a warning is logged and the listener gets
	 * nothing.
	 */
	public static void dispatchMapEvent(JsEventListener jsEventListener, String str, Map map) {
		JSONObject jSONObject;
		try {
			jSONObject = AdServiceLocator.getScreenState().mapToJsonObject(map);
		} catch (JSONException unused) {
			AdLog.warn("Could not convert parameters to JSON.");
			return;
		}
		jsEventListener.onMessageJson(str, jSONObject);
	}

	/**
	 * A null payload is sent as an empty object "{}".
	 */
	public static void emitJsonEvent(JsEventListener jsEventListener, String str, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		jsEventListener.onMessagePair(str, jSONObject.toString());
	}

	/**
	 * The event name goes between single quotes as given, so it must not contain a quote. If the
	 * page has no AFMA_ReceiveMessage, the empty fallback makes the call do nothing.
	 */
	public static void dispatchAfmaEvent(JsEventListener jsEventListener, String str, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		String jSONObject2 = jSONObject.toString();
		StringBuilder sb = new StringBuilder();
		sb.append("(window.AFMA_ReceiveMessage || function() {})(");
		sb.append("'");
		sb.append(str);
		sb.append("'");
		sb.append(",");
		sb.append(jSONObject2);
		sb.append(");");
		String sb2 = sb.toString();
		AdLog.debug(sb2.length() != 0 ? "Dispatching AFMA event: ".concat(sb2) : new String("Dispatching AFMA event: "));
		jsEventListener.onMessage(sb.toString());
	}
}
