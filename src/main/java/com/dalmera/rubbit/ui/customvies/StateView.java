/*
 * Invisible Space view that uses Android's view-state saving to keep one scroll value across
 * recreation. On save it wraps the parent state in a SavedState carrying callback.getScroll(). On
 * restore it unwraps the parent state and passes the scroll back through setScroll. The callback
 * must be set before restoration for the value to reach it.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.legacy.widget.Space;

public class StateView extends Space {
  private ScrollCallback callback;
  public StateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // States not created by this class go straight to the superclass.
    if (state instanceof SavedState) {
      SavedState savedState = (SavedState) state;
      super.onRestoreInstanceState(savedState.getSuperState());
      if (callback != null) {
        callback.setScroll(savedState.scroll);
      }
    } else {
      super.onRestoreInstanceState(state);
    }
  }
  
  @Override
  protected Parcelable onSaveInstanceState() {
    SavedState savedState = new SavedState(super.onSaveInstanceState());
    // Without a callback the saved scroll stays 0.
    if (callback != null) {
      savedState.scroll = callback.getScroll();
    }
    return savedState;
  }
  
  public void setCallback(ScrollCallback callback) {
    this.callback = callback;
  }
  
  
  public interface ScrollCallback {
    void setScroll(int i);
    int getScroll();
  }
  public static class SavedState extends View.BaseSavedState {
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }
      
      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
    int scroll = 0;
    /**
     * Reads in the same order writeToParcel writes: superclass data first, then the scroll int.
     */
    private SavedState(Parcel in) {
      super(in);
      scroll = in.readInt();
    }
    SavedState(Parcelable superState) {
      super(superState);
    }
    @Override
    public String toString() {
      return "StateView.SavedState{" +
              " scroll=" + scroll +
              '}';
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(scroll);
    }
  }
}
