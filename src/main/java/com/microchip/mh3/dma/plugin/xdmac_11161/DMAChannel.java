package com.microchip.mh3.dma.plugin.xdmac_11161;

/**
 * This is just a helper class
 *
 */
public class DMAChannel implements Comparable<String>{
	
	private int channelNumber;
	private String channelName;		// What appears on the combo box drop list
	private String symbolName;		// The symbol used to enable the DMA
	
	public DMAChannel(String symbolName) {
		
		this.symbolName = symbolName;
		// Digits are pulled from anywhere in the symbol, so "XDMAC_CH12_ENABLE" gives 12; a name
		// with no digits makes parseInt throw NumberFormatException.
		channelNumber = Integer.parseInt(symbolName.replaceAll("[^0-9]", ""));
		channelName = "XDMAC Channel " + channelNumber;
	}

	@Override
	public String toString() {

		return channelName;
	}
	
	public String getChannelName() {
		
		return channelName;
	}

	public int getChannelNumber() {
		
		return channelNumber;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (obj instanceof DMAChannel) {
			// Equality is by symbol name, ignoring case, so two channels with the same number but
			// differently spelled symbols are not equal.
			return this.symbolName.equalsIgnoreCase(((DMAChannel) obj).symbolName);
		} else {
			return false;
		}
	}

	@Override
	public int compareTo(String sym) {

		// Compares against a raw symbol string, not another channel; a symbol without digits
		// throws here too.
		int chNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		// Difference of channel numbers: channel 3 against "XDMAC_CH5_ENABLE" gives -2.
		return this.channelNumber - chNum;
	}
}
