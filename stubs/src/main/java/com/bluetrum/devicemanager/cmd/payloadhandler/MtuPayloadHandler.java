// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager.cmd.payloadhandler;

/**
 * The MTU, as two bytes, high byte first.
 */
public class MtuPayloadHandler extends PayloadHandler<Integer> {

    @Override
    public Integer handle(byte[] payload) {
        return payload.length < 2 ? null : (payload[0] & 0xFF) << 8 | payload[1] & 0xFF;
    }
}
