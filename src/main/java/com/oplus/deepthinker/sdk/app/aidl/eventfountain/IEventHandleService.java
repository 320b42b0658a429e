package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the event hub service: event queries, subscriptions and hook triggers.
 */
public interface IEventHandleService extends IInterface {

    List<Event> getAvailableEvent() throws RemoteException;

    boolean isAvailableEvent(Event event) throws RemoteException;

    void queryEvent(Event event, IEventQueryListener callback) throws RemoteException;

    void queryEvents(EventConfig config, IEventQueryListener callback) throws RemoteException;

    int registerEventCallback(String fingerprint, IEventCallback callback, EventConfig config)
            throws RemoteException;

    int unregisterEventCallback(String fingerprint) throws RemoteException;

    int unregisterEventCallbackWithArgs(String fingerprint, EventConfig config)
            throws RemoteException;

    void triggerHookEvent(TriggerEvent event) throws RemoteException;

    abstract class Stub extends Binder implements IEventHandleService {
        static final String DESCRIPTOR =
                "com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService";
        static final int TRANSACTION_getAvailableEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isAvailableEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_queryEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_queryEvents = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerEventCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterEventCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_unregisterEventCallbackWithArgs =
                IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_triggerHookEvent = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventHandleService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEventHandleService) {
                return (IEventHandleService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static <T> T readNullable(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        private static void writeNullable(Parcel dest, Parcelable value) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, 0);
            } else {
                dest.writeInt(0);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAvailableEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Event> result = getAvailableEvent();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_isAvailableEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isAvailableEvent(readNullable(data, Event.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    Event event = readNullable(data, Event.CREATOR);
                    queryEvent(event, IEventQueryListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryEvents: {
                    data.enforceInterface(DESCRIPTOR);
                    EventConfig config = readNullable(data, EventConfig.CREATOR);
                    queryEvents(config, IEventQueryListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerEventCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String fingerprint = data.readString();
                    IEventCallback callback = IEventCallback.Stub.asInterface(data.readStrongBinder());
                    EventConfig config = readNullable(data, EventConfig.CREATOR);
                    int result = registerEventCallback(fingerprint, callback, config);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterEventCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = unregisterEventCallback(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterEventCallbackWithArgs: {
                    data.enforceInterface(DESCRIPTOR);
                    String fingerprint = data.readString();
                    EventConfig config = readNullable(data, EventConfig.CREATOR);
                    int result = unregisterEventCallbackWithArgs(fingerprint, config);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_triggerHookEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    triggerHookEvent(readNullable(data, TriggerEvent.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEventHandleService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<Event> getAvailableEvent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAvailableEvent, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Event.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAvailableEvent(Event event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, event);
                    remote.transact(TRANSACTION_isAvailableEvent, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryEvent(Event event, IEventQueryListener callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, event);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_queryEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryEvents(EventConfig config, IEventQueryListener callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, config);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_queryEvents, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerEventCallback(String fingerprint, IEventCallback callback,
                    EventConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fingerprint);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    writeNullable(data, config);
                    remote.transact(TRANSACTION_registerEventCallback, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterEventCallback(String fingerprint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fingerprint);
                    remote.transact(TRANSACTION_unregisterEventCallback, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterEventCallbackWithArgs(String fingerprint, EventConfig config)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fingerprint);
                    writeNullable(data, config);
                    remote.transact(TRANSACTION_unregisterEventCallbackWithArgs, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void triggerHookEvent(TriggerEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, event);
                    remote.transact(TRANSACTION_triggerHookEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
