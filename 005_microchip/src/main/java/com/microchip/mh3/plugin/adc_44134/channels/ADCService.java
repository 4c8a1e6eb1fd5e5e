/*
 * Creates, lists and switches ADC channel objects from a configuration database agent. The regular
 * channel count is read once, at construction, from the ADC_NUM_CHANNELS integer symbol. Valid
 * numbers run from 0 to that count minus one, plus 30 and 31. Whether a channel is enabled lives
 * in a boolean symbol named ADC_<n>_CHER, which the agent reads and writes.
 */
package com.microchip.mh3.plugin.adc_44134.channels;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ADCService {
    private final DatabaseAgent agent;
    private final int TOTAL_CHANNELS;

    public ADCService(DatabaseAgent agent) {
        this.agent = agent;
        this.TOTAL_CHANNELS = ((IntegerSymbol) agent.getSymbolByID("ADC_NUM_CHANNELS")).getValue();
    }

    public ADCChannel createADCChannel(int channelNumber) {
        if (!isChannelWithinRange(channelNumber)) {
            Log.write("ADC Manager", Log.Severity.Warning,
                    "Unable to create ADC channel instance : " + channelNumber + ", Allowed Channel numbers from 0 to " + (TOTAL_CHANNELS - 1));
            // An out-of-range number gets null after the warning, so callers must check for null.
            return null;
        }
        return new ADCChannel(channelNumber);
    }

    // Regular channels plus the two extra channels 30 and 31
    public int getTotalChannels() {
        return TOTAL_CHANNELS + 2;
    }


    public boolean isChannelWithinRange(int channelNumber) {
        return (channelNumber < TOTAL_CHANNELS && channelNumber >= 0)
                || channelNumber == 30
                || channelNumber == 31;
    }

    public List<ADCChannel> allChannels() {
        IntStream desiredChannelsIndex = IntStream.of(30, 31);
        IntStream allADCChannels = IntStream.range(0, TOTAL_CHANNELS);
        // With 4 regular channels, six objects are built: 0 to 3, then 30 and 31. Each passes the
        // range check, so none is null before sorting.
        return IntStream.concat(desiredChannelsIndex, allADCChannels).mapToObj(this::createADCChannel).sorted().collect(Collectors.toList());
    }

    public boolean isChannelActive(int channelNumber) {
        return ((BooleanSymbol) agent.getSymbolByID("ADC_" + channelNumber + "_CHER")).getValue();
    }

    public ADCChannel activateChannel(int channelNumber) {
        // Null means the channel was already enabled and nothing was written.
        if (!isChannelActive(channelNumber)) {
            ((BooleanSymbol) agent.getSymbolByID("ADC_" + channelNumber + "_CHER")).setUserValue(true);
            return createADCChannel(channelNumber);
        }
        return null;
    }

    public void deactivateChannel(int channelNumber) {
        // The user value is written only when the channel is enabled, so a disabled channel is
        // left untouched.
        if (isChannelActive(channelNumber)) {
            ((BooleanSymbol) agent.getSymbolByID("ADC_" + channelNumber + "_CHER")).setUserValue(false);
        }
    }

}
