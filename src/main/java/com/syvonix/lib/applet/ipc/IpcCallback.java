package com.syvonix.lib.applet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Answer of a call between the applet's process and the app's, in the shape of an AIDL interface.
 * The applet runs in the app's process here, so a callback passes as its local object and
 * {@link Stub#asInterface} finds it by its descriptor; no transaction is marshalled.
 */
public interface IpcCallback extends IInterface {

    void onSuccess(String result) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IpcCallback {

        private static final String DESCRIPTOR = "com.syvonix.lib.applet.ipc.IpcCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IpcCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IpcCallback ? (IpcCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
