/*
 * Wraps a DMA channel symbol, deriving a number from its digits and a "DMAC Channel n" label;
 * equality compares symbols case-insensitively, ordering compares numbers.
 */
package com.microchip.mh3.dma.plugin.dmac_u2503;

/**
 * Class that represents the DMA Channel
 * 
 * 
 */
public class DMAChannel implements Comparable<String> {

	private int channelNumber;
	private String channelName;
	private String symbolName;

	public DMAChannel(String symbol) {
		this.symbolName = symbol;
		// All digits are joined, so "DMAC_ENABLE_CH_3" gives 3; a symbol without digits throws
		// NumberFormatException.
		channelNumber = Integer.parseInt(symbol.replaceAll("[^0-9]", ""));
		channelName = "DMAC Channel " + channelNumber;
	}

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
			return symbolName.equalsIgnoreCase(((DMAChannel) obj).symbolName);
		} else {
			return false;
		}
	}

	@Override
	public int compareTo(String symbol) {
		int chNum = Integer.parseInt(symbol.replaceAll("[^0-9]", ""));
		// Channel 5 against "DMAC_ENABLE_CH_2" returns 3, a positive result.
		return channelNumber - chNum;
	}
}
