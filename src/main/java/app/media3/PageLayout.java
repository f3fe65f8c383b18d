/*
 * Describes how a set of page images is laid out: their URLs, the page width and height, images
 * per row, row count and a progressPerImage value. Instances are made from plain values, from
 * another PageLayout, from JSON or from a Parcel, and are written back out through toJson and
 * writeToParcel.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageLayout implements Parcelable {
    private int imagePerRow;
    private int pageHeight;
    private List<String> pageUrls;
    private int pageWidth;
    private int progressPerImage;
    private int rowCount;

    public static final Creator<PageLayout> CREATOR = new Creator<PageLayout>() {
        @Override
        public PageLayout createFromParcel(Parcel in) {
            return new PageLayout(in);
        }

        @Override
        public PageLayout[] newArray(int size) {
            return new PageLayout[size];
        }
    };

    /**
     * Reads in writeToParcel's order (imagePerRow, pageHeight, pageUrls, pageWidth,
     * progressPerImage, rowCount), which differs from both the field order and the constructor's
     * argument order, so the two methods must be changed together.
     */
    protected PageLayout(Parcel in) {
        imagePerRow = in.readInt();
        pageHeight = in.readInt();
        pageUrls = in.createStringArrayList();
        pageWidth = in.readInt();
        progressPerImage = in.readInt();
        rowCount = in.readInt();
    }

    /**
     * Keeps the given URL list by reference.
     */
    public PageLayout(List<String> pageUrls, int pageWidth, int pageHeight, int imagePerRow, int rowCount, int progressPerImage) {
        this.pageUrls = pageUrls;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.imagePerRow = imagePerRow;
        this.rowCount = rowCount;
        this.progressPerImage = progressPerImage;
    }

    /**
     * Copies the URLs into a fresh list so the copy and its source can change their lists
     * independently; a null source list stays null, and an empty one becomes a new empty list.
     */
    public PageLayout(PageLayout pageLayout) {
        if (pageLayout.getPageUrls() != null) {
            pageUrls = new ArrayList<>();
            if (pageLayout.getPageUrls().size() > 0) pageUrls.addAll(pageLayout.getPageUrls());
        }
        pageWidth = pageLayout.pageWidth;
        pageHeight = pageLayout.pageHeight;
        imagePerRow = pageLayout.imagePerRow;
        rowCount = pageLayout.rowCount;
        progressPerImage = pageLayout.progressPerImage;

    }

    public PageLayout(JSONObject object) {
        JSONArray pageUrlsJ = object.optJSONArray("pageUrls");
        if (pageUrlsJ != null) {
            pageUrls = new ArrayList<>();
            // Every index is added, so the list is as long as the JSON array.
            for (int i = 0; i < pageUrlsJ.length(); i++) {
                pageUrls.add(pageUrlsJ.optString(i));
            }

        }
        // optInt gives 0 for a missing or unparsable key, so absent sizes and counts read as 0.
        pageWidth = object.optInt("pageWidth");
        pageHeight = object.optInt("pageHeight");
        imagePerRow = object.optInt("imagePerRow");
        rowCount = object.optInt("rowCount");
        progressPerImage = object.optInt("progressPerImage");
    }

    public int getImagePerRow() {
        return imagePerRow;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public List<String> getPageUrls() {
        return pageUrls;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getProgressPerImage() {
        return progressPerImage;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        // A null list leaves out "pageUrls", which the JSON constructor then reads back as null.
        if (pageUrls != null) {
            JSONArray pageUrlsJ = new JSONArray();
            for (String s :
                    pageUrls) {
                pageUrlsJ.put(s);
            }
            jsonObject.put("pageUrls", pageUrlsJ);
        }
        jsonObject.put("pageWidth", pageWidth);
        jsonObject.put("pageHeight", pageHeight);
        jsonObject.put("imagePerRow", imagePerRow);
        jsonObject.put("rowCount", rowCount);
        jsonObject.put("progressPerImage", progressPerImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imagePerRow);
        dest.writeInt(pageHeight);
        dest.writeStringList(pageUrls);
        dest.writeInt(pageWidth);
        dest.writeInt(progressPerImage);
        dest.writeInt(rowCount);
    }
}
