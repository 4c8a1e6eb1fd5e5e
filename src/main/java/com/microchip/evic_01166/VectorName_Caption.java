/*
 * Holds a vector name and caption as one pair whose equality and hash both use the two fields
 * together, so equal pairs act as the same map key or set entry.
 */
package com.microchip.evic_01166;

import java.util.Objects;

public class VectorName_Caption {

    private String vecName;
    private String vecCaption;

    public VectorName_Caption(String vecName, String vecCaption) {
        this.vecName = vecName;
        this.vecCaption = vecCaption;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode counts a null field as 0 and equals treats two null fields as equal, so
        // pairs holding nulls stay consistent.
        int hash = 7;
        hash = 83 * hash + Objects.hashCode(this.vecName);
        hash = 83 * hash + Objects.hashCode(this.vecCaption);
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
        final VectorName_Caption other = (VectorName_Caption) obj;
        if (!Objects.equals(this.vecName, other.vecName)) {
            return false;
        }
        if (!Objects.equals(this.vecCaption, other.vecCaption)) {
            return false;
        }
        return true;
    }

    public String getVecName() {
        return vecName;
    }

    public String getVecCaption() {
        return vecCaption;
    }
}
