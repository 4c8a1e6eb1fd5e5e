/*
 * Writes DataNode component state to YAML files and reads it back. A plain component becomes
 * <id>.yml in the given folder. A group becomes a folder <id> holding <id>.yml, which carries its
 * display name, id, position and attachments, plus one file or subfolder per member, saved
 * recursively. readGroupComponent reads this layout back, putting the members under a Children
 * node, and readComponent parses one file with SnakeYAML's SafeConstructor. File names come from
 * ComponentNameValidator, so ids that differ only in replaced characters map to the same file.
 */
package com.microchip.mh3.utils.persistence;

import com.microchip.utils.odm.DataNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class ComponentPersistor {

    private final ComponentNameValidator validator;

    public ComponentPersistor(ComponentNameValidator validator) {
        this.validator = validator;
    }

    public void saveComponent(DataNode componentState, Path p)
            throws IOException {
        if ("GroupComponent".equals(componentState.getName())) {
            saveGroupComponent(componentState, p);            
        }else{
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            DataNode.writeNodeStateToMap(componentState, map, 0);
            String id = componentState.getAttribute("id");
            // For example, the id "uart 0" is written to uart_0.yml.
            saveToYamlFile(map,  p.resolve(validator.validateName(id) + ".yml"));
        }
    }
    
    private void saveGroupComponent(DataNode componentState, Path p) throws IOException{
        String groupId = componentState.getAttribute("id");
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // A new node keeps only the group's own fields, because its members are written to
            // files of their own below.
            DataNode grcompNode = new DataNode("GroupComponent");
            if(componentState.hasAttribute("displayName")){
                grcompNode.setAttribute("displayName", componentState.getAttribute("displayName"));
            }
            
            grcompNode.setAttribute("id", groupId);
            DataNode elePosNode = 
                        componentState.getFirstChildByName("ElementPosition");
            grcompNode.addChild(elePosNode);
            DataNode attachementsNode = componentState.getFirstChildByName("Attachments");
            if(attachementsNode != null){
                grcompNode.addChild(attachementsNode);
            }
            DataNode.writeNodeStateToMap(grcompNode, map, 0);
            String validGroupId = validator.validateName(groupId);
            // For example, group id "G" is written to p/G/G.yml, the layout readGroupComponent
            // expects.
            saveToYamlFile(map, p.resolve(validGroupId).resolve(validGroupId + ".yml"));
            List<DataNode> children = componentState.getChildren();
            if(!children.isEmpty()){
                DataNode elePositionsNode = 
                        componentState.getFirstChildByName("ElementPositions");
                // The first child is taken as the container of members. Each member gets its
                // matching position from the group's ElementPositions node, found by id, before it
                // is saved inside the group folder.
                DataNode chNode = children.get(0);
                List<DataNode> childrenNodes = chNode.getChildren();
                for(DataNode childNode: childrenNodes){
                    String childId = childNode.getAttribute("id");
                    DataNode pos = 
                        elePositionsNode.getFirstSubNodeByAttribute("id", childId);
                    childNode.addChild(pos);
                    // A member that is itself a group recurses and creates its own subfolder
                    // inside this one.
                    saveComponent(childNode, p.resolve(validGroupId));                    
                }
            }
    }
    
    
    

    private void saveToYamlFile(Map map, Path yamlPath) throws IOException {
        LinkedHashMap<String, Object> localMap = new LinkedHashMap<>();
        // format_version is put first and the LinkedHashMap keeps that order in the dump; a key of
        // the same name in map replaces its value.
        localMap.put("format_version", "v1.0");
        localMap.putAll(map);
        // Creating the parent makes a group's folder exist before its files are written.
        Files.createDirectories(yamlPath.getParent());
        Files.write(yamlPath, new Yaml().dump(localMap).getBytes(StandardCharsets.UTF_8));
    }
    
    public DataNode readGroupComponent(Path yamlPath) throws IOException {
        // A group folder's own file is <folder>/<folder>.yml.
        Path groupYaml = Paths.get(yamlPath.toString(), yamlPath.getFileName().toString() + ".yml");
        DataNode groupNode = readComponent(groupYaml);       
        
        DataNode childrenNode = new DataNode("Children");
        groupNode.addChild(childrenNode);
       
        List<Path> files = new ArrayList<>();
        try(Stream<Path> fileList = Files.list(yamlPath)){
            files = fileList
                    .filter(f -> Files.isRegularFile(f) && !f.equals(groupYaml))
                    .collect(Collectors.toList());
        }
        for(Path filePath: files){
            childrenNode.addChild(readComponent(filePath));
        }
        // read group components
        List<Path> directories = new ArrayList<>();
        try(Stream<Path> directoryStream = Files.list(yamlPath)){
           directories = directoryStream
                   .filter(dir -> Files.isDirectory(dir))
                   .collect(Collectors.toList());
        }
        for(Path dir: directories){
            childrenNode.addChild(readGroupComponent(dir));
        }       
        return groupNode;
    }
    

    public DataNode readComponent(Path yamlPath) throws IOException {
        Map<String, Object> obj = new HashMap<>();
        try (InputStream stream = Files.newInputStream(yamlPath)) {
            Yaml yaml = new Yaml(new SafeConstructor());
            // SafeConstructor limits the parsed result to standard YAML types such as maps, lists
            // and scalars, so no arbitrary Java objects are built.
            obj = (Map) yaml.load(stream);
        }
        return DataNode.readNodeStateFromMap(obj);
    }
}
