package com.microchip.SAME70pinmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * A peripheral, or the GPIO or BSP group, with the pin functions it owns; ordered by name.
 */
public class PPSModule implements Comparable<PPSModule> {
    public List<PPSFunction> functions = new ArrayList<>();
    public List<String> function_names = new ArrayList<>();

    private String _name;
    private String _desc = "";
    private boolean _hidden;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setDesc(String desc) {
        _desc = desc;
    }

    /**
     * The name over the description in small print, for a table header.
     */
    public String getDescHTML() {
        // Name and description are inserted as they are, so any HTML in them is rendered.
        return "<html><center>" + _name + "<br><font size=\"-2\">" + _desc + "</font></center></html>";
    }

    public boolean getHidden() {
        return _hidden;
    }

    public void setHidden(boolean hidden) {
        _hidden = hidden;
    }

    /**
     * Every module applies the preferred defaults of its functions to the pins they lock.
     */
    public boolean getDefaultValuesEnabled() {
        return true;
    }

    /**
     * Duplicates are skipped in both lists, but setModule is called every time, even for a
     * function already listed.
     */
    public void addFunction(PPSFunction func) {
        if (!functions.contains(func)) {
            functions.add(func);
        }
        if (!function_names.contains(func.getName())) {
            function_names.add(func.getName());
        }
        func.setModule(this);
    }

    public boolean hasFunction(String name) {
        return function_names.contains(name);
    }

    /**
     * Only the lists are emptied; the functions keep their module reference.
     */
    public void destroy() {
        functions.clear();
        function_names.clear();
    }

    @Override
    public int compareTo(PPSModule other) {
        // Throws NullPointerException when either name was never set.
        return _name.compareTo(other._name);
    }
}
