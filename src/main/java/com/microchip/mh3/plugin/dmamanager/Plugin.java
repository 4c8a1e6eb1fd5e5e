/*
 * Hooks the DMA manager into the host application. On load it creates the manager, registers the
 * dma command and adds a DMA Configuration menu launcher that opens the window. On unload it
 * removes the launcher and the command, then destroys the manager. In headless mode both steps do
 * nothing and report success.
 */
package com.microchip.mh3.plugin.dmamanager;

import com.microchip.mh3.Core;
import com.microchip.mh3.dmamanager.DMAManager;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    private JMenuItem dma;

    @Override
    public String getName(){

        return "DMAManager";
    }

    @Override
    public String getVersion() {

        return "1.0.0.0";
    }

    @Override
    public boolean load(String path) {
        // No UI is set up in headless mode, and unload checks the same condition before any
        // teardown.
        if (Core.getInstance().getType() == Core.Type.Headless){
            return true;
        }

        // Loads the model now; if this fails, showWindow tries again when the window is requested.
        DMAManager.create(path, false);
        Execute.addCommand(new com.microchip.mh3.dmamanager.Command());

        dma = new JMenuItem("DMA Configuration");
        dma.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DMAManager.showWindow(true);
            }
        });

        WindowManager.getInstance().addPluginLauncher(dma);

        return true;
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless){
            return true;
        }
        WindowManager.getInstance().removePluginLauncher(dma);
        // Removal is by command name, so a new Command instance is enough to get dma.
        Execute.removeCommand(new com.microchip.mh3.dmamanager.Command().getCommand());
        DMAManager.destroy();
        return true;
    }
    
}
