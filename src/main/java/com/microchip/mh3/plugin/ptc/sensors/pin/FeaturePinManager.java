package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.tools.HUtils;
import com.microchip.mh3.plugin.ptc.tools.PadUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the pins that other touch features (such as the driven shield timer pin) hold, so sensor
 * channels do not take them, and picks a feature pin that no channel holds.
 */
public class FeaturePinManager {

    /** Ids of the lib_qtouch pin symbols of the enabled features. */
    public static Set<String> featurePins = new LinkedHashSet<>();

    /** True when an enabled feature's pin is routed to this Y line choice. */
    public static boolean isPinOccupied(String pinValue) {
        // Each feature symbol's value is a pad name, and its PTC signal is compared with pinValue.
        // An empty set returns false.
        for (String symbolID : featurePins) {
            String pad = SymbolsCollection.getInstance().getSymbolParameterData(symbolID);
            if (PadUtils.getPtcSignal(pad).equals(pinValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the first pad of the timer's signal symbol whose Y line no self-capacitance channel
     * holds; 0 when all are taken.
     */
    public static int getAvailablePin(String symbolID, String timer) {
        // Pads come from the "<timer>_SIGNAL" symbol, and the returned index is a position in this
        // array.
        String[] pads = SymbolsCollection.getInstance().fngetSymbolValues_Array(timer + "_SIGNAL");
        String[] yPins = SelfCapChannelManager.getInstance().fnreturnYPinArray();
        for (int i = 0; i < pads.length; i++) {
            // yIndex is the pad's position in the self-cap Y pin list. The pad counts as free when
            // no entry of fngetYPinObject maps to that index.
            int yIndex = HUtils.fnfindIdexOfArray(yPins, PadUtils.getPtcSignal(pads[i]));
            if (!SelfCapChannelManager.getInstance().fngetYPinObject().containsValue(yIndex)) {
                return i;
            }
        }
        return 0;
    }
}
