/*
 * Formats calls and JSON payloads for a JsEventListener. invokeJs sends a plain call string, and
 * dispatchMapEvent converts a Map to JSON and sends it with its event name. emitJsonEvent sends a
 * name with serialized JSON, and dispatchAfmaEvent wraps the event in a guarded
 * AFMA_ReceiveMessage call.
 */
package app.ads2;

import java.util.Map;

import ads.search.AdServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsDispatch {
	public static void invokeJs(JsEventListener jsEventListener, String functionName, String argument) {
		// The capacity adds 3 for "(" and ");", so invokeJs(l, "init", "{}") sends init({});.
		StringBuilder sb = new StringBuilder((String.valueOf(functionName).length() + 3) + String.valueOf(argument).length());
		sb.append(functionName);
		sb.append("(");
		sb.append(argument);
		sb.append(");");
		jsEventListener.onMessage(sb.toString());
	}

	public static void dispatchMapEvent(JsEventListener jsEventListener, String eventName, Map map) {
		JSONObject jSONObject;
		try {
			jSONObject = AdServiceLocator.getScreenState().mapToJsonObject(map);
		} catch (JSONException unused) {
			AdLog.warn("Could not convert parameters to JSON.");
			return;
		}
		jsEventListener.onMessageJson(eventName, jSONObject);
	}

	public static void emitJsonEvent(JsEventListener jsEventListener, String functionName, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		jsEventListener.onMessagePair(functionName, jSONObject.toString());
	}

	public static void dispatchAfmaEvent(JsEventListener jsEventListener, String eventName, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		String payload = jSONObject.toString();
		StringBuilder sb = new StringBuilder();
		// Falling back to an empty function keeps the script from throwing when the page defines
		// no AFMA_ReceiveMessage. Event "x" with no payload becomes (window.AFMA_ReceiveMessage ||
		// function() {})('x',{});.
		sb.append("(window.AFMA_ReceiveMessage || function() {})(");
		sb.append("'");
		sb.append(eventName);
		sb.append("'");
		sb.append(",");
		sb.append(payload);
		sb.append(");");
		String script = sb.toString();
		AdLog.debug(script.length() != 0 ? "Dispatching AFMA event: ".concat(script) : new String("Dispatching AFMA event: "));
		jsEventListener.onMessage(sb.toString());
	}
}
