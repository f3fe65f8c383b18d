/*
 * Carries a View and a map of names to weakly held views as a SafeParcelable, with each object
 * passed as an IObjectWrapper binder. The constructor unwraps the two binders, and writeToParcel
 * re-wraps the same objects as fields 1 and 2.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ViewMapParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ViewMapParcelable> CREATOR = new ViewMapParcelableCreator();
    
    public final View view;
    /**
     * Values are weak references, so a view can be collected while still keyed here; get() on an
     * entry may return null.
     */
    public final Map<String, WeakReference<View>> viewMap;
    
    public ViewMapParcelable(final IBinder view, final IBinder viewMap) {
        this.view = (View) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(view));
        this.viewMap = (Map<String, WeakReference<View>>) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(viewMap));
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int beginObjectHeader;
        // The header is opened before the fields and closed after them, so the object's total
        // length is recorded for readers.
        beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeIBinder(parcel, 1, ObjectWrapper.wrap(this.view).asBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 2, ObjectWrapper.wrap(this.viewMap).asBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
