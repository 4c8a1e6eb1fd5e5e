/*
 * Bounds and builds ChannelSequence objects against a channel count that is read from the database
 * symbol ADC_CHANNEL_SEQ_NUM when the service is constructed. createChannelSequence accepts 1
 * through that count, and allChannels builds every valid sequence in ascending order.
 */
package com.microchip.mh3.plugin.adc_44134.channels.sequence;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ChannelSequenceService {
    
   
    private final DatabaseAgent agent;
    private final int TOTAL_CHANNELS;


    public ChannelSequenceService(DatabaseAgent agent) {
        this.agent = agent;
        // Read once and kept in a final field, so the count stays fixed for this service; the
        // symbol must be an IntegerSymbol or the cast throws ClassCastException.
        TOTAL_CHANNELS = ((IntegerSymbol)agent.getSymbolByID("ADC_CHANNEL_SEQ_NUM")).getValue();
    }
    
    public ChannelSequence    createChannelSequence(int definedchannelSequence) {
        if (definedchannelSequence <= TOTAL_CHANNELS && definedchannelSequence >= 1   ) {
            return new ChannelSequence(definedchannelSequence);
        }
        else {
            // Out-of-range numbers are logged as a warning and yield null rather than throwing;
            // with a count of 8, both 0 and 9 return null.
            Log.write("ADC Manager", Log.Severity.Warning, "Unable to create ADC Channel Sequence instance : " + definedchannelSequence + ", Allowed Channel numbers from 1 to " + (TOTAL_CHANNELS));
            return null;
        }
    }

    public int getTotalChannelSequences() {
        return TOTAL_CHANNELS;
    }
    
    public boolean isChannelWithinRange(int channelNumber) {
        // The accepted range here is 0 to the count, inclusive at both ends.
        return (channelNumber <= TOTAL_CHANNELS && channelNumber >=0 );
    }
    
    public List<ChannelSequence> allChannels() {
        // Every number in 1..count passes the check in createChannelSequence, so the list holds no
        // nulls; a count below 1 gives an empty list.
        return IntStream.rangeClosed(1, TOTAL_CHANNELS)
			.mapToObj(this::createChannelSequence)
			.sorted()
			.collect(Collectors.toList());  
    }
}
