/*
 * Wraps a channel symbol name and pulls out its number, which gives an XDMAC channel label and
 * lets a channel be ordered against other symbol strings.
 */
package com.microchip.mh3.dma.plugin.SAME70;

public class DMAChannel implements Comparable<String>{
	private int channelNumber;
	private String channelName;
	private String symbolName;

	public DMAChannel(String symbolName){
		this.symbolName = symbolName;
		// All digits in the symbol are joined and parsed, so "CH_7" yields 7; a symbol with no
		// digits makes parseInt throw.
		this.channelNumber = Integer.parseInt( symbolName.replaceAll("[^0-9]","") );
		this.channelName = "XDMAC Channel " + channelNumber;

	}

	@Override
	public String toString() {
		return channelName;
	}

	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}


	/**
	 * @return the channelNumber
	 */
	public int getChannelNumber() {
		return channelNumber;
	}


    @Override
    public boolean equals(Object obj) {
        if(obj instanceof DMAChannel){
            return symbolName.equalsIgnoreCase( ((DMAChannel) obj).symbolName );
        }

        return false;
    }

    @Override
    public int compareTo(String sym) {
        int chNum = Integer.parseInt( sym.replaceAll("[^0-9]","") );
        // Negative when this channel's number is lower, e.g. 3 against "CH5" gives -2.
        return this.channelNumber - chNum;
    }

}
