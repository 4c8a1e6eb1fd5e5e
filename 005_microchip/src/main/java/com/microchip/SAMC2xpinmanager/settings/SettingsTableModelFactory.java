package com.microchip.SAMC2xpinmanager.settings;

import javax.swing.table.TableModel;

/**
 * Meant as a single shared instance, but the instance field is not static.
 */
public class SettingsTableModelFactory {

	private final SettingsTableModelFactory _instance = new SettingsTableModelFactory();

	private SettingsTableModelFactory() {
	}

	public SettingsTableModelFactory getInstance() {
		return _instance;
	}

	/**
	 * Returns null for every view.
	 */
	public TableModel getModel(PinSettingsTable.View view) {

		return null;

	}

}
