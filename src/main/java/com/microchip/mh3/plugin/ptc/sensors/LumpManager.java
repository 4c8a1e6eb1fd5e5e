/*
 * Turns the lump-creation button on or off from the selection state of the sensor panels on the
 * canvas; enableLumpCreation reads that state only when called, so it must be rerun after each
 * selection change.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.mh3.plugin.ptc.sensors.gui.LumpDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;

public class LumpManager {

	JButton createButton = null;
	JPanel  canvasPanel = null;
	
	//constructor
	public LumpManager(JButton lumpButton, JPanel sensorsPanel)
	{
		createButton = lumpButton;
		canvasPanel = sensorsPanel;
	} 
	
	public void enableLumpCreation() 
	{
		boolean sensorSelected = false;
		boolean lumpSelected = false;
		Component[] components = canvasPanel.getComponents();
		for(Component component : components)
		{
			if(component instanceof SensorPanelInterface) {
				if (((SensorPanelInterface)component).fnGetSelectionStatus()) {
					// Both flags latch once true, so any selected lump disables the button
					// whatever else is selected.
					if (sensorSelected == false) {
						sensorSelected = (component instanceof LumpDevicePannel) ? false : true;
					}
					if (lumpSelected == false) {
						lumpSelected = (component instanceof LumpDevicePannel) ? true : false;
					}
				}
			}
		}
		createButton.setEnabled(sensorSelected && (!lumpSelected)); //At least one non-Lump sensor
	}
	
	
	

}
