/*
 * Reads and sets which DMA channels are enabled through the component's DMA_ENABLE_CH_n boolean
 * symbols, found via the DatabaseAgent. The channel count is worked out again on every range check
 * by probing symbol IDs, so each query reflects the symbols present at that moment. activeChannels
 * and nextAvailableChannel walk the channels from 0 upward.
 */
package com.microchip.mh3.dma.plugin.dma_03639;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.mh3.dma.plugin.dma_03639.commons.model.DatabaseAgent;
import com.microchip.mh3.dma.plugin.dmac_u2503.DMAChannel;
import com.microchip.mh3.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Channel activation of the PIC32CZ DMA: channel n is active while its boolean symbol
 * DMA_ENABLE_CH_n is true. The channels are the DMA_ENABLE_CH_0, 1, ... symbols the component has.
 */
public class DMAService {

    private static final String ENABLE_PREFIX = "DMA_ENABLE_CH_";
    private final DatabaseAgent agent;

    public DMAService(DatabaseAgent agent) {
        this.agent = agent;
    }

    public int getTotalChannels() {
        // Counts up from 0 until the first missing ID: with DMA_ENABLE_CH_0 to _7 present it
        // returns 8, and if _3 were missing it would return 3 even when later ones exist.
        int count = 0;
        while (agent.getSymbolByID(ENABLE_PREFIX + count) != null) {
            count++;
        }
        return count;
    }

    public boolean isChannelWithinRange(int channelNumber) {
        return channelNumber >= 0 && channelNumber < getTotalChannels();
    }

    public boolean isChannelActive(int channelNumber) {
        // The range check runs first, so an out-of-range number returns false instead of looking
        // up a missing symbol.
        return isChannelWithinRange(channelNumber) && enableSymbol(channelNumber).getValue();
    }

    /**
     * The active channels in channel order.
     */
    public List<DMAChannel> activeChannels() {
        List<DMAChannel> channels = new ArrayList<>();
        for (int n = 0; n < getTotalChannels(); n++) {
            if (isChannelActive(n)) {
                channels.add(new DMAChannel(ENABLE_PREFIX + n));
            }
        }
        return channels;
    }

    /**
     * The lowest inactive channel, if any.
     */
    public Optional<DMAChannel> nextAvailableChannel() {
        for (int n = 0; n < getTotalChannels(); n++) {
            if (!isChannelActive(n)) {
                return Optional.of(new DMAChannel(ENABLE_PREFIX + n));
            }
        }
        return Optional.empty();
    }

    public void activateChannel(int channelNumber) {
        setChannelEnable(channelNumber, true);
    }

    public void deactivateChannel(int channelNumber) {
        setChannelEnable(channelNumber, false);
    }

    private void setChannelEnable(int channelNumber, boolean enable) {
        // An out-of-range number only logs a warning and leaves every symbol unchanged.
        if (!isChannelWithinRange(channelNumber)) {
            Log.write("DMA Manager", Log.Severity.Warning, "DMA Channel number " + channelNumber + " is out of Range.");
            return;
        }
        enableSymbol(channelNumber).setUserValue(enable);
    }

    private BooleanSymbol enableSymbol(int channelNumber) {
        // Expects the symbol to be a BooleanSymbol; any other type makes this cast throw
        // ClassCastException.
        return (BooleanSymbol) agent.getSymbolByID(ENABLE_PREFIX + channelNumber);
    }
}
