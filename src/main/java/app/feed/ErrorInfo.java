/*
 * Wraps a single integer error code that can travel through org.json or an Android Parcel;
 * TabFetchTask uses code 1 for no network connection and 2 for any other failed load.
 */
package app.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo implements Parcelable {
  public static final Creator<ErrorInfo> CREATOR = new Creator<ErrorInfo>() {
    @Override
    public ErrorInfo createFromParcel(Parcel source) {
      return new ErrorInfo(source);
    }

    @Override
    public ErrorInfo[] newArray(int size) {
      return new ErrorInfo[size];
    }
  };
  private int code;

  public ErrorInfo(int code) {
    this.code = code;
  }

  protected ErrorInfo(Parcel source) {
    code = source.readInt();
  }

  public ErrorInfo(JSONObject jobj) {
    // optInt yields 0 when code is missing or not numeric, so 0 here can mean an absent code.
    this.code = jobj.optInt("code");
  }

  public int getCode() {
    return code;
  }

  public void toJson(JSONObject jobj) throws JSONException {
    jobj.put("code", code);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(code);
  }
}
