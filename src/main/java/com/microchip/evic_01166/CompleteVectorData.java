/*
 * Holds the six attribute strings read from one interrupt element of the device file: the vector
 * index, name and caption, plus the IRQ index, name and caption. NVICState builds one of these per
 * element and groups them by IRQ index to decide how many table rows each vector gets.
 */
package com.microchip.evic_01166;

public class CompleteVectorData 
{
    private String vecIndex,vecName,vecCaption,irqIndex,irqName,irqCaption;
    
    public CompleteVectorData(String vecIndex,String vecName,String vecCaption,String irqIndex,String irqName,String irqCaption) 
    { 
        this.vecIndex=vecIndex;
        this.vecName=vecName;
        this.vecCaption=vecCaption;
        this.irqIndex=irqIndex;
        this.irqName=irqName;
        this.irqCaption=irqCaption;
    }
    
    public String getVecIndex() {
        return vecIndex;
    }

    public String getVecName() {
        return vecName;
    }

    public String getVecCaption() {
        return vecCaption;
    }

    public String getIrqIndex() {
        return irqIndex;
    }

    public String getIrqName() {
        return irqName;
    }

    public String getIrqCaption() {
        return irqCaption;
    }

    @Override
    public String toString() {
        // The leading newline puts each entry on its own line when a list of them is printed.
        return "\nVectorData{" + "vecIndex=" + vecIndex + ", vecName=" + vecName + ", vecCaption=" + vecCaption + ", irqIndex=" + irqIndex + ", irqName=" + irqName + ", irqCaption=" + irqCaption + '}';
    }

    
}
