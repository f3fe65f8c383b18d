package app.common.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Manages connections to services that are specified via a
 * {@link android.content.ComponentName} or an intent action and package.
 * The shared instance is obtained via {@link ClientSupervisor#getInstance}.
 */
public abstract class ClientSupervisor {

    /**
     * Identifies a service to bind to or unbind from. Instances are used with
     * {@link ClientSupervisor#bindService} and
     * {@link ClientSupervisor#unbindService}.
     */
    protected final static class ServiceKey {

        private final String action;
        private final String packageName;
        private final ComponentName component;
        private final int flags;

        /**
         * Constructs a new instance with the intent action and the package name
         * of the service.
         */
        public ServiceKey(String action, String packageName, int flags) {
            // Action and package must be non-empty and component is always null, so createIntent
            // always builds an action intent and toString returns the action.
            this.action = Preconditions.checkStringNotEmpty(action);
            this.packageName = Preconditions.checkStringNotEmpty(packageName);
            component = null;
            this.flags = flags;
        }

        /**
         * Gets the ComponentName associated with this service.
         */
        public final ComponentName getComponent() {
            return component;
        }

        /**
         * Gets the package name associated with this service.
         */
        public final String getPackage() {
            return packageName;
        }

        public final Intent createIntent(Context context) {
            return action != null ? new Intent(action).setPackage(packageName) : new Intent().setComponent(component);
        }

        public final int getFlags() {
            return flags;
        }

        /**
         * Flags take part in equality and hashing, so the same service bound with different flags
         * is a separate key.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof ServiceKey)) {
                return false;
            }

            ServiceKey otherKey = (ServiceKey) other;

            return (ObjectHelper.equal(action, otherKey.action))
                    && ObjectHelper.equal(packageName, otherKey.packageName)
                    && ObjectHelper.equal(component, otherKey.component)
                    && flags == otherKey.flags;
        }

        @Override
        public final int hashCode() {
            return ObjectHelper.hashCode(action, packageName, component, flags);
        }

        @Override
        public final String toString() {
            return action == null ? component.flattenToString() : action;
        }
    }

    private static final Object lock = new Object();
    private static ClientSupervisor instance;

    /**
     * Gets the singleton instance.
     */
    public static ClientSupervisor getInstance(Context context) {
        // The lock makes concurrent first calls create a single instance. The application context
        // is stored, so the caller's Context is not retained.
        synchronized (lock) {
            if (instance == null) {
                instance = new ConnectionSupervisor(context.getApplicationContext());
            }
        }
        return instance;
    }

     /**
      * Builds a fresh key. It matches the key used when binding through equals and hashCode, not
      * identity, so action, package and flags must match exactly.
      */
     public final void unbindByName(String action, String packageName, int baseFlags, ServiceConnection connection, String callingPackage) {
        unbindService(new ServiceKey(action, packageName, baseFlags), connection, callingPackage);
    }

    /**
     * Attempts to bind to the service specified by serviceKey. connection is the
     * ServiceConnection object associated with the caller.
     */
    protected abstract boolean bindService(ServiceKey serviceKey, ServiceConnection connection,
                                           String callingPackage);

    
    /**
     * Counterpart to bindService. Takes the same key, connection and calling package.
     */
    protected abstract void unbindService(ServiceKey serviceKey, ServiceConnection connection, String callingPackage);
}
