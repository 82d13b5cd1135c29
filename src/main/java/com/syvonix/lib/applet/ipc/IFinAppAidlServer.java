package com.syvonix.lib.applet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * What the app's process serves to the applets' hosts (FinAppAIDLService), in the shape of an
 * AIDL interface. The applet runs in the app's process here, so the server passes as its local
 * object and {@link Stub#asInterface} finds it by its descriptor; no transaction is marshalled.
 */
public interface IFinAppAidlServer extends IInterface {

    /** A host registers itself, so that the app's side can reach its applet. */
    void registerAppCallback(IFinAppCallback callback) throws RemoteException;

    void unregisterAppCallback(IFinAppCallback callback) throws RemoteException;

    void onNavigationBarCloseButtonClicked(String appId) throws RemoteException;

    /** The host app's transition animations: toFront/toBack, Enter/ExitAnim, each an anim id. */
    Map<String, Object> getActivityTransitionAnim() throws RemoteException;

    /** An applet started by its code id now has its applet id. */
    void updateAppletId(String codeId, String appId) throws RemoteException;

    void onPerformanceEvent(String appId, String performance) throws RemoteException;

    abstract class Stub extends Binder implements IFinAppAidlServer {

        private static final String DESCRIPTOR = "com.syvonix.lib.applet.ipc.IFinAppAidlServer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFinAppAidlServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFinAppAidlServer ? (IFinAppAidlServer) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
