package app.notification;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface
{
    /**
     * Arguments are written in this order: package name, id, tag, then the notification behind a
     * presence flag.
     */
    void postNotification(String str, int i, String str2, Notification notification)
            throws RemoteException;

    public static abstract class NotificationSideChannelStub extends Binder implements INotificationSideChannel
    {
        public NotificationSideChannelStub()
        {
            // Registered under the descriptor, so asInterface in the same process returns this
            // object itself.
            attachInterface(this, "android.support.v4.app.INotificationSideChannel");
        }

        public static INotificationSideChannel asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // This descriptor must match the token the proxy writes and the one the receiving side
            // checks.
            IInterface queryLocalInterface = obj.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
            // A binder from the same process that implements the interface is returned as is, with
            // no Parcel marshalling. Any other binder is wrapped in a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof INotificationSideChannel))
            {
                return new NotificationSideChannelProxy(obj);
            }
            return (INotificationSideChannel) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == 1)
            {
                // Reads in the order the proxy writes; the call is one-way, so there is no reply.
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                String packageName = data.readString();
                int id = data.readInt();
                String tag = data.readString();
                Notification notification = data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null;
                postNotification(packageName, id, tag, notification);
                return true;
            }
            // Other codes, the descriptor query among them, get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class NotificationSideChannelProxy implements INotificationSideChannel
        {
            private IBinder remote;

            NotificationSideChannelProxy(IBinder obj)
            {
                remote = obj;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public void postNotification(String packageName, int id, String tag, Notification notification)
                    throws RemoteException
            {
                // The Parcel comes from a pool and is recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                try
                {
                    // The interface token must come first, because the receiver checks it before
                    // reading any argument.
                    _data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    _data.writeString(packageName);
                    _data.writeInt(id);
                    _data.writeString(tag);
                    // A null notification is encoded as flag 0. A non-null one is flag 1 followed
                    // by its parcel, so the reader checks the flag first.
                    if (notification != null)
                    {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    // Code 1 with flag 1 (FLAG_ONEWAY): the call returns without waiting, and
                    // there is no reply parcel.
                    remote.transact(1, _data, null, 1);
                } finally
                {
                    _data.recycle();
                }
            }
        }
    }
}
