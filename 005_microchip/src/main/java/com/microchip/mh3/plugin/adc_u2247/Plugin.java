/*
 * Builds one ADC configuration menu launcher and one manager per named ADC instance in the device
 * tree, and destroys a manager when its component is deactivated. load reads the ADC module's
 * children from the configuration database and fills parallel lists of menu items, instance
 * providers and managers that share one index, then installs an event handler; unload reverses
 * these steps. Menu actions go through openManager, which shows a manager only while the plugin is
 * loaded and the component with id "adc" plus the instance label is active. The lists and load
 * flag are static, so load must run before the manager methods are used.
 */
package com.microchip.mh3.plugin.adc_u2247;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents.ComponentDeactivatedEvent;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.peripheral.ATDFTree.TreeNode;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.log.Log.Level;
import com.microchip.mh3.log.Log.Severity;
import com.microchip.mh3.plugin.adc.ADCManager;
import com.microchip.mh3.plugin.adc.InstanceProvider;
import com.microchip.mh3.plugin.adc_u2204.Manager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

  public final static String ADC_COMPONENT_ID = "adc";

  /**
   * Indexed by the same counter as menuItems and instanceprovider, so position i in each list
   * refers to the same ADC instance.
   */
  private static List<Manager> managers = new ArrayList<Manager>();
  /**
   * Static like managers; unload clears both lists along with the menu items, so a reload starts
   * from empty lists.
   */
  private static List<InstanceProvider> instanceprovider = new ArrayList<InstanceProvider>();
  private String currentPath = null;
  private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
  private static ConfigurationDatabase dB;
  /**
   * Static, so a second load on any instance sees it and unloads first instead of appending
   * duplicate entries.
   */
  private static boolean isLoaded = false;
  /**
   * Holds every child node of the ADC module, including any without a name attribute.
   */
  private List<TreeNode> children;
  EventHandler eventHandler;

  public Plugin() {
    // Nothing to do here
  }

  @Override
  public String getName() {
    return "adc_u2247";
  }

  @Override
  public String getVersion() {
    return "3.0.0.0";
  }

  @Override
  public boolean load(String path) {

      // In headless mode nothing is built, and unload returns early in the same mode.
      if (Core.getInstance().getType() == Core.Type.Headless) {
          return true;
      }
      dB = Database.get();

      if (isLoaded) {
          Log.write("ADC Manager", Severity.Warning, "Unloading ADC Manager Plugin before Reloading", Level.DEBUG);
          unload();
      }

      TreeNode adc_module_treeNode = dB.getATDFTree()
                      .getNode("/avr-tools-device-file/devices/device/peripherals/module@[name=\"ADC\"]");
      children = adc_module_treeNode.getChildren();

      currentPath = path;
      String szTemp = "";
      int i = 0;

      // The counter i advances only for children with a name, so it stays equal to each list's
      // size before the add.
      for (TreeNode instanceAdc : children) {
          if (instanceAdc.getAttribute("name") != null) {
            szTemp = instanceAdc.getAttribute("name");
            JMenuItem jMenuItem;
            // Numbered instance names get a numbered menu entry and label
            if (szTemp.matches(".*\\d.*")) {
                // For example, a child named "ADC0" contains a digit, so the first such item reads
                // "ADC Configuration 0" and gets label "0", giving component id "adc0"; a name
                // without digits gets label "" and id "adc".
                jMenuItem = new JMenuItem("ADC Configuration " + i);
                 instanceprovider.add(new InstanceProvider(i + ""));
            } else {
                jMenuItem = new JMenuItem("ADC Configuration");
                instanceprovider.add(new InstanceProvider(""));
            }
            
            // The lambda cannot capture the changing loop variable, so the current value of i is
            // held in a separate object created on each pass.
            AtomicInteger instanceIndex = new AtomicInteger(i);
            jMenuItem.addActionListener(e -> openManager(instanceprovider.get(instanceIndex.get())));
            menuItems.add(jMenuItem);
            // menuItems.get(i) is the item just added, because i equals the list's previous size.
            WindowManager.getInstance().addPluginLauncher(menuItems.get(i));;

            // The component id passed here is the same string openManager and the event handler
            // compare against.
            managers.add(new ADCManager(currentPath, ADC_COMPONENT_ID + instanceprovider.get(i).getInstanceLabel(), instanceprovider.get(i)));
            i++;
        }
    }
    

    eventHandler = new ADCComponentEventHandler();
    Events.addHandler(eventHandler);
    isLoaded = true;
    return true;
}

  @Override
  public boolean unload() {

    if (Core.getInstance().getType() == Core.Type.Headless) {
      return true;
    }

    if (isLoaded == false) {
      return true;
    }
    
    Events.removeHandler(eventHandler);
    Log.write("ADC Manager", Severity.Info, "Unloading ADC Manager Plugin, Path " + currentPath, Level.DEBUG);

    for (int i = 0; i < children.size(); i++) {
        WindowManager.getInstance().removePluginLauncher(menuItems.get(i));
    }

    for (int i = 0; i < children.size(); i++) {
        if (null != managers.get(i)) {
            managers.get(i).destroy();
        }
    }
    menuItems.clear();
    instanceprovider.clear();
    managers.clear();
    isLoaded = false;
    return true;
  }

  public void openManager(InstanceProvider instanceProvider) {

    if (!isLoaded) {
      Log.write("ADC Manager", Severity.Warning, "Failed to open ADC Manager. Load plugin before opening ADC Manager", Level.DEBUG);
      return;
    }
    // Without an active component the user is told to add it and no manager is shown.
    if (null == Database.get().getComponentManager().getActiveComponent(ADC_COMPONENT_ID + instanceProvider.getInstanceLabel())) {
      JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(),
              "Please add " + ADC_COMPONENT_ID + " " +instanceProvider.getInstanceLabel()  + " peripheral from Available Components\nto open ADC Manager");
      return;
    }

    // The provider's instance number is used directly as the index into managers.
    managers.get(instanceProvider.getInstanceNumber()).show(true);
  }

  /**
   * The entry stays in the list after destroy; only unload clears it.
   */
  public void closeManager(int instanceNumber) {
    if (null != managers.get(instanceNumber)) {
      managers.get(instanceNumber).destroy();
    }
  }

  /**
   * List.get throws IndexOutOfBoundsException for an index outside the list, including any index
   * before load fills it.
   */
  public static Manager getManager(int instanceNumber) {
      return managers.get(instanceNumber);
  }

  class ADCComponentEventHandler implements EventHandler {
    private final Class[] FILTER = new Class[]{
        ComponentDeactivatedEvent.class
    };
    
    @Override
    public Class<?>[] getEventFilters() {
        return FILTER;
    }

    @Override
    public String getHandlerName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handleEvent(Event evt) throws Exception {
      if (evt instanceof ComponentDeactivatedEvent) {
        Component c = ((ComponentDeactivatedEvent)evt).component;
        for (int i = 0; i < children.size(); i++) {
          // The match ignores case and the loop stops at the first instance whose id matches.
          if(c.getID().equalsIgnoreCase(ADC_COMPONENT_ID + instanceprovider.get(i).getInstanceLabel())) {
            Plugin.this.closeManager(i);
            break;
          }
        }
      }
    }
  }
}
