package com.microchip.mh3.plugin.evic_02907;

import com.microchip.evic_02907.NVICManager;
import com.microchip.mh3.execute.Execute;

import java.util.List;

/**
 * Console command "evic" that opens the EVIC manager window; it takes no arguments.
 */
public class NVICCommand extends Execute.Command {

    public String getName() {
        return "evic manager";
    }
    
    public String getCommand() {
        return "evic";
    }

    public void exec(List<String> args) {
        NVICManager.show(true);
    }
}
