/*
 * Defines a JTable subclass that adds nothing to the inherited table behavior.
 */
package com.microchip.mh3.plugin.clk;

import javax.swing.JTable;

/**
 * Only the implicit no-argument constructor exists, so tables start without data.
 */
class MySetdtingTable extends JTable {
    
    
    
}
