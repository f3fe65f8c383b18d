/*
 * Holds one section: a list of header ActionLinks and a list of MediaContainer items, converted to
 * and from JSON under "sectionHeaderItems" and "sectionItems", and to and from a Parcel in that
 * order. equals and hashCode look only at the header titles, so two sections with the same headers
 * but different items count as equal, including in hash-based collections.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionList implements Parcelable {
    private List<ActionLink> headerItems;
    private List<MediaContainer> items;

    public static final Creator<SectionList> CREATOR = new Creator<SectionList>() {
        @Override
        public SectionList createFromParcel(Parcel in) {
            return new SectionList(in);
        }

        @Override
        public SectionList[] newArray(int size) {
            return new SectionList[size];
        }
    };

    protected SectionList(Parcel in) {
        headerItems = in.createTypedArrayList(ActionLink.CREATOR);
        items = in.createTypedArrayList(MediaContainer.CREATOR);
    }

    /**
     * Stores both lists by reference.
     */
    public SectionList(List<ActionLink> headerItems, List<MediaContainer> items) {
        this.headerItems = headerItems;
        this.items = items;
    }

    public SectionList(JSONObject object) {
        // A missing array leaves its list null, and entries that are not JSON objects are skipped.
        JSONArray headerItemsJ = object.optJSONArray("sectionHeaderItems");
        if (headerItemsJ != null) {
            headerItems = new ArrayList<>();
            for (int j = 0; j < headerItemsJ.length(); j++) {
                JSONObject jsonObject = headerItemsJ.optJSONObject(j);
                if (jsonObject != null) {
                    headerItems.add(new ActionLink(jsonObject));
                }
            }
        }

        JSONArray items = object.optJSONArray("sectionItems");
        if (items != null) {
            this.items = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonObject = items.optJSONObject(i);
                if (jsonObject != null) {
                    this.items.add(new MediaContainer(jsonObject));
                }
            }
        }
    }

    public List<ActionLink> getHeaderItems() {
        return headerItems;
    }

    public List<MediaContainer> getItems() {
        return items;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        if (headerItems != null) {
            JSONArray headerItemsJ = new JSONArray();
            for (ActionLink actionLink :
                    headerItems) {
                JSONObject jsonObject1 = new JSONObject();
                actionLink.toJson(jsonObject1);
                headerItemsJ.put(jsonObject1);
            }
            jsonObject.put("sectionHeaderItems", headerItemsJ);
        }
        if (items != null) {
            JSONArray itemsJ = new JSONArray();
            for (MediaContainer mediaContainer :
                    items) {
                JSONObject jsonObject2 = new JSONObject();
                mediaContainer.toJson(jsonObject2);
                itemsJ.put(jsonObject2);
            }
            jsonObject.put("sectionItems", itemsJ);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Two sections are equal when their non-empty header lists have the same titles in the same order.
    @Override
    public boolean equals(Object obj) {
        // For null or a non-SectionList, Object.equals is used, which returns false because only
        // the same reference would match.
        if (obj == null || !(obj instanceof SectionList)) return super.equals(obj);
        List<ActionLink> headerItems2 = ((SectionList)obj).getHeaderItems();
        List<ActionLink> headerItems1 = getHeaderItems();
        // If either header list is null or empty, equality falls back to identity, so two sections
        // without headers are equal only when they are the same object.
        if (headerItems2 != null && headerItems2.size() > 0 && headerItems1 != null && headerItems1.size() > 0) {
            // Lists of different lengths also fall back to identity, which gives false for two
            // distinct objects.
            if (headerItems2.size() != headerItems1.size()) return super.equals(obj);
            for (int i = 0; i < headerItems2.size(); i++) {
                // Titles are compared in order: headers titled A,B against A,B match even when the
                // items differ, while A,B against B,A returns false at the first index.
                if (!headerItems2.get(i).getTitle().equals(headerItems1.get(i).getTitle()))
                    return false;
            }
            return true;
        }
        return super.equals(obj);
    }

    // Consistent with equals: non-empty header lists hash by their titles, otherwise identity.
    @Override
    public int hashCode() {
        List<ActionLink> headerItems1 = getHeaderItems();
        // Null or empty headers use the identity hash, matching the identity fallback in equals.
        if (headerItems1 == null || headerItems1.size() == 0) return super.hashCode();
        int result = 1;
        for (ActionLink actionLink : headerItems1) {
            Object title = actionLink.getTitle();
            // Same scheme as List.hashCode applied to the titles: for title hashes 5 and 7, result
            // = 31*(31*1+5)+7 = 31*36+7 = 1123.
            result = 31 * result + (title == null ? 0 : title.hashCode());
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Headers are written first and items second, the order in which the Parcel constructor
        // reads them back with their CREATORs.
        dest.writeTypedList(headerItems);
        dest.writeTypedList(items);
    }
}
