package com.syvonix.lib.applet.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What an applet's host serves to the app's process, in the shape of an AIDL interface: the host
 * registers it with {@link IFinAppAidlServer#registerAppCallback}, and the app's side reaches the
 * running applet through it. Calls that name a {@link FinAppProcess} run only in that applet's host.
 */
public interface IFinAppCallback extends IInterface {

    void capturePicture(FinAppProcess finAppProcess, boolean isFullscreen, CapturePictureCallback callback) throws RemoteException;

    void sendToServiceJSBridge(FinAppProcess finAppProcess, String name, String data, int type, IpcCallback callback) throws RemoteException;

    String getAppInfo() throws RemoteException;

    void getPerformance(IpcCallback callback) throws RemoteException;

    void handleAppProcess(FinAppProcess finAppProcess) throws RemoteException;

    void onServiceReady() throws RemoteException;

    String getAppId() throws RemoteException;

    int getPid() throws RemoteException;

    boolean checkWebView(String params) throws RemoteException;

    void evaluateScript(FinAppProcess finAppProcess, String script, IpcCallback callback) throws RemoteException;

    void dispatchAppEvent(FinAppProcess finAppProcess, String appId, String result) throws RemoteException;

    void reportPerformance(String event, String params) throws RemoteException;

    void requestWithCallback(FinAppProcess finAppProcess, String name, String data, int type, IpcCallback callback) throws RemoteException;

    void moveTaskToFront() throws RemoteException;

    void getWebViewData(FinAppProcess finAppProcess, IpcCallback callback) throws RemoteException;

    void invokeAidlApi(FinAppProcess finAppProcess, String name, String params, IpcCallback callback) throws RemoteException;

    void closeApplet(FinAppProcess finAppProcess) throws RemoteException;

    void updateUserInfo(String userId, String phone, String accountID, String nickname) throws RemoteException;

    void emitEvent(FinAppProcess finAppProcess, String eventId, String data) throws RemoteException;

    abstract class Stub extends Binder implements IFinAppCallback {

        private static final String DESCRIPTOR = "com.syvonix.lib.applet.ipc.IFinAppCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFinAppCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFinAppCallback ? (IFinAppCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
