/*
 * Fetches a float reading, stored as skinThermal, from a system service reached through raw Binder
 * calls. The handle comes from ServiceManager.checkService via reflection, once in the constructor
 * and again whenever the cached binder is null. A death recipient clears that cache when the
 * service dies. A system property read at class load can turn the whole path off, and then
 * getCurrentThermal returns -1 without any call.
 */
package com.oplus.elvivia.internal.api.oplus;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HoraeProxyUtil {
    private static final String TAG_HORAE = "HoraeTest";

    /**
     * 0 means off. The property read defaults to 1 when the property is unset, and the field stays
     * 0 if the reflective read throws.
     */
    private static int sHoraeEnabled = 0;

    private IBinder horaeBinder = null;
    /**
     * Clears the cached binder so the next isHoraeAvailable call reconnects.
     */
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            OplusLog.d(TAG_HORAE, "HoraeProxyUtils binderDied");
            horaeBinder = null;
        }
    };

    static {
        try {
            // SystemProperties is hidden, so it is reached by reflection; getInt is static, so the
            // class object passed as receiver is ignored.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            sHoraeEnabled = (Integer) getIntMethod.invoke(systemPropertiesClass, "persist.sys.horae.enable", 1);
            OplusLog.i(TAG_HORAE, "sHoraeProp : " + sHoraeEnabled);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e(TAG_HORAE, "sHoraeProp", e);
        }
    }


    /**
     * Synchronized so concurrent reconnects do not interleave; returns null if the lookup fails or
     * linkToDeath throws, which means the binder has already died.
     */
    private synchronized IBinder connectHoraeService() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method checkServiceMethod = serviceManagerClass.getMethod("checkService", String.class);

            horaeBinder = (IBinder) checkServiceMethod.invoke(serviceManagerClass, "horae");
            OplusLog.i(TAG_HORAE,"connectHoraeService : " + horaeBinder);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e(TAG_HORAE, "connectHoraeService", e);
        }

        if (null != horaeBinder) {
            try {
                horaeBinder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                horaeBinder = null;
            }
        }

        return horaeBinder;
    }

    /**
     * Checks the property flag first, then reconnects only when no binder is cached.
     */
    private boolean isHoraeAvailable() {
        if (sHoraeEnabled == 0) {
            OplusLog.e(TAG_HORAE, "horae is not open");
            return false;
        } else if (null == horaeBinder && connectHoraeService() == null) {
            OplusLog.e(TAG_HORAE,"Cannot connect to HoraeService");
            return false;
        }
        return true;
    }

    public static HoraeProxyUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns -1 when the service is unavailable or the call throws RemoteException. The request
     * carries only the interface token with transaction code 17, and the result is the first float
     * of the reply.
     */
    public float getCurrentThermal() {
        if (!isHoraeAvailable()) {
            return -1;
        }
        Parcel reply = Parcel.obtain();
        Parcel data = Parcel.obtain();
        float skinThermal = -1;
        try {
            data.writeInterfaceToken("com.oplus.horae.IHoraeService");
            horaeBinder.transact(17, data, reply, 0);
            skinThermal = reply.readFloat();
            OplusLog.d(TAG_HORAE, "skinThermal:" + skinThermal);
        } catch (RemoteException e) {
            OplusLog.d(TAG_HORAE,"get SkinThermal has Exception : " + e);
        } finally {
            // Both parcels are recycled on every path, including the exception path.
            reply.recycle();
            data.recycle();
        }
        return skinThermal;
    }

    private HoraeProxyUtil() {
        // Connection is tried eagerly; a failure is tolerated and retried on later calls.
        connectHoraeService();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call under the JVM's
     * class-initialization lock.
     */
    private static class SingletonHolder {
        private static final HoraeProxyUtil instance = new HoraeProxyUtil();
    }
}
