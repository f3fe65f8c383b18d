/*
 * Defines a binder interface whose single call yields an Account. It also holds a stub whose
 * asInterface turns an IBinder into either the in-process implementation or a proxy, and the proxy
 * that makes the call as a binder transaction and unparcels the reply.
 */
package app.common.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads2.ParcelUtils;
import app.ipc.secondary.ReplyingRemoteProxy;
import app.ipc.secondary.ReplyingRemoteStub;

public interface AccountAccessorInterface extends IInterface {
    Account getAccount() throws RemoteException;

    public abstract class AccountAccessorStub extends ReplyingRemoteStub implements AccountAccessorInterface {
        public static AccountAccessorInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local object comes back only when the binder was registered in this process under
            // this descriptor; any other binder is wrapped in a proxy.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            return localInterface instanceof AccountAccessorInterface ? (AccountAccessorInterface) localInterface : new AccountAccessorProxy(iBinder);
        }

        protected AccountAccessorStub() {
            super(null);
        }

        public static final class AccountAccessorProxy extends ReplyingRemoteProxy implements AccountAccessorInterface {
            AccountAccessorProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                // Code 2 sends no arguments, and the Account is read before the reply is recycled.
                Parcel reply = transactForReply(2, newRequestParcel());
                Account account = ParcelUtils.readParcelable(reply, Account.CREATOR);
                reply.recycle();
                return account;
            }
        }
    }
}
