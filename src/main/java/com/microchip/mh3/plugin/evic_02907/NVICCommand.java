package com.microchip.mh3.plugin.evic_02907;

import com.microchip.mh3.execute.Execute;

import java.util.List;

import javax.swing.JMenuItem;

/**
 * Console command "evic" that opens the EVIC manager window through the plugin's menu item, so it
 * creates the manager as a click does; it takes no arguments.
 */
public class NVICCommand extends Execute.Command {

    private final JMenuItem launcher;

    public NVICCommand(JMenuItem launcher) {
        this.launcher = launcher;
    }

    public String getName() {
        return "evic manager";
    }
    
    public String getCommand() {
        return "evic";
    }

    public void exec(List<String> args) {
        launcher.doClick();
    }
}
