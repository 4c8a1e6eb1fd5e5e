/*
 * Tracks which canvas sensors are set to low power and mirrors that set into the LOW_POWER_KEYS
 * and ENABLE_EVENT_LP symbols. enableLowPowerCreation inspects the selected sensors to set the
 * button label and the static allowConfigure flag. addLowPowerToCanvas then reads that label to
 * choose enable or disable, settles the event system, and hands off to updateLowPower.
 * updateLowPower maintains the sensors set, flags each panel and rewrites the stored channel list
 * through updateConfig. EventManager notifications for sensor deletion and event-system enabling
 * arrive in update, and loadLowPowerState rebuilds the set from the stored channel IDs.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ConfigureLowPower implements Observer
{

    /**
     * Its label both displays and selects the action, because addLowPowerToCanvas tests it for
     * "Enable".
     */
    JButton  enableButton = null;
    JPanel   canvasPanel  = null;
    /**
     * Sensors currently in low power; updateConfig builds the stored channel list from this set.
     */
    Set<SensorPanelInterface> sensors = new HashSet<>();
    /**
     * Static, so every instance shares it, and disableConfigure can clear it without an instance.
     */
    static boolean allowConfigure = false;
    /**
     * Set by updateEventSystem when the user answers no, and consumed exactly once by
     * addLowPowerToCanvas.
     */
    private boolean lowPowerDeclined = false;

    public ConfigureLowPower(final JButton lowpButton, final JPanel sensorsPanel)
    {
        enableButton = lowpButton;
        canvasPanel = sensorsPanel;
        sensors.clear();

        // Create callbacks to get notified whenever a sensor gets deleted or the event system gets enabled.
        EventManager.instance().registerEvent(EventManager.Id.PRE_SENSOR_DELETED, this);
        // Sensor deletion is reported both before and after it happens; update treats each phase
        // differently.
        EventManager.instance().registerEvent(EventManager.Id.POST_SENSOR_DELETED, this);
        EventManager.instance().registerEvent(EventManager.Id.EVENT_SYSTEM_ENABLED, this);
    }

    /**
     * Counts the selected sensors and how many of them are already low power. Configuring is
     * allowed when all or none are low power: 3 selected with 1 low power gives false and
     * "Enable", 2 with 2 gives true and "Disable". With nothing selected, 0 equals 0, so the label
     * reads Disable and configuring is allowed.
     */
    public void enableLowPowerCreation()
    {
        int sensorCount = 0;
        int lowPowerCount = 0;
        final Component[] components = this.canvasPanel.getComponents();

        for (final Component component : components)
        {
            if ((component instanceof SensorPanelInterface)
                    && ((SensorPanelInterface)component).fnGetSelectionStatus())
            {// Sensor is selected, do your stuff
                sensorCount++;
                if (((SensorPanelInterface)component).isLowpower())
                {// Sensor is already configured as low power
                    lowPowerCount++;
                }
            }
        }

        allowConfigure = (sensorCount == lowPowerCount) || (lowPowerCount == 0);
        final String label = (sensorCount == lowPowerCount) ?
                "  Disable Low Power   " : "   Enable Low Power   ";
        this.enableButton.setText(label);
    }

    public boolean canConfigure()
    {
        return allowConfigure;
    }
    
    static public void disableConfigure()
    {
         allowConfigure = false;
    }

    /** Enables or disables low power on the selected sensors, depending on the button text. */
    public void addLowPowerToCanvas()
    {
        boolean multiChannelSensor = false;
        int singleChannelSensor = 0;
        // The label set by enableLowPowerCreation decides the action; contains ignores the padding
        // spaces.
        final boolean enableLowpower = this.enableButton.getText().contains("Enable");
        final List<SensorPanelInterface> nsensors = new ArrayList<>();
        // Enumerate sensors to use as low power sensors
        final Component[] components = this.canvasPanel.getComponents();

        for (final Component component : components)
        {
            final SensorPanelInterface obj = (SensorPanelInterface)component;
            if (obj.fnGetSelectionStatus())
            {// Sensor is selected, do your stuff
                nsensors.add(obj);

                if (enableLowpower)
                {// count sensor kinds to decide on the event system
                    // Once a slider, wheel or surface panel is seen, the flag stays true for the
                    // rest of the loop.
                    if(!multiChannelSensor)
                       multiChannelSensor = (component instanceof SliderDevicePannel) || 
                                             component instanceof WheelerDevicePannel || 
                                             component instanceof SurfaceDevicePannel;
                    // Counted only when enabling; a disable request passes zero and false to the
                    // event-system check.
                    if (component instanceof LumpSensorPannel || component instanceof ButtonDevicePannel)
                    {
                        singleChannelSensor++;
                    }
                }
            }
        }

        // The label is reset to the enable text whatever action was taken.
        this.enableButton.setText("   Enable Low Power   ");

        // True only if the DS_DEDICATED_ENABLE symbol exists and either DS flag is set; the
        // short-circuit skips both parameter reads when the symbol is absent.
        boolean dsSelected = (TouchDatabaseAgent.getInstance().getSymbolByID("DS_DEDICATED_ENABLE") != null) &&
                           (((Boolean)com.microchip.mh3.plugin.ptc.tools.SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE")) ||
                           ((Boolean)com.microchip.mh3.plugin.ptc.tools.SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_PLUS_ENABLE")));
        // With no ENABLE_EVENT_LP symbol, or with DS selected, the event system is off and no
        // dialog appears; otherwise updateEventSystem may prompt and set lowPowerDeclined.
        boolean eventsystem = TouchDatabaseAgent.getInstance().getSymbolByID("ENABLE_EVENT_LP") == null ? false : ( dsSelected ? false : updateEventSystem(multiChannelSensor, singleChannelSensor));
        // A declined prompt drops the whole request, and the flag is reset so the next call goes
        // ahead.
        if (lowPowerDeclined)
        {
            lowPowerDeclined = false;
            return;
        }
        updateLowPower(nsensors, enableLowpower, eventsystem);
    }

    /**
     * An empty key list means no low power has been stored yet. The event system is then chosen
     * only for exactly one single-channel sensor and no multi-channel sensor: one button gives
     * true, while two buttons or a slider give false. The choice is stored and reported. Otherwise
     * the stored setting is kept, unless it is on and the selection has several single-channel
     * sensors or any multi-channel sensor, in which case the user is asked to turn it off.
     */
    private boolean updateEventSystem(boolean multiChannelSensor, int singleChannelSensor)
    {
        boolean eventsystem = false;
        final String lowpowerInfo = SymbolData.getParameterValue(MainView.COMPONENT_ID, "LOW_POWER_KEYS").toString();

        if (lowpowerInfo.isEmpty())
        {
            eventsystem = (singleChannelSensor == 1) && !multiChannelSensor;
            SymbolData.setParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP", eventsystem);
            // Appended to "with", giving "with event system" or "without event system".
            String evtstatus = eventsystem ? "" : "out";
            JOptionPane.showMessageDialog(null, "Low Power is configured with" + evtstatus + " event system. For more details,\n check low power configuration under parameter section.");
        }
        else
        {
            eventsystem = (Boolean) SymbolData.getParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP");
            if (eventsystem && ((singleChannelSensor > 1) || multiChannelSensor))
            {
                int accepted = JOptionPane.showConfirmDialog(null,
                        "<html> Scrollers can be configured as low power, only without event system.<br>Do you want to proceed? </html> ",
                        "WARNING", JOptionPane.YES_NO_OPTION);
                if (accepted != JOptionPane.YES_OPTION)
                {
                    // If the user declines, the request is dropped and the stored setting is left
                    // as it was.
                    lowPowerDeclined = true;
                    // The stored value is returned unchanged; the caller checks lowPowerDeclined
                    // before using it.
                    return eventsystem;
                }
                eventsystem = false;
                SymbolData.setParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP", eventsystem);
            }
        }
        return eventsystem;
    }

    /**
     * When enabling with the event system on, earlier low-power sensors are switched off and the
     * set is replaced by the new ones. When disabling, only the given sensors leave the set and
     * the others keep low power.
     */
    private void updateLowPower(List<SensorPanelInterface> nsensors, boolean enableLowpower, boolean eventsystem)
    {
        if (enableLowpower)
        {
            if (eventsystem && !sensors.isEmpty())
            {//evetn system is enabled, only the last sensor gets the low power option
                for (SensorPanelInterface sensor : sensors)
                {
                    sensor.setLowpowerStatus(false);
                }
                sensors.clear();
            }
            sensors.addAll(nsensors);
        }
        else
        {
            sensors.removeAll(nsensors);
        }

        // Each passed sensor's flag follows the action; sensors outside nsensors are affected only
        // by the event-system reset above.
        for (final SensorPanelInterface sensor : nsensors)
        {
            if(enableLowpower)
               sensor.setLowpowerStatus(true);
            else
               sensor.setLowpowerStatus(false);
        }
        this.canvasPanel.revalidate();
        this.canvasPanel.repaint();
        // The stored configuration is rewritten after every change.
        updateConfig();
    }

    /**
     * Joins the channel IDs of every low-power sensor with commas and drops the trailing comma, so
     * channels 2 and 5 give "2,5". Because sensors is a HashSet, the order of sensors in the
     * string is not fixed. An empty result clears both user values instead of storing an empty
     * string.
     */
    private void updateConfig()
    {
        String lowpowerInfo = "";
        for (SensorPanelInterface sensor : sensors)
        {
            for (Channel channel : sensor.fngetCofniguredChannelsList())
            {
                lowpowerInfo += channel.fngetChannelID() + ",";
            }
        }

        lowpowerInfo = lowpowerInfo.isEmpty() ? lowpowerInfo : lowpowerInfo.substring(0, lowpowerInfo.length() - 1);

        if (lowpowerInfo.isEmpty())
        {
            SymbolData.clearUserSymbolValue(MainView.COMPONENT_ID, "LOW_POWER_KEYS");
            if (TouchDatabaseAgent.getInstance().getSymbolByID("ENABLE_EVENT_LP") != null)
            {
                SymbolData.clearUserSymbolValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP");
            }

        }
        else
        {
            SymbolData.setParameterValue(MainView.COMPONENT_ID, "LOW_POWER_KEYS", lowpowerInfo);
        }

    }

    @Override
    public void update(final Observable evt, final Object arg)
    {

        // Before a deletion, selected low-power sensors are switched off and removed from the set,
        // using the stored event-system setting.
        if (EventManager.getEventId(evt)==EventManager.Id.PRE_SENSOR_DELETED)
        {

            final List<SensorPanelInterface> nsensors = new ArrayList<>();

            final Component[] components = this.canvasPanel.getComponents();

            for (final Component component : components)
            {
                final SensorPanelInterface obj = (SensorPanelInterface) component;
                if (obj.fnGetSelectionStatus() && obj.isLowpower())
                {
                    nsensors.add(obj);
                }
            }
            final boolean enableLowpower = false;

            final boolean eventsystem = TouchDatabaseAgent.getInstance().getSymbolByID("ENABLE_EVENT_LP") == null ? false:
                    (Boolean) SymbolData.getParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP");
            updateLowPower(nsensors, enableLowpower, eventsystem);
        }
        // After the deletion, the key list is rebuilt from the sensors still in the set.
        if (EventManager.getEventId(evt)==EventManager.Id.POST_SENSOR_DELETED)
        {
            updateConfig();
        }

        if (EventManager.getEventId(evt)==EventManager.Id.EVENT_SYSTEM_ENABLED)
        {
            // arg must be an Object[] holding the sensor panel at index 0 and a Boolean
            // event-system flag at index 1.
            final Object arguments[] = (Object[])arg;

            final List<SensorPanelInterface> nsensors = new ArrayList<>();
            nsensors.add((SensorPanelInterface) arguments[0]);

            // Handled as an enable request for that single sensor.
            updateLowPower(nsensors, true, (Boolean) arguments[1]);
        }
    }


    /**
     * Splits the stored list, so "3,7" gives IDs 3 and 7. Each panel fills in the map entries for
     * the channels it owns, and those sensors are then flagged and collected. A sensor owning
     * several listed channels is added once, because the set ignores duplicates. Integer.parseInt
     * throws on any non-numeric entry.
     */
    public void loadLowPowerState()
    {
        String lowpowerInfo = SymbolData.getParameterValue(MainView.COMPONENT_ID,"LOW_POWER_KEYS").toString();
        if (lowpowerInfo.isEmpty())
        {
            return;
        }

        final String []channelInfo = lowpowerInfo.split(",");

        final Map<Integer,SensorPanelInterface> channelToSensors = new HashMap<>();
        Integer channelIds[] = new Integer[channelInfo.length];
        for(int i = 0; i < channelInfo.length; i++)
        {
            channelIds[i] = Integer.parseInt(channelInfo[i]);
            channelToSensors.put(channelIds[i], null);
        }

        final Component [] components = canvasPanel.getComponents();
        for (final Component component : components)
        {
            final SensorPanelInterface obj = (SensorPanelInterface) component;
            obj.fillSensorForChannels(channelToSensors);
        }

        sensors.clear();
        for (final Integer channelId : channelIds)
        {
            SensorPanelInterface sensor = channelToSensors.get(channelId);
            sensor.setLowpowerStatus(true);
            sensors.add(sensor);
        }
    }
    
    private void updateTimerSetting(boolean enable)
    {
        String symbolID = SymbolsCollection.getInstance().fnReturnDeviceName().startsWith("ATSAML1")?"RTC_MODE0_EVCTRL_PEREO0_ENABLE":"RTC_MODE0_EVCTRL_PEREO4_ENABLE"; 
        if(enable)
          SymbolData.setParameterValue("rtc", symbolID, true);
        else
           SymbolData.clearUserSymbolValue("rtc", symbolID);
    }
    
    /**
     * Empties the set, which makes updateConfig clear the stored symbols, and disallows
     * configuring; the panels' own low-power flags are not reset here.
     */
    public void clearConfig()
    {
        sensors.clear();
        updateConfig();
        allowConfigure = false;
    }
}
