/*
 * Converts an XML-stored configuration into per-component entries saved to a single .mhc file
 * beside it, then renames the XML file to a .backup copy. migrateDatabaseToYaml loads the XML into
 * an OrderedDataModel. For each child of the Components node, it attaches matching layout data
 * from UserData, strips dnOrder attributes and passes the node to a ComponentPersistor with the
 * new path. GraphSettings is saved last in the same way. The async variant runs the same migration
 * on a fresh instance in the common fork-join pool and reports false instead of throwing.
 */
package com.microchip.h3.database.migration;

import com.microchip.mh3.utils.persistence.ComponentNameValidator;
import com.microchip.mh3.utils.persistence.ComponentPersistor;
import com.microchip.utils.odm.DataNode;
import com.microchip.utils.odm.OrderedDataModel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class DatabaseMigrator {
    
    /**
     * Builds the model from the file path and loads it immediately; any load failure propagates to
     * the migration caller.
     */
    private OrderedDataModel loadDatabaseFromXML (Path xmlPath) throws Exception {
        OrderedDataModel model = new OrderedDataModel("MHCState", xmlPath.toString());
        model.load();
        return model;
    }
    
    /**
     * The ComponentGraph with id "__ROOTVIEW" supplies the subnode whose id equals the component's
     * id, and that subnode is attached to the component. Group components also take the first
     * ElementPositions of the ComponentGraph named after the group's own id.
     */
    private void appendUserData(DataNode componentNode, DataNode userData) {
        String compId = componentNode.getAttribute("id");
        List<DataNode> compGraphNodes = userData.getAllSubNodesByName("ComponentGraph");
        Optional<DataNode> grNodeOp =  compGraphNodes.stream().filter(n -> n.getAttribute("id").equals("__ROOTVIEW")).findFirst();
        if(grNodeOp.isPresent()){
            DataNode rootViewNode = grNodeOp.get();
            DataNode elePosNode = rootViewNode.getFirstSubNodeByAttribute("id", compId);
            componentNode.addChild(elePosNode);
        } 
        //For Group Component, Look for ElementsPositions also inside its own canvas node
        if("GroupComponent".equals(componentNode.getName())) {
            compGraphNodes = userData.getAllSubNodesByName("ComponentGraph");
            grNodeOp =  compGraphNodes.stream().filter(n -> n.getAttribute("id").equals(compId)).findFirst();
            if(grNodeOp.isPresent()){
                DataNode rootViewNode = grNodeOp.get();
                List<DataNode> elementPositionsList = rootViewNode.getAllSubNodesByName("ElementPositions");
                if(!elementPositionsList.isEmpty()) {
                    DataNode elePosNode = elementPositionsList.get(0);
                    componentNode.addChild(elePosNode);
                }
            }    
            
            //Recursively go for the children 
            List<DataNode> children = componentNode.getChildren();
            // Only the first child is treated as the container of nested components; each of its
            // children goes through this method again, so groups nested at any depth get their
            // positions too.
            if(!children.isEmpty()){
                DataNode chNode = children.get(0);
                List<DataNode> childrenNodes = chNode.getChildren();
                childrenNodes.forEach(childNode -> {
                    appendUserData(childNode, userData);
                });
            }
        }
    }
    
    /**
     * Depth-first: clears dnOrder on this node, then on every descendant.
     */
    private void removeDnOrderAttribute(DataNode node) {
        if(node.hasAttribute("dnOrder")) {
            node.removeAttribute("dnOrder");
        }
        for(DataNode child : node.getChildren()) {
            removeDnOrderAttribute(child);
        }
    }
    
    /**
     * Takes the first GraphSettings anywhere under UserData; if there is none, get(0) throws and
     * the migration stops before the XML file is renamed.
     */
    private void saveGraphSettings(DataNode userData, Path configPath, ComponentPersistor persistor) throws IOException {
        List<DataNode> graphNodeList = userData.getAllSubNodesByName("GraphSettings");
        DataNode graphNode = graphNodeList.get(0);
        graphNode.setAttribute("id", "GraphSettings");
        removeDnOrderAttribute(graphNode);
        persistor.saveComponent(graphNode, configPath);
    }
    
    /**
     * Output path example: for /work/app/config.xml the parent folder name "app" gives
     * /work/app/app.mhc. Any failure is thrown rather than returned, so this method only ever
     * returns true.
     */
    public boolean migrateDatabaseToYaml(Path xmlConfigPath) throws Exception {
        ComponentPersistor persistor = new ComponentPersistor(new ComponentNameValidator());
        String newConfigName = xmlConfigPath.getParent().getFileName() + ".mhc";
        Path newConfigPath = Paths.get(xmlConfigPath.getParent().toString(), newConfigName);
        
        OrderedDataModel model = loadDatabaseFromXML(xmlConfigPath);
        DataNode root = model.getRootNode();
        DataNode components = root.getFirstChildByName("Components");
        DataNode userData = root.getFirstChildByName("UserData");
        // User data is appended before dnOrder is stripped so that the copied position nodes are
        // stripped too; each component is saved only after both steps.
        for(DataNode compNode : components.getChildren()) {
            appendUserData(compNode, userData);
            removeDnOrderAttribute(compNode);
            persistor.saveComponent(compNode, newConfigPath);
        }
        //Save Graph Settings
        saveGraphSettings(userData, newConfigPath, persistor);
        
        
        //Rename the XML file
        Files.move(xmlConfigPath, Paths.get(xmlConfigPath.toString() + ".backup"), StandardCopyOption.REPLACE_EXISTING);
        // Reached only after every save and the rename succeeded; the rename replaces any existing
        // .backup file, so a repeated migration overwrites the earlier backup.
        return true;
    }
    /**
     * Runs on a new DatabaseMigrator, not this instance, and turns any exception into false, so
     * the future completes normally even when migration fails.
     */
    public CompletableFuture<Boolean>  migrateDatabaseToYamlAsyc(Path xmlConfigPath){
        CompletableFuture<Boolean> fut = CompletableFuture.supplyAsync(() -> {
            Boolean returnVal = false;
            try {
                returnVal = (new DatabaseMigrator()).migrateDatabaseToYaml(xmlConfigPath);
            } catch (Exception ex) {
                returnVal = false;
            }
            return returnVal;
        });
        return fut;
    }
}
