/*
 * Adds a memory info bundle under "android_mem_info" inside the "device" sub-bundle of the given
 * Bundle.
 */
package app.ads2;

import android.os.Bundle;

public final class DeviceInfoWriter implements BundleWriter<Object> {
   private final Bundle memInfo;

   public DeviceInfoWriter(Bundle memInfo) {
      this.memInfo = memInfo;
   }

   @Override
   public final void write(Object bundle) {
      Bundle originalBundle = (Bundle)bundle;
      Bundle deviceBundle = BundleUtils.getBundle(originalBundle, "device");
      deviceBundle.putBundle("android_mem_info", this.memInfo);
      // Stores the sub-bundle back under "device", so the change is kept even if getBundle
      // returned a new bundle.
      originalBundle.putBundle("device", deviceBundle);
   }
}
