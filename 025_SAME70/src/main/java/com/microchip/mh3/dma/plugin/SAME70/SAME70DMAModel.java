/*
 * Bridges a DMA configuration view and the configuration database by pushing values edited in the
 * view into symbols of the "core" component and routing database symbol changes back to matching
 * view updaters. The model builds its view and owns the window that shows it, creating the window
 * on the first show and reusing it afterwards. View events are turned off around each update and
 * turned back on afterwards.
 */
package com.microchip.mh3.dma.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dmamanager.DMAModel;
import com.microchip.mh3.dmamanager.Window;
import com.microchip.mh3.window.WindowManager;

public class SAME70DMAModel extends DMAModel {

    protected static int maxBaudRateGeneratorFrequency = 24000000;
    /**
     * Null until the first show, and again after close, which makes the next show build a new
     * window.
     */
    private Window windowTopComponent;
    private final SAME70DMAView dmaView;
    private final ConfigurationDatabase dB;

    public SAME70DMAModel() {

        dmaView = new SAME70DMAView(this);
        dB= Database.get();
    }

    /**
     * Closes the window and drops the reference, so a later show opens a fresh window.
     */
    public void close() {
        if (windowTopComponent != null) {
            WindowManager.closeWindow(windowTopComponent.getName());
            windowTopComponent = null;
        }
    }

    public void refreshGui() {
        try {
            // Any exception from these view calls is caught and ignored, so a refresh failure
            // never reaches show.
            dmaView.setEventsEnabled(false);
            dmaView.setEventsEnabled(true);
            dmaView.setRefreshGUI(true);
            dmaView.refreshTextLabels();
            dmaView.setRefreshGUI(false);
        } catch (Exception e) {
        }
    }

    public void show(boolean active) {
        refreshGui();

        // A window is created and opened in the tree area only once; later calls show and focus
        // the same window by name.
        if (windowTopComponent == null) {
            windowTopComponent = new Window(dmaView);
            WindowManager.openWindow(windowTopComponent, WindowManager.Area.TREE);
        } else {
            WindowManager.showWindow(windowTopComponent.getName());
            WindowManager.focusWindow(windowTopComponent.getName());
        }
    }

    /**
     * Unlike close, this keeps the reference, so the next show re-shows this window instead of
     * building a new one.
     */
    public void hide() {
        if (windowTopComponent != null)
            WindowManager.closeWindow(windowTopComponent.getName());
    }

    /**
     * Checks substrings in this fixed order and takes the first match, so an id containing both
     * "ENABLE" and "DAM" reaches only the enable updater. Every non-null id returns true, even
     * when nothing matches.
     */
    private boolean refresh_symbol(String sym){
        boolean needRefresh = false;
        if (sym == null){
            return needRefresh;
        }
        
        dmaView.setEventsEnabled(false);
        if(sym.contains("ENABLE")){
            dmaView.updateChannelEnableSymbol(sym);
        }else if(sym.contains("_PERID")){
            dmaView.updateChannelTriggerSymbol(sym);
        }else if(sym.contains("DAM")){
            dmaView.updateDestinationAddressSetting(sym);
        }else if(sym.contains("SAM")){
            dmaView.updateSourceAddressSetting(sym);
        }else if(sym.contains("DIF")){
            dmaView.updateDIFSetting(sym);
        }else if(sym.contains("SIF")){
            dmaView.updateSIFSetting(sym);
        }else if(sym.contains("DWIDTH")){
            dmaView.updateDWIDTHSetting(sym);
        }else if(sym.contains("CSIZE")){
            dmaView.updateCSIZESetting(sym);
        }else if(sym.contains("MBSIZE")){
            dmaView.updateMBSIZESetting(sym);
        }
        needRefresh = true;
        dmaView.setEventsEnabled(true);
        return needRefresh;
        
    }
    @Override 
    public void updateSymbol(String id, String value){
        
        dmaView.setEventsEnabled(false);
        
        // Converts the text value to the symbol's type; any other symbol type sets nothing.
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core",id);
        switch (sym.getSymbolType()){
            case "String":
            case "Combo":
                dB.getComponentManager().setSymbolUserValue(null, "core",id, value);
                break;
            case "Integer":
                dB.getComponentManager().setSymbolUserValue(null, "core",id, Integer.parseInt(value));
                break;
            case "Hex":
                // A leading 0x or 0X is stripped before parsing in base 16, so "0x1F" stores 31.
                dB.getComponentManager().setSymbolUserValue(null, "core",id, Integer.parseUnsignedInt(value.replaceFirst("^0[xX]", ""), 16));
                break;
            case "Boolean":
                // Only the exact text "y" gives true; any other value gives false.
                dB.getComponentManager().setSymbolUserValue(null, "core",id, (value.equals("y")));
                break;
        }
        
        dmaView.refreshTextLabels();
        dmaView.setEventsEnabled(true);
    }
    public void updateTreeView(Symbol sym){
        
        // When the view lacks focus, it is flagged to refresh again once it regains focus.
        if(!dmaView.hasFocus()){
            dmaView.setRefocusRefresh(true);
        }
        boolean needRefresh = refresh_symbol(sym.getID());
        if(needRefresh){
            dmaView.setRefreshGUI(true);
            dmaView.refreshTextLabels();
            dmaView.setRefreshGUI(false);
        }
    }
    
}
