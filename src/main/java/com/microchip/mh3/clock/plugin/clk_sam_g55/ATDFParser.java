/*
 * Walks the ATDF tree from the shared Database: the first devices, device and peripherals nodes,
 * then every module and instance, down to the param entries of each instance's first parameters
 * block. For each INSTANCE_ID param whose value lies from 7 to 62, it records a "<instance>_<id>"
 * string. The TC0 to TC3 instances get per-parameter names instead. Call parse() before
 * getModuleList(); each parse() appends to the same list, so entries build up across calls.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g55;

import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.peripheral.ATDFTree.TreeNode;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;

public class ATDFParser {

    private ArrayList<String> moduleList;

    public ATDFParser() {
        moduleList = new ArrayList<String>();
    }

    public boolean parse() {
        parseModules();
        return true;
    }

    private void parseModules() {
        TreeNode node = Database.get().getATDFTree().rootNode;
        // Only the first match at each of these three levels is used; if a lookup here comes back
        // empty, the [0] index throws.
        TreeNode devicesNode = node.getChildrenByName("devices")[0];
        TreeNode deviceNode = devicesNode.getChildrenByName("device")[0];
        TreeNode peripheralsNode = deviceNode.getChildrenByName("peripherals")[0];
        TreeNode[] modules = peripheralsNode.getChildrenByName("module");
        for (TreeNode module : modules)
            parseModule(module);
    }

    private void parseModule(TreeNode module) {
        TreeNode[] instanceNodes = module.getChildrenByName("instance");
        for (TreeNode instanceNode : instanceNodes)
            parseInstance(instanceNode);
    }

    private void parseInstance(TreeNode instance) {
        String instName = instance.getAttribute("name");
        TreeNode[] parametersNodes = instance.getChildrenByName("parameters");

        // An instance with no parameters block, or a block with no param entries, adds nothing.
        if (parametersNodes == null || parametersNodes.length == 0)
            return;

        TreeNode parametersNode = parametersNodes[0];
        TreeNode[] paramNodes = parametersNode.getChildrenByName("param");

        if (paramNodes == null || paramNodes.length == 0)
            return;

        for (TreeNode paramNode : paramNodes)
            parseParam(paramNode, instName);
    }

    private void parseParam(TreeNode signal, String instName) {
        String paramName = signal.getAttribute("name");
        // For TC0 to TC3, a param whose name contains INSTANCE_ID adds its tail from the last
        // underscore on to the instance name, e.g. TC1 with INSTANCE_ID_CH2 becomes TC1_CH2. The
        // param is then handled as a plain INSTANCE_ID.
        if ((instName.equals("TC0") || instName.equals("TC1") || instName.equals("TC2")
        		|| instName.equals("TC3")) && paramName.contains("INSTANCE_ID")) {
        	instName = instName + paramName.substring(paramName.lastIndexOf("_"), paramName.length());
        	paramName = "INSTANCE_ID";
        }
        if (paramName.equals("INSTANCE_ID")) {
            String value = signal.getAttribute("value");
            // A value that is not a decimal integer throws NumberFormatException out of parse().
            int val = Integer.parseInt(value);
            if(val < 7 || val > 62)
            {
            	return;
            }
            else {
                // The ID stays after the last underscore, where PMCInstanceList splits it off
                // again.
                moduleList.add(instName + "_" + value);
            }
        }
    }

    public ArrayList<String> getModuleList() {
        return moduleList;
    }
}
