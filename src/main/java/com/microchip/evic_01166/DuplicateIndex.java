/*
 * Records a vector index shared by several interrupts, together with how many table rows were
 * created for it.
 */
package com.microchip.evic_01166;

public class DuplicateIndex 
{
    private String vecindex;
    private int noOfTimes;
    
    public DuplicateIndex(String vecindex,int noOfTimes)
    {
        this.vecindex=vecindex;
        this.noOfTimes=noOfTimes;
    }
    
    public String getVecindex() {
        return vecindex;
    }

    public int getNoOfTimes() {
        return noOfTimes;
    }

   
}
