/*
 * Answers channel questions for one ADC component through its database agent. The channel count
 * comes from the ADC_NUM_CHANNELS symbol and the device kind from the core PRODUCT_FAMILY symbol,
 * and both are read once in the constructor. When isGallardoDevice is true, channels 30 and 31 are
 * valid in addition to 0 through TOTAL_CHANNELS - 1, and the range check, the count and the full
 * channel list all include them. Channel activation is read and written through each channel's
 * _CHER boolean symbol.
 */
package com.microchip.mh3.plugin.adc_44134.channels;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ADCService {
    
    private final DatabaseAgent agent;
    
    private final int TOTAL_CHANNELS;
    private final boolean isGallardoDevice;
    private final boolean isMistralDevice;
    
    public ADCService(DatabaseAgent agent) {
        this.agent = agent;
        TOTAL_CHANNELS = ((IntegerSymbol) agent.getSymbolByID("ADC_NUM_CHANNELS")).getValue();
                
        //Checking for Family Name to identify the device type.
        String deviceFamily = Database.get().getComponentManager().getSymbolValue(null, "core", "PRODUCT_FAMILY").toString();
        // Each flag compares the family string exactly against a different fixed value, so at most
        // one of the two flags is true.
        isGallardoDevice = "SAMA".equals(deviceFamily);
        isMistralDevice = "PIC32CX_MT".equals(deviceFamily);
    }
    
    public ADCChannel createADCChannel(int channelNumber) {
        if(!isChannelWithinRange(channelNumber)) {
            Log.write("ADC Manager", Log.Severity.Warning, "Unable to create ADC channel instance : " + channelNumber + ", Allowed Channel numbers from 0 to " + (TOTAL_CHANNELS -1));
            return null;
        }
        return new ADCChannel(channelNumber);
    }
    
    public int getTotalChannels() {
        return (TOTAL_CHANNELS + (isGallardoDevice ? 2 : 0));
    }
    
    public boolean isChannelWithinRange(int channelNumber) {
        if(isGallardoDevice){
            // With 8 channels, for example, channels 0 to 7, 30 and 31 pass, while 8 and -1 do
            // not.
            return ((channelNumber < TOTAL_CHANNELS && channelNumber >= 0) || channelNumber == 30 || channelNumber == 31);
        }else {
            return (channelNumber < TOTAL_CHANNELS && channelNumber >= 0);
        }
    }
    
    public List<ADCChannel> allChannels() {
        IntStream stream1 = (isGallardoDevice ? IntStream.of(30,31) : IntStream.empty());
        IntStream stream2 = IntStream.range(0, TOTAL_CHANNELS);
        // Channels 30 and 31 come first in the concatenated stream, so it is the sort that places
        // them after 0 through TOTAL_CHANNELS - 1.
        return IntStream.concat(stream1, stream2).mapToObj(this::createADCChannel).sorted().collect(Collectors.toList());
    }
    
    public boolean isChannelActive(int channelNumber){
        return (Boolean) ((BooleanSymbol) agent.getSymbolByID("ADC_" + channelNumber + "_CHER")).getValue();
    }
    
    public ADCChannel activateChannel(int channelNumber){
        // A channel is returned only when the state actually changed; null means the channel was
        // already enabled.
        if(!isChannelActive(channelNumber)){
            ((BooleanSymbol) agent.getSymbolByID("ADC_" + channelNumber + "_CHER")).setUserValue(true);
            return createADCChannel(channelNumber);
        }
        return null;
    }
    
    public void deactivateChannel(int channelNumber){
        if(isChannelActive(channelNumber)){
            ((BooleanSymbol) agent.getSymbolByID("ADC_" + channelNumber + "_CHER")).setUserValue(false);
        }
    }
    
     public boolean isGallardoDevice() {
        return isGallardoDevice;
    }

    public boolean isMistralDevice() {
        return isMistralDevice;
    }
}
