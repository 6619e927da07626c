package com.cydatro.audio.bean;

import com.cydatro.audio.bean.enums.CommonSwitch;

/**
 * A phone in the dual-connection (one headset, two phones) report, or the switch request sent
 * with this phone's name. ParsedResult fills mac and name directly.
 */
public class DualConnectBean {
    String mac;
    String name;
    private CommonSwitch commonSwitch;

    public DualConnectBean() {
    }

    public DualConnectBean(String name, CommonSwitch commonSwitch) {
        this.name = name;
        this.commonSwitch = commonSwitch;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public CommonSwitch getCommonSwitch() {
        return commonSwitch;
    }
}
