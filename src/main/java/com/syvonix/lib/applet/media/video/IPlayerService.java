package com.syvonix.lib.applet.media.video;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The player service's binder interface, in the shape of an AIDL interface: it hands out one
 * player per applet, page and player id. The service runs in the app's process here, so
 * {@link Stub#asInterface} finds the local object by its descriptor.
 */
public interface IPlayerService extends IInterface {

    IPlayer getPlayer(String appId, int pageId, String playerId);

    abstract class Stub extends Binder implements IPlayerService {

        private static final String DESCRIPTOR = "com.syvonix.lib.applet.media.video.IPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPlayerService ? (IPlayerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
