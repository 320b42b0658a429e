// Stand-in for the OEM thermal service "horae" (interface com.oplus.horae.IHoraeService) as
// HoraeProxyUtil reaches it through ServiceManager: transaction 17 answers the skin temperature,
// which the thermal sensors report through setSkinThermal (a test reports it there).
package com.oplus.horae;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class HoraeService extends Binder {

  public static final String SERVICE_NAME = "horae";
  public static final String DESCRIPTOR = "com.oplus.horae.IHoraeService";
  private static final int TRANSACTION_GET_SKIN_THERMAL = 17;

  private volatile float skinThermal = -1f;

  public HoraeService() {
    attachInterface(null, DESCRIPTOR);
  }

  /** The thermal sensors report the skin temperature in degrees Celsius. */
  public void setSkinThermal(float celsius) {
    skinThermal = celsius;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code == TRANSACTION_GET_SKIN_THERMAL) {
      data.enforceInterface(DESCRIPTOR);
      reply.writeFloat(skinThermal);
      return true;
    }
    return super.onTransact(code, data, reply, flags);
  }
}
