/*
 * Decodes a dual-connection frame into a status value and up to two DualConnectBean entries, each
 * with a MAC string and a name. parse checks the leading command byte and reads the status byte.
 * It then fills devices from fixed offsets through parseMac and parseName, and the frame length
 * decides how many entries are added.
 */
package com.cydatro.audio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Dual device management parsed result
 */
public class ParsedResult {
    public int status;
    public List<DualConnectBean> devices = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DualConnectBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DualConnectBean> devices) {
        this.devices = devices;
    }

    public static ParsedResult parse(byte[] data) throws Exception {
        ParsedResult result = new ParsedResult();

        // 检查数据是否为空或过短
        if (data == null || data.length < 2) {
            // A null or short array and a wrong command byte both give null, not an empty result,
            // so callers must check for null.
            return null;
        }

        // 检查命令ID（第一个字节应为0x06）
        if ((data[0] & 0xFF) != 0x06) {
            return null;
        }

        // 解析数据状态（第二个字节）
        result.status = data[1] & 0xFF;

        // d1
        if (data.length > 32) {

            // The first device takes its MAC from bytes 2 to 7 and its name from up to 32 bytes
            // starting at byte 8; with a 33-byte frame, parseName stops the name at the end of the
            // array.
            DualConnectBean deviceD1 = new DualConnectBean();

            deviceD1.mac = parseMac(data, 2);
            deviceD1.name = parseName(data, 8, 32);

            result.devices.add(deviceD1);
        }

        // d2
        if (data.length >= 78) {

            // The second device needs at least 78 bytes: a MAC at 40 to 45 and a 32-byte name
            // field at 46 to 77. A frame of 33 to 77 bytes yields only the first device.
            DualConnectBean deviceD2 = new DualConnectBean();

            deviceD2.mac = parseMac(data, 40);
            deviceD2.name = parseName(data, 46, 32);

            result.devices.add(deviceD2);
        }

        return result;
    }

    /**
     * parse MAC address (6 Byte)
     */
    private static String parseMac(byte[] data, int offset) {

        StringBuilder mac = new StringBuilder();

        for (int i = 0; i < 6; i++) {
            if (i > 0) mac.append(":");

            // A negative byte still prints as two hex digits, e.g. -85 gives AB, because %X treats
            // a Byte argument as unsigned.
            mac.append(String.format("%02X", data[offset + i]));
        }

        return mac.toString();
    }

    /**
     * parse device name, read until a 0 byte, maxLength bytes or the end of the data
     */
    private static String parseName(byte[] data, int offset, int maxLength) throws Exception {
        int length = 0;

        while (length < maxLength && offset + length < data.length && data[offset + length] != 0) {
            length++;
        }

        // A name that fills all 32 bytes has no terminator and is read in full; a zero first byte
        // gives an empty string. A multibyte UTF-8 character cut off at the limit decodes to a
        // replacement character.
        return new String(data, offset, length, "UTF-8");
    }
}
