/*
 * Host plugin entry point. Outside headless mode, load sets up the DMA manager, registers its
 * command and adds a DMA Configuration launch menu item, and unload removes them again. In
 * headless mode both load and unload do nothing and report success.
 */
package com.microchip.mh3.plugin.dmamanager;

import com.microchip.mh3.Core;
import com.microchip.mh3.dmamanager.Command;
import com.microchip.mh3.dmamanager.DMAManager;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.launch.LaunchMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {
    @Override
    public String getName() {
        return "DMAManager";
    }

    @Override
    public String getVersion() {
        return "1.0.0.0";
    }

    @Override
    public boolean load(String path) {
        if (Core.getInstance().getType() == Core.Type.Headless)
            return true;
        
        // The model is loaded but not activated; the menu item below shows and activates it.
        DMAManager.create(path, false);
        Execute.addCommand(new Command());
        
        final JMenuItem dma = new JMenuItem("DMA Configuration");

        dma.addActionListener(
            new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    DMAManager.showWindow(true);
                }
        	});

        LaunchMenu.addItem(dma);
        return true;
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless)
            return true;
        
        // The item is removed by its label, which must match the text given at load.
        LaunchMenu.removeItem("DMA Configuration");
        // The command is removed by the value getCommand returns on a new Command.
        Execute.removeCommand(new Command().getCommand());
        DMAManager.destroy();
        return true;
    }
}
