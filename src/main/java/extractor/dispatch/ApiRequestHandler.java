/*
 * Routes a numeric request id and its JSON argument object to a synchronous task, then writes that
 * task's result into a new JSONObject. Each case reads its argument from its own key, builds an
 * argument object, calls executeSync and serializes the result. When the argument is absent or
 * fails to parse, the case writes an error result with code 1 instead. An id that matches no case,
 * or an exception that leaves a case, returns null.
 */
package extractor.dispatch;

import android.content.Context;

import browser.search.SearchEngineLoader;

import extractor.convert.SubtitleConverter;
import extractor.copyright.IeCopyrightCheck;
import extractor.download.DownloadErrorInfo;
import extractor.download.DownloadResult;
import extractor.download.IeCopyrightArgument;
import extractor.status.StatusQuery;
import extractor.subtitle.ErrorInfo;
import extractor.subtitle.ResultEnvelope;
import extractor.subtitle.SubtitleConversionResult;
import app.search.model.SuggestionRequest;
import app.search.model.SuggestionResponseBody;
import app.search.model.SuggestionResult;
import extractor.task.SuggestionTask;

import model.json.ResourceInfo;

import org.json.JSONObject;

public class ApiRequestHandler {
  /**
   * Request ids 0 to 4; each value selects one case in handleRequest.
   */
  private static final int RQ_SUBTITLE_CONVERTER = 0;
  private static final int RQ_IE_COPYRIGHT_CHECK = 1;
  private static final int RQ_CHECK_MEDIA = 2;
  private static final int RQ_CHECK_ALIVE = 3;
  private static final int RQ_SEARCH_SUGGESTION = 4;

  /**
   * The context goes to every task. The argument object is read only by the cases that need an
   * argument.
   */
  public static JSONObject handleRequest(Context context, int requestId, JSONObject jsonObject) {
    try {
      JSONObject resultObject = new JSONObject();
      switch (requestId) {
        case RQ_SUBTITLE_CONVERTER:
          // This try also covers executeSync and writeToJson, so a failure during conversion falls
          // through to the code-1 envelope instead of returning null.
          try {
            JSONObject jsonArgument = jsonObject.optJSONObject("convertToSrtArgument");
            SubtitleConversionResult arg =
                jsonArgument == null ? null : new SubtitleConversionResult(jsonArgument);
            if (arg != null) {
              SubtitleConverter task = new SubtitleConverter(context, arg);
              ResultEnvelope resultList = task.executeSync();
              resultList.writeToJson(resultObject);
              return resultObject;
            }
          } catch (Exception exception) {
            exception.printStackTrace();
          }

          // If we reached this point, then something wrong happened.
          new ResultEnvelope(new ErrorInfo(1))
              .writeToJson(resultObject);
          return resultObject;

        case RQ_IE_COPYRIGHT_CHECK:
          // The argument is declared outside the try so it stays visible afterwards. Only parsing
          // is guarded, so an exception from executeSync reaches the outer catch and the method
          // returns null.
          IeCopyrightArgument arg = null;
          try {
            JSONObject jsonArgument = jsonObject.optJSONObject("ieCopyrightProtectionArgument");
            arg = jsonArgument == null ? null : new IeCopyrightArgument(jsonArgument);
          } catch (Exception exception) {
            exception.printStackTrace();
          }

          if (arg != null) {
            IeCopyrightCheck task = new IeCopyrightCheck(context, arg);
            DownloadResult resultList = task.executeSync();
            resultList.writeToJson(resultObject);
            return resultObject;
          }

          // If we reached this point, then something wrong happened.
          new DownloadResult(new DownloadErrorInfo(1))
              .writeToJson(resultObject);
          return resultObject;

        case RQ_CHECK_MEDIA:
          ResourceInfo argRes = null;
          try {
            JSONObject jsonArgument = jsonObject.optJSONObject("checkMediaArgument");
            argRes = jsonArgument == null ? null : new ResourceInfo(jsonArgument);
          } catch (Exception exception) {
            exception.printStackTrace();
          }

          if (argRes != null) {
            SearchEngineLoader task = new SearchEngineLoader(context, argRes);
            task.executeSync().toJson(resultObject);
            return resultObject;
          }

          // If we reached this point, then something wrong happened.
          new DownloadResult(new DownloadErrorInfo(1))
              .writeToJson(resultObject);
          return resultObject;

        case RQ_CHECK_ALIVE:
          // Takes no argument, so the incoming JSON object is ignored.
          StatusQuery task = new StatusQuery(context);
          task.executeSync().toJson(resultObject);
          return resultObject;


        case RQ_SEARCH_SUGGESTION:
          SuggestionRequest sureq = null;
          try {
            JSONObject jsonArgument = jsonObject.optJSONObject("searchSuggestionArgument");
            sureq = jsonArgument == null ? null : new SuggestionRequest(jsonArgument);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          SuggestionResult sures;
          // Both outcomes end in one SuggestionResult, so a single writeTo call serializes either
          // the task result or the code-1 response body.
          if (sureq != null) {
            SuggestionTask task1 = new SuggestionTask(context, sureq);
            sures = task1.executeSync();
          } else{
            sures = new SuggestionResult(new SuggestionResponseBody(1));
          }
          sures.writeTo(resultObject);
          return resultObject;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    // Reached when requestId is outside 0 to 4, or when an exception escapes a case.
    return null;
  }
}
