// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager;

import com.bluetrum.devicemanager.cmd.payloadhandler.PayloadHandler;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.models.ABDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests over a device link and hands device-info replies to the callback registered for
 * their type.
 */
public abstract class DeviceCommManager {
    protected ABDevice commDelegate;
    protected int maxPacketSize;
    private final Map<Byte, PayloadHandler<?>> handlers = new HashMap<>();
    private final Map<Byte, DeviceInfoCallback<?>> callbacks = new HashMap<>();

    public void reset() {
        handlers.clear();
        callbacks.clear();
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public <T> void registerDeviceInfoCallback(byte type, Class<? extends PayloadHandler<T>> handlerClass, DeviceInfoCallback<T> callback) {
        try {
            handlers.put(type, handlerClass.getDeclaredConstructor().newInstance());
            callbacks.put(type, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void unregisterDeviceInfoCallback(byte type) {
        handlers.remove(type);
        callbacks.remove(type);
    }

    /**
     * Writes the request in packets of at most maxPacketSize bytes.
     */
    public void sendRequest(DeviceInfoRequest request) {
        if (commDelegate == null) {
            return;
        }
        byte[] data = request.getData();
        int size = maxPacketSize > 0 ? maxPacketSize : data.length;
        for (int start = 0; start < data.length; start += size) {
            byte[] packet = new byte[Math.min(size, data.length - start)];
            System.arraycopy(data, start, packet, 0, packet.length);
            commDelegate.send(packet);
        }
    }

    /**
     * @return false when no callback is registered for the reply's type
     */
    @SuppressWarnings("unchecked")
    protected boolean dispatchDeviceInfo(byte type, byte[] payload) {
        PayloadHandler<Object> handler = (PayloadHandler<Object>) handlers.get(type);
        DeviceInfoCallback<Object> callback = (DeviceInfoCallback<Object>) callbacks.get(type);
        if (handler == null || callback == null) {
            return false;
        }
        callback.onReceive(handler.handle(payload));
        return true;
    }

    public interface DeviceInfoCallback<T> {
        void onReceive(T value);
    }
}
