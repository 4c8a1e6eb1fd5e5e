/*
 * Turns ids into file names: characters other than letters, digits, '.' and '-' become '_'.
 */
package com.microchip.mh3.utils.persistence;

public class ComponentNameValidator {
    
    public String validateName(String compId){        
        return compId.replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
    }
    
}
