/*
 * Marks a vector index and name already turned into table rows, which NVICState checks before
 * adding more.
 */
package com.microchip.evic_01166;

public class FilterVectorData
{
    private String vecindex,vecName;
    public FilterVectorData(String vecindex,String vecName)
    {
        this.vecindex=vecindex;
        this.vecName=vecName;
    }

    public String getVecindex() {
        return vecindex;
    }

    public String getVecName() {
        return vecName;
    }
}
