/*
 * Table model that can also attach renderers and editors to its table's columns.
 */
package com.microchip.SAMC2xpinmanager.settings;

import javax.swing.table.TableModel;

public interface SettingsTableModel extends TableModel {
	void setColumnRenderers();
}
