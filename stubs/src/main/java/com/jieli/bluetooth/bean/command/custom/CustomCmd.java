// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.bean.command.custom;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;

/**
 * A vendor command whose payload the SDK does not interpret.
 */
public class CustomCmd extends CommandBase {
    private CustomParam param;

    public CustomCmd(CustomParam param) {
        this.param = param;
    }

    public CustomParam getParam() {
        return param;
    }

    public void setParam(CustomParam param) {
        this.param = param;
    }
}
