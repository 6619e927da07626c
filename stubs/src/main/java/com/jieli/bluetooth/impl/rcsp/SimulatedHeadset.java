// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothAdapter;

import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Not part of the SDK: the one headset the stand-in controller reaches. It connects to whoever
 * asks for its BLE address and keeps its state between commands. Tests change the public fields;
 * the addresses, product id and version also come from the system properties headset.ble,
 * headset.edr, headset.pid and headset.version.
 */
public class SimulatedHeadset {
    private static SimulatedHeadset current = new SimulatedHeadset();

    public String bleAddress = System.getProperty("headset.ble", "C0:DE:00:00:00:01");
    public String edrAddress = System.getProperty("headset.edr", "C0:DE:00:00:00:02");
    public int productId = Integer.getInteger("headset.pid", 2);
    public String versionName = System.getProperty("headset.version", "V1.1.0");
    public String name = "Sim Headset";
    public int leftBattery = 80;
    public int rightBattery = 78;
    public int caseBattery = 60;
    public int volume = 8;
    public int maxVolume = 16;
    /** Mode of the current entry of voiceModes. */
    public int voiceMode = 0;
    public final List<VoiceMode> voiceModes = new ArrayList<>(Arrays.asList(
            new VoiceMode(0, 0, 0, 0, 0), new VoiceMode(1, 10, 10, 10, 10), new VoiceMode(2, 8, 8, 4, 4)));
    /**
     * The value of each custom command, keyed by its first byte: 1 work mode (1 normal, 2 game),
     * 2 Bluetooth/2.4G, 3 noise-reduction depth, 4 spatial audio, 5 EQ (id, then the filters),
     * 6 dual connect (switch, then this phone's name), 7 mic mute, 8 high quality, 9 prompt volume,
     * 11 2.4G receiver present.
     */
    public final Map<Integer, byte[]> settings = new TreeMap<>();
    /** A second phone, reported while dual connect is on; null for none. */
    public String otherPhoneName;
    public String otherPhoneMac;
    public boolean advBroadcast = true;
    public List<ADVInfoResponse.KeySettings> keySettings = new ArrayList<>();

    {
        settings.put(1, new byte[]{1});
        settings.put(2, new byte[]{0});
        settings.put(3, new byte[]{1});
        settings.put(4, new byte[]{0});
        settings.put(5, new byte[]{0});
        settings.put(6, new byte[]{0});
        settings.put(7, new byte[]{0});
        settings.put(8, new byte[]{0});
        settings.put(9, new byte[]{5});
        settings.put(11, new byte[]{0});
    }

    public static SimulatedHeadset get() {
        return current;
    }

    /**
     * Drops every link and listener of the controller and puts a headset with the defaults in place.
     */
    public static SimulatedHeadset reset() {
        RCSPController.getInstance().reset();
        current = new SimulatedHeadset();
        return current;
    }

    /**
     * Applies a custom command. An empty one asks for every report; [op] or [op, 0xFF] asks for
     * one; [op, value...] sets it and is answered with its report.
     *
     * @return the reports to send back, or null for a command the headset does not know
     */
    List<byte[]> receive(byte[] command) {
        List<byte[]> reports = new ArrayList<>();
        if (command == null || command.length == 0) {
            for (int op : settings.keySet()) {
                reports.add(report(op));
            }
            return reports;
        }
        int op = command[0];
        if (!settings.containsKey(op)) {
            return null;
        }
        if (command.length > 1 && command[1] != (byte) 0xFF) {
            settings.put(op, Arrays.copyOfRange(command, 1, command.length));
            if (op == 6 && command[1] == 0) {
                otherPhoneName = null;
                otherPhoneMac = null;
            }
        }
        reports.add(report(op));
        return reports;
    }

    private byte[] report(int op) {
        byte[] value = settings.get(op);
        switch (op) {
            case 5:
                return new byte[]{5, value[0]};
            case 6:
                return dualConnectReport(value);
            case 8:
                // codec: 3 LDAC while high quality is on, else 2 AAC
                return new byte[]{8, value[0], (byte) (value[0] == 1 ? 3 : 2)};
            default:
                byte[] report = new byte[value.length + 1];
                report[0] = (byte) op;
                System.arraycopy(value, 0, report, 1, value.length);
                return report;
        }
    }

    /**
     * [6, switch, then mac(6) + name(32) for this phone and, while dual connect is on, the other].
     */
    private byte[] dualConnectReport(byte[] value) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String phoneName = value.length > 1 ? new String(value, 1, value.length - 1, StandardCharsets.UTF_8).trim()
                : adapter != null ? adapter.getName() : null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(6);
        out.write(value[0]);
        writePhone(out, adapter != null ? adapter.getAddress() : null, phoneName);
        if (value[0] == 1 && otherPhoneName != null) {
            writePhone(out, otherPhoneMac, otherPhoneName);
        }
        return out.toByteArray();
    }

    private static void writePhone(ByteArrayOutputStream out, String mac, String name) {
        for (int i = 0; i < 6; i++) {
            out.write(BluetoothAdapter.checkBluetoothAddress(mac) ? Integer.parseInt(mac.substring(i * 3, i * 3 + 2), 16) : 0);
        }
        byte[] nameBytes = name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
        out.write(Arrays.copyOf(nameBytes, 32), 0, 32);
    }

    /**
     * @param mask 1 battery, 2 name, 32 work mode
     */
    ADVInfoResponse advInfo(int mask) {
        boolean battery = (mask & 1) != 0;
        return new ADVInfoResponse((mask & 2) != 0 ? name : null,
                battery ? leftBattery : 0, battery ? rightBattery : 0, battery ? caseBattery : 0,
                (mask & 32) != 0 ? settings.get(1)[0] : 0);
    }

    /**
     * Switches to the given mode and takes its levels, within the mode's maximum.
     *
     * @return false when the headset has no such mode
     */
    boolean setVoiceMode(VoiceMode wanted) {
        for (VoiceMode mode : voiceModes) {
            if (mode.getMode() == wanted.getMode()) {
                mode.setLeftCurVal(Math.max(0, Math.min(wanted.getLeftCurVal(), mode.getLeftMax())));
                mode.setRightCurVal(Math.max(0, Math.min(wanted.getRightCurVal(), mode.getRightMax())));
                voiceMode = mode.getMode();
                return true;
            }
        }
        return false;
    }

    VoiceMode currentVoiceMode() {
        for (VoiceMode mode : voiceModes) {
            if (mode.getMode() == voiceMode) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Installs a received firmware image. Its version is the text after the last '_' of the file
     * name (the app names downloads firmware_upgrade_name_id_version); it replaces what follows
     * the first '.' of the version name, so "V1.1.0" with "1.2" becomes "V1.1.2".
     */
    public void install(File firmware) {
        String fileName = firmware.getName();
        versionName = versionName.substring(0, versionName.indexOf('.') + 1) + fileName.substring(fileName.lastIndexOf('_') + 1);
    }
}
