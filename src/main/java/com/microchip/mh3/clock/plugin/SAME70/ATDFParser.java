/*
 * Collects peripheral instance IDs from the ATDF tree that Database holds. parse walks the first
 * devices, device and peripherals nodes, then each module, each of its instances and each
 * instance's first parameters node. Every INSTANCE_ID param whose value lies in range adds an
 * entry of the form name_value to moduleList. The list is never cleared, so getModuleList is empty
 * before parse, and each further parse call appends the same entries again.
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;

public class ATDFParser
{
    private ArrayList<String> moduleList;

    public ATDFParser()
    {
        moduleList = new ArrayList();
    }
    
    public boolean parse()
    {
        parseModules();

        return true;
    }

    private void parseModules()
    {
        ATDFTree.TreeNode rootNode = Database.get().getATDFTree().rootNode;
        // Only index 0 is read at each of these levels, so a tree that lacks one of these children
        // makes the indexing throw instead of yielding an empty list.
        ATDFTree.TreeNode devicesNode = rootNode.getChildrenByName("devices")[0];
        ATDFTree.TreeNode deviceNode = devicesNode.getChildrenByName("device")[0];
        ATDFTree.TreeNode peripheralsNode = deviceNode.getChildrenByName("peripherals")[0];
        ATDFTree.TreeNode[] modules = peripheralsNode.getChildrenByName("module");

        for (ATDFTree.TreeNode module : modules) {
            parseModule(module);
        }
    }

    private void parseModule(ATDFTree.TreeNode module)
    {
        ATDFTree.TreeNode[] instanceNodes = module.getChildrenByName("instance");

        for (ATDFTree.TreeNode instanceNode : instanceNodes) {
            parseInstance(instanceNode);
        }
    }

    private void parseInstance(ATDFTree.TreeNode instance)
    {
        String instName = instance.getAttribute("name");
        ATDFTree.TreeNode[] parametersNodes = instance.getChildrenByName("parameters");
        
        if ((parametersNodes == null) || (parametersNodes.length == 0)) {
            return;
        }
        
        ATDFTree.TreeNode parametersNode = parametersNodes[0];
        ATDFTree.TreeNode[] paramNodes = parametersNode.getChildrenByName("param");

        if ((paramNodes == null) || (paramNodes.length == 0)) {
            return;
        }

        for (ATDFTree.TreeNode paramNode : paramNodes) {
            parseParam(paramNode, instName);
        }
    }

    private void parseParam(ATDFTree.TreeNode signal, String instName)
    {

        String paramName = signal.getAttribute("name");
        
        //for multi-instance modules like TC0, TC1 and TC2, we need add the target peripheral instance suffix.
        if (instName.equals("TC0") || instName.equals("TC1") || 
                instName.equals("TC2") || instName.equals("TC3")) {
            // On these timer instances the ID param carries a suffix. For TC0 with a param named
            // INSTANCE_ID_CH1, the text from the last underscore, _CH1, is appended to give
            // instName TC0_CH1, and the name is reset so that the check below accepts it.
            if (paramName.contains("INSTANCE_ID")) {
                instName = instName + paramName.substring(paramName.lastIndexOf("_"),
                        paramName.length());
                paramName = "INSTANCE_ID";
            }
        }

        if (paramName.equals("INSTANCE_ID")) {
            // Instance IDs below 7 are system peripherals, so only IDs from 7 to 62 are listed
            String value = signal.getAttribute("value");
            // A non-numeric value attribute makes parseInt throw NumberFormatException, which
            // propagates out of parse.
            int val = Integer.parseInt(value);
            if ((val < 7) || (val > 62)) {
                // Outside the peripheral ID range
            } else {
                // For instance TC0_CH1 with value 23 the entry is TC0_CH1_23.
                value = instName + "_" + value;
                moduleList.add(value);
            }
        }
    }

    public ArrayList<String> getModuleList()
    {
        // Returns the live list itself, so a caller's changes show up in later reads.
        return moduleList;
    }
}
