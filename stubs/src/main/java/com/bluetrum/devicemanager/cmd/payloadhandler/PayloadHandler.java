// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager.cmd.payloadhandler;

/**
 * Turns the payload of a device-info reply into a value.
 */
public abstract class PayloadHandler<T> {

    public abstract T handle(byte[] payload);
}
