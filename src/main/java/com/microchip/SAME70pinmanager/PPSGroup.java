/*
 * Holds a group's ID, the names of its pins, and the name and direction of each function in it.
 * containsPin checks membership by exact pin name. destroy empties and drops both lists, so the
 * group cannot be used afterwards.
 */
package com.microchip.SAME70pinmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PPSGroup {
    public class GroupFunction {
        public String name;
        public String direction;
    }
    
    public String id;
    public List<String> pins = new ArrayList<>();
    public List<GroupFunction> functions = new ArrayList<>();

    public void destroy() {
            pins.clear();
            pins = null;
         
            functions.clear();
            functions = null;
    }        

    public void addFunction(String name, String direction, Map<String, String> constraints) {
            GroupFunction grpFunc = new GroupFunction();
            grpFunc.name = name;
            grpFunc.direction = direction;

            functions.add(grpFunc);
    }

    public boolean containsPin(String name) {
            return(pins.contains(name));
    }

}
