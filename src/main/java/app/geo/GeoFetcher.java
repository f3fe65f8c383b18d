/*
 * Looks up the public IP location by querying two public services in turn, as a worker job whose
 * argument is a Context. compute asks ip-api.com first and asks ipinfo.io only when the first
 * result reports failure. fetch downloads the response body and hands it to a GeoParser, which
 * maps that service's JSON to a GeoInfo or to ApiError code 0. A failed network check returns
 * error code 1 without parsing. A connection or read exception leaves the body empty before it
 * reaches the parser.
 */
package app.geo;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;


import app.extractor.HttpUtils;

import app.model6.ApiError;
import app.model6.ApiResponse;
import app.model6.GeoInfo;

import app.task3.ThreadJob;

import org.json.JSONObject;
import app.util2.AppUtils;

public class GeoFetcher extends ThreadJob<Context, ApiResponse> {

    /**
     * Reads ip-api.com's field names and fills every GeoInfo field, including ISP, org and AS.
     */
    private class IpApiParser implements GeoParser {
        @Override
        public ApiResponse parse(String str) {
            JSONObject jsonObject = AppUtils.JsonUtils.parseObject(str);
            if (jsonObject != null) {
                String optString2 = jsonObject.optString("query");
                String optString3 = jsonObject.optString("country");
                String optString4 = jsonObject.optString("countryCode");
                String optString5 = jsonObject.optString("region");
                String optString6 = jsonObject.optString("regionName");
                String optString7 = jsonObject.optString("city");
                String optString8 = jsonObject.optString("zip");
                String optString9 = jsonObject.optString("timezone");
                double optDouble = jsonObject.optDouble("lon");
                double optDouble2 = jsonObject.optDouble("lat");
                String optString10 = jsonObject.optString("isp");
                String optString11 = jsonObject.optString("org");
                String optString12 = jsonObject.optString("as");
                // A response counts only when city is valid and neither coordinate equals the
                // Long.MAX_VALUE sentinel.
                if (!(AppUtils.StringUtils.isInvalid(optString7) || optDouble == (double) Long.MAX_VALUE || optDouble2 == (double) Long.MAX_VALUE)) {
                    // Arguments follow GeoInfo's constructor order, with longitude before
                    // latitude. "regionName" fills region and "region" fills regionCode.
                    return new ApiResponse(new GeoInfo(optDouble, optDouble2, optString2, optString7, optString6, optString5, optString3, optString4, optString8, optString9, optString10, optString11, optString12));
                }
            }
            // Code 0 covers both a body that did not parse into an object and one that was
            // rejected.
            return new ApiResponse(new ApiError(0));
        }
    }

    /**
     * ipinfo.io supplies no ISP, org, AS, region code or country name, so those fields stay null.
     * Its "country" value fills countryCode.
     */
    private class IpInfoParser implements GeoParser {
        @Override
        public ApiResponse parse(String str) {
            JSONObject jsonObject = AppUtils.JsonUtils.parseObject(str);
            if (jsonObject != null) {
                double d;
                double d2;
                String optString = jsonObject.optString("ip");
                String optString2 = jsonObject.optString("city");
                String optString3 = jsonObject.optString("region");
                String optString4 = jsonObject.optString("loc");
                String optString5 = jsonObject.optString("country");
                String optString6 = jsonObject.optString("postal");
                String optString7 = jsonObject.optString("timezone");
                // "loc" holds "latitude,longitude"; Long.MAX_VALUE marks a missing coordinate
                if (AppUtils.StringUtils.isInvalid(optString4)) {
                    d = Long.MAX_VALUE;
                    d2 = Long.MAX_VALUE;
                } else if (optString4.split(",").length == 2) {
                    // Index 1 is longitude and index 0 is latitude, so "28.61,77.20" gives d =
                    // 77.20 and d2 = 28.61. A part that does not parse falls back to the sentinel
                    // and fails the check below.
                    d = AppUtils.StringUtils.parseDouble(optString4.split(",")[1], (double) Long.MAX_VALUE);
                    d2 = AppUtils.StringUtils.parseDouble(optString4.split(",")[0], (double) Long.MAX_VALUE);
                } else {
                    d2 = Long.MAX_VALUE;
                    d = Long.MAX_VALUE;
                }
                if (!(AppUtils.StringUtils.isInvalid(optString2) || d == (double) Long.MAX_VALUE || d2 == (double) Long.MAX_VALUE)) {
                    return new ApiResponse(new GeoInfo(d, d2, optString, optString2, optString3, null, null, optString5, optString6, optString7, null, null, null));
                }
            }
            return new ApiResponse(new ApiError(0));
        }
    }

    /**
     * Lets both services share one HTTP path in fetch; each implementation knows only its own JSON
     * shape.
     */
    private interface GeoParser {
        ApiResponse parse(String str);
    }

    public GeoFetcher(Context context) {
        super(context);
    }

    /**
     * Performs a GET on the URL and always hands some string to the parser. The string is the full
     * body, or empty if anything threw, so all errors from here reach the caller as ApiResponse
     * values.
     */
    private ApiResponse fetch(String str, GeoParser geoParser) {
        String str2 = "";
        BufferedInputStream bufferedInputStream = null;
        try {
            // The network is checked with type 1 before any connection is opened; a mismatch skips
            // the parser entirely.
            if (!AppUtils.NetworkUtils.isNetworkMatching(this.argument, 1)) {
                return new ApiResponse(new ApiError(1));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("GET");
            // Both timeouts are in milliseconds, so each service can stall the job for at most
            // about 15 seconds per phase.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            List arrayList = new ArrayList();
            arrayList.add(HttpUtils.makeHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8"));
            // Asking for gzip is why the response encoding is checked before the stream is
            // wrapped.
            arrayList.add(HttpUtils.makeHeader("accept-encoding", "gzip"));
            arrayList.add(HttpUtils.makeHeader("accept-language", "en-US,en;q=0.9,hi-IN;q=0.8,hi;q=0.7"));
            arrayList.add(HttpUtils.makeHeader("upgrade-insecure-requests", "1"));
            arrayList.add(HttpUtils.makeHeader("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                HttpHeader httpHeader = (HttpHeader) it.next();
                httpURLConnection.setRequestProperty(httpHeader.getName(), httpHeader.getValue());
            }
            // Only an exact "gzip" encoding is decompressed; any other value is read as plain
            // bytes.
            if ("gzip".equals(httpURLConnection.getContentEncoding())) {
                bufferedInputStream = new BufferedInputStream(new GZIPInputStream(httpURLConnection.getInputStream()));
            } else {
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
            StringBuffer stringBuffer = new StringBuffer();
            // Lines are joined with "\n", so the body ends with a trailing newline.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
                stringBuffer.append("\n");
            }
            // str2 is assigned only after the whole body is read, so an exception partway through
            // leaves it empty.
            str2 = stringBuffer.toString();
        } catch (Exception e) {
            // The exception is logged and not rethrown, so control still reaches the parser.
            ExtractorLibInitiator.getCommunicator().logException(e);
        } finally {
            // The stream is still null if the failure came before it was opened.
            AppUtils.closeQuietly(bufferedInputStream);
        }
        return geoParser.parse(str2);
    }

    @Override
    protected ApiResponse compute() {
        ApiResponse fetch = fetch("http://ip-api.com/json", new IpApiParser());
        // The fallback runs only for a non-null result whose status is false; a null or successful
        // first result is returned unchanged.
        return (fetch == null || fetch.getStatus()) ? fetch : fetch("https://ipinfo.io/geo", new IpInfoParser());
    }
}
