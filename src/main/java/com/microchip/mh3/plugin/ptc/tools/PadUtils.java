package com.microchip.mh3.plugin.ptc.tools;

/**
 * Maps between device pads and PTC signals. The Y line choices of the self-capacitance pin symbols
 * read "&lt;signal&gt; - &lt;pad&gt;", e.g. "Y3 - PA05".
 */
public class PadUtils {

    /**
     * The Y line choices are read from the channel 0 self-capacitance pin symbol, and this list is
     * used to look up pads for every channel.
     */
    private static String[] getYSignals() {
        return SymbolsCollection.getInstance().fngetSymbolValues_Array(SymbolsCollection.getInstance().fngetSelf_Y_ID() + 0);
    }

    /** The Y line choice that is routed to the pad, or the pad itself when none is. */
    public static String getPtcSignal(String pad) {
        for (String signal : getYSignals()) {
            String[] parts = signal.split(" ");
            // "Y3 - PA05" splits on spaces into ["Y3", "-", "PA05"], so the pad is the third part.
            // Choices with fewer parts are skipped.
            if (parts.length > 2 && parts[2].equals(pad)) {
                return signal;
            }
        }
        return pad;
    }

    /** The pad of the Y line choice at the index, "" when the index names none. */
    public static String getPtcSignalPad(int yIndex) {
        String[] signals = getYSignals();
        if (yIndex < 0 || yIndex >= signals.length) {
            return "";
        }
        String[] parts = signals[yIndex].split(" ");
        return parts.length > 2 ? parts[2] : "";
    }
}
