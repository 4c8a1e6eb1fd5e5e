/*
 * An empty JTable subclass that adds no behavior of its own.
 */
package com.microchip.mh3.plugin.clk;

import javax.swing.JTable;

public class MySettingTable extends JTable{
}
