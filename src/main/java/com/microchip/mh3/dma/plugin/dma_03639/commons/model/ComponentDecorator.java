/*
 * Single-method callback, usable as a lambda, that adjusts a Swing component for a given symbol.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JComponent;

@FunctionalInterface
public interface ComponentDecorator {
    public void decorateComponent(JComponent component, Symbol symbol);
}
