/*
 * Tests three rules apart from the page. ParsedResult must read dual-connect report bytes built by
 * report(). DeviceModelJLImpl must drop a second dual-connect command within a second.
 * DeviceSettingsViewModel must accept only names of 1 to 16 UTF-8 bytes. setUp connects product 2
 * so the model and view model have a simulated headset to write to.
 */
package com.cydatro.audio.ui.activity.device;

import com.cydatro.audio.R;
import com.cydatro.audio.bean.DualConnectBean;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.CommonSwitch;
import com.cydatro.audio.model.DeviceModelJLImpl;
import com.cydatro.audio.viewmodel.DeviceSettingsViewModel;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.cydatro.audio.ui.activity.device.DevicePages.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the device pages rest on: the dual-connect report, the command throttle and the
 * name limit.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    private SimulatedHeadset headset;

    @Before
    public void setUp() {
        headset = DevicePages.connect(2);
    }

    /**
     * Builds a report: byte 0 = 6, byte 1 = status, then one 38-byte entry per phone. Each entry's
     * first byte is 0xA0 plus its index, and its name starts six bytes in; all other bytes are
     * zero. Two names give 78 bytes, with the second entry at 40 and its name at 46. A name over
     * 32 bytes runs into the next entry.
     */
    private static byte[] report(int status, String... names) {
        byte[] data = new byte[2 + 38 * names.length];
        data[0] = 6;
        data[1] = (byte) status;
        for (int i = 0; i < names.length; i++) {
            data[2 + 38 * i] = (byte) (0xA0 + i);
            byte[] name = names[i].getBytes(StandardCharsets.UTF_8);
            System.arraycopy(name, 0, data, 8 + 38 * i, name.length);
        }
        return data;
    }

    @Test
    public void dualConnectReportGivesStatusAndEachPhone() throws Exception {
        ParsedResult one = ParsedResult.parse(report(1, "Phone A"));
        assertEquals(1, one.getStatus());
        assertEquals(1, one.getDevices().size());
        // The entry's first six bytes come back as the MAC, so A0 followed by five zero bytes
        // reads A0:00:00:00:00:00.
        assertEquals("A0:00:00:00:00:00", one.getDevices().get(0).getMac());
        assertEquals("Phone A", one.getDevices().get(0).getName());

        ParsedResult two = ParsedResult.parse(report(1, "Phone A", "Pixel 7"));
        assertEquals(2, two.getDevices().size());
        assertEquals("A1:00:00:00:00:00", two.getDevices().get(1).getMac());
        assertEquals("Pixel 7", two.getDevices().get(1).getName());

        // A header alone gives no phones; another first byte, or a one-byte input, gives null.
        assertEquals(0, ParsedResult.parse(new byte[]{6, 0}).getDevices().size());
        assertNull(ParsedResult.parse(new byte[]{7, 1}));
        assertNull(ParsedResult.parse(new byte[]{6}));
    }

    @Test
    public void longCommandsAreLimitedToOnePerSecond() throws Exception {
        DeviceModelJLImpl model = new DeviceModelJLImpl();
        model.setDualConnect(new DualConnectBean("Phone A", CommonSwitch.ON));
        model.setDualConnect(new DualConnectBean("Phone A", CommonSwitch.OFF));
        model.setMicMute(CommonSwitch.ON);
        idle(300);
        // Only the first dual-connect command arrived, while the mic-mute command sent in the same
        // second still did.
        assertEquals(1, headset.settings.get(6)[0]);
        assertEquals(1, headset.settings.get(7)[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operate_too_frequent), ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        model.setDualConnect(new DualConnectBean("Phone A", CommonSwitch.OFF));
        idle(300);
        assertEquals(0, headset.settings.get(6)[0]);
    }

    @Test
    public void nameMustBeOneToSixteenBytes() {
        DeviceSettingsViewModel viewModel = new DeviceSettingsViewModel();
        List<Boolean> results = new ArrayList<>();
        // Ä takes two UTF-8 bytes, so eight of them plus A make 17 bytes and are refused, as is
        // the empty name; eight alone make exactly 16 and are accepted.
        viewModel.editDeviceName("ÄÄÄÄÄÄÄÄA", results::add);
        viewModel.editDeviceName("", results::add);
        idle(300);
        assertEquals("Sim Headset", headset.name);
        viewModel.editDeviceName("ÄÄÄÄÄÄÄÄ", results::add);
        idle(300);
        assertEquals("ÄÄÄÄÄÄÄÄ", headset.name);
        assertEquals(List.of(false, false, true), results);
    }
}
