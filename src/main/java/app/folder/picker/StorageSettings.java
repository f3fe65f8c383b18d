/*
 * Parcelable picker options: hidden-file visibility, write permission, sorting, and a starting
 * DocumentFile that defaults to the external storage directory. Instances are made through
 * Builder, which mutates one private instance. The parcel carries showHidden, allowWrite, the
 * storage File and sortable in that order. pickMode is not written, so it reads false after
 * unparceling.
 */
package app.folder.picker;

import app.error.SafPermissionException;
import app.file.DocumentFile;
import app.main.contract.ObjectReceiver;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

public class StorageSettings implements Parcelable {
	private boolean showHidden = false;
	private boolean allowWrite = false;
	private boolean sortable = true;
	private boolean pickMode = false;

	private StorageSettings() {
		storage = new DocumentFile(Environment.getExternalStorageDirectory());
	}

	/**
	 * The reads must stay in the same order as the writes in writeToParcel.
	 */
	protected StorageSettings(Parcel in) {
		showHidden = in.readByte() != 0;
		allowWrite = in.readByte() != 0;
		storage = new DocumentFile((File) in.readSerializable());
		sortable = in.readByte() != 0;
	}

	public static final Creator<StorageSettings> CREATOR = new Creator<StorageSettings>() {
		@Override
		public StorageSettings createFromParcel(Parcel in) {
			return new StorageSettings(in);
		}

		@Override
		public StorageSettings[] newArray(int size) {
			return new StorageSettings[size];
		}
	};

	public boolean getAllowWrite() {
		return allowWrite;
	}

	public DocumentFile getStorage() {
		return storage;
	}

	private DocumentFile storage;

	public static class Builder {
		/**
		 * build returns this same instance, so builder calls made after build still change it.
		 */
		private StorageSettings settings = new StorageSettings();
		
		public StorageSettings build() {
			return settings;
		}

		/**
		 * Replaces the storage and calls createNewFile on it. A SafPermissionException makes the
		 * listener receive null. Any other IOException is swallowed, and the chain continues.
		 */
		public Builder openPath(String path, ObjectReceiver listener) {
			settings.storage = new DocumentFile(path);
			try {
				settings.storage.createNewFile();
			} catch (IOException e) {
				if (e instanceof SafPermissionException) {
						listener.onReceive(null);
				}
			}
		return this;
		}

		public Builder setShowHidden(boolean showHidden) {
			settings.showHidden = showHidden;
			return this;
		}

		public Builder setSortable(boolean sortable) {
			settings.sortable = sortable;
			return this;
		}

		public Builder setAllowWrite(boolean allowWrite) {
			settings.allowWrite=allowWrite;
			return this;
		}
	}

	public boolean getShowHidden() {
		return showHidden;
	}



	public boolean getPickMode() {
		return pickMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (showHidden ? 1 : 0));
		dest.writeByte((byte) (allowWrite ? 1 : 0));
		// Only the underlying File is serialized. The constructor that reads the parcel wraps it
		// in a new DocumentFile.
		dest.writeSerializable(storage.getFile());
		dest.writeByte((byte) (sortable ? 1 : 0));
	}
	

}
