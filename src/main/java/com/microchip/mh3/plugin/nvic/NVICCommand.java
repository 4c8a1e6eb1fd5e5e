package com.microchip.mh3.plugin.nvic;

import com.microchip.mh3.execute.Execute;

import java.util.List;

import javax.swing.JMenuItem;

/**
 * Console command "nvic"; it opens the manager through the plugin's menu item, so it creates the
 * manager as a click does.
 */
public class NVICCommand extends Execute.Command {

    private final JMenuItem launcher;

    public NVICCommand(JMenuItem launcher) {
        this.launcher = launcher;
    }

    @Override
    public String getName() {
        return "nvic manager";
    }

    @Override
    public String getCommand() {
        return "nvic";
    }

    @Override
    public void exec(List<String> args) {
        launcher.doClick();
    }
    
}
