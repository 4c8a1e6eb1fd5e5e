/*
 * Holds one eagerly created, shared factory, reachable only through getInstance because the
 * constructor is private.
 */
package com.microchip.SAMC2xpinmanager.settings;

import javax.swing.table.TableModel;

/**
 * Provides a single shared instance.
 */
public class SettingsTableModelFactory {

	private static final SettingsTableModelFactory _instance = new SettingsTableModelFactory();

	private SettingsTableModelFactory() {
	}

	public static SettingsTableModelFactory getInstance() {
		return _instance;
	}

	public TableModel getModel(PinSettingsTable.View view) {

		return null;

	}

}
