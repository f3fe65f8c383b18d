/*
 * Holds one geolocation result: coordinates, IP, place names and codes, ISP details and a creation
 * time. Parsers build it through the positional constructor, which stamps the current time. It is
 * stored and restored through toJson and the JSONObject constructor, which keep the original
 * timestamp.
 */
package app.model6;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoInfo {
    private double latitude;
    private double longitude;
    private long timeStamp;

    private String ip;
    private String city;
    private String region;
    private String regionCode;
    private String country;
    private String countryCode;
    private String timeZone;
    private String postalCode;
    private String isp;
    private String ispOrg;
    private String isAs;

    /**
     * Longitude comes first, then latitude. Both are doubles, so swapping the first two arguments
     * silently inverts the coordinates.
     */
    public GeoInfo(double d, double d2, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.longitude = d;
        this.latitude = d2;
        this.ip = str;
        this.city = str2;
        this.region = str3;
        this.regionCode = str4;
        this.country = str5;
        this.countryCode = str6;
        this.postalCode = str7;
        this.timeZone = str8;
        this.isp = str9;
        this.ispOrg = str10;
        this.isAs = str11;
        // Wall-clock milliseconds at construction, which serves as the time of the lookup.
        this.timeStamp = System.currentTimeMillis();
    }

    /**
     * Keys match toJson exactly. A missing coordinate reads as NaN, a missing string as "" and a
     * missing timeStamp as 0.
     */
    public GeoInfo(JSONObject jSONObject) {
        this.longitude = jSONObject.optDouble("longitude");
        this.latitude = jSONObject.optDouble("latitude");
        this.ip = jSONObject.optString("ipAddress");
        this.city = jSONObject.optString("city");
        this.region = jSONObject.optString("region");
        this.regionCode = jSONObject.optString("regionCode");
        this.country = jSONObject.optString("country");
        this.countryCode = jSONObject.optString("countryCode");
        this.postalCode = jSONObject.optString("postalCode");
        this.timeZone = jSONObject.optString("timeZone");
        this.isp = jSONObject.optString("isp");
        this.ispOrg = jSONObject.optString("ispOrg");
        this.isAs = jSONObject.optString("isAs");
        this.timeStamp = jSONObject.optLong("timeStamp");
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * org.json's put removes a key when its value is null, so null fields (for example the ISP
     * fields from ipinfo.io) are left out here and come back as "" when read.
     */
    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("longitude", this.longitude);
        jSONObject.put("latitude", this.latitude);
        jSONObject.put("ipAddress", this.ip);
        jSONObject.put("city", this.city);
        jSONObject.put("region", this.region);
        jSONObject.put("regionCode", this.regionCode);
        jSONObject.put("country", this.country);
        jSONObject.put("countryCode", this.countryCode);
        jSONObject.put("postalCode", this.postalCode);
        jSONObject.put("timeZone", this.timeZone);
        jSONObject.put("isp", this.isp);
        jSONObject.put("ispOrg", this.ispOrg);
        jSONObject.put("isAs", this.isAs);
        jSONObject.put("timeStamp", this.timeStamp);
    }
}
