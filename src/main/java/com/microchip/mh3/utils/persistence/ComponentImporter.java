/*
 * Reads a saved configuration folder back into DataNode trees. loadConfiguration builds a catalog
 * list of component nodes and a UserData node holding one ComponentGraph per graph level, each
 * listing the ElementPosition of its members. Subfolders are read as groups through
 * ComponentPersistor.readGroupComponent, and top-level .yml files through readComponent. The two
 * results are returned in a map under the keys "catalog" and "userData".
 */
package com.microchip.mh3.utils.persistence;

import com.microchip.utils.odm.DataNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ComponentImporter {

    private final ComponentPersistor persistor;

    private static final String SETTINGS_FILE_NAME = "settings.yml";

    private static final String PROJ_STATE_FILE_NAME = "project.yml";

    public ComponentImporter(ComponentPersistor persistor) {
        this.persistor = persistor;
    }

    /**
     * A folder that holds a .yml named after itself is a group, and that group's id becomes the
     * graph id; any other folder is the root view.
     */
    private String getCompId(Path configPath) throws IOException {
        if (Files.isDirectory(configPath)) {
            Path compYamlPath = Paths.get(configPath.toString(),
                    configPath.getFileName().toString() + ".yml");
            if (Files.exists(compYamlPath)) {
                DataNode node = persistor.readComponent(compYamlPath);
                return node.getAttribute("id");
            }
        }
        return "__ROOTVIEW";
    }

    public Map<String, Object> loadConfiguration(Path configPath)
            throws Exception {
        List<DataNode> catalogNodeList = new ArrayList<>();
        DataNode userDataNode = new DataNode("UserData");
        DataNode compGrRootNode = 
                userDataNode.addChild("ComponentGraph");
        compGrRootNode.setAttribute("id", getCompId(configPath));
        DataNode rootElePositions = 
                compGrRootNode.addChild("ElementPositions");
        List<Path> dirPaths = new ArrayList<>();
        // Only the immediate subfolders are taken, and each one is read as a group component.
        try (Stream<Path> directoryStream
                = Files.list(configPath)) {
            dirPaths = directoryStream
                    .filter(dir -> Files.isDirectory(dir))
                    .filter(candidate -> !candidate.equals(configPath))
                    .collect(Collectors.toList());
        }
        for (Path p : dirPaths) {
            DataNode node = persistor.readGroupComponent(p);     
            // Nodes whose name is empty are left out of both the catalog and the positions.
            if(!node.getName().equals("")){
                catalogNodeList.add(node);
                DataNode groupCompNode = 
                    node.getFirstChildByName("ElementPosition");
                rootElePositions.addChild(groupCompNode);
                // Nested groups each get their own ComponentGraph under UserData.
                appendSubGroupElementPositions(userDataNode, node);
            }            
        }
        List<Path> filePaths = new ArrayList<>();
        // settings.yml and project.yml are excluded by name, ignoring case; every other top-level
        // .yml is read as a component or as the graph settings.
        try (Stream<Path> filesStream = Files.list(configPath)) {
            filePaths = filesStream
                    .filter(f -> f.getFileName().toString().endsWith(".yml"))
                    .filter(f -> !f.getFileName().toString().equalsIgnoreCase(SETTINGS_FILE_NAME))
                    .filter(f -> !f.getFileName().toString().equalsIgnoreCase(PROJ_STATE_FILE_NAME))
                    .collect(Collectors.toList());
        }
        for (Path p : filePaths) {
            DataNode node = persistor.readComponent(p);
            if(!node.getName().equals("")){
                // GraphSettings goes into user data instead of the catalog and contributes no
                // element position.
                if(node.getName().equals("GraphSettings")){
                    userDataNode.addChild(node);
                } else {      
                    catalogNodeList.add(node);
                    DataNode elePos = node.getFirstChildByName("ElementPosition");
                    rootElePositions.addChild(elePos);
                }
            }            
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("catalog", catalogNodeList);
        map.put("userData", userDataNode);
        
        return map;
    }

    /**
     * Recurses depth first. For example, if group A holds group B and component c, B's graph is
     * added before A's graph, and A's graph lists the positions of B and c; nodes that are not
     * groups add nothing.
     */
    private void appendSubGroupElementPositions(DataNode userDataNode,
            DataNode groupCompNode) {
        String name = groupCompNode.getName();

        if (name.equals("GroupComponent")) {
            DataNode componentGraph = new DataNode("ComponentGraph");
            componentGraph.setAttribute("id", groupCompNode.getAttribute("id"));
            DataNode elePositions = componentGraph.addChild("ElementPositions");
            DataNode childrenNode = 
                groupCompNode.getFirstChildByName("Children");
            // Relies on the Children node that readGroupComponent attaches to every group it
            // reads.
            for (DataNode child : childrenNode.getChildren()) {
                if (child.getName().equals("GroupComponent")) {
                    appendSubGroupElementPositions(userDataNode, child);
                }
                elePositions.addChild(
                        child.getFirstChildByName("ElementPosition"));
            }
            userDataNode.addChild(componentGraph);
        }
    }

}
