/*
 * One table row: the symbol index shown for the row (a plain vector index, or one with an "_<n>"
 * suffix for a shared vector), with its vector name and caption. Equality and hashing use all
 * three fields, so two rows match only when every field matches.
 */
package com.microchip.evic_01166;

import java.util.Objects;

public class FinalVectorData 
{
    private String symbolIndex,vecName,vecCaption;

    public FinalVectorData(String symbolIndex,String vecName, String vecCaption)
    {
        this.symbolIndex=symbolIndex;
        this.vecName = vecName;
        this.vecCaption = vecCaption;
            
    }

    public String getSymbolIndex() {
        return symbolIndex;
    }

    public String getVecName() {
        return vecName;
    }

    public String getVecCaption() {
        return vecCaption;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 47 * hash + Objects.hashCode(this.symbolIndex);
        hash = 47 * hash + Objects.hashCode(this.vecName);
        hash = 47 * hash + Objects.hashCode(this.vecCaption);
        return hash;
    }

    

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FinalVectorData other = (FinalVectorData) obj;
        if (!Objects.equals(this.symbolIndex, other.symbolIndex)) {
            return false;
        }
        if (!Objects.equals(this.vecName, other.vecName)) {
            return false;
        }
        return Objects.equals(this.vecCaption, other.vecCaption);
    }

   
    
   
}
