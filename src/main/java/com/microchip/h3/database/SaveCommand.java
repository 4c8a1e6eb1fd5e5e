/*
 * Saves the database's configuration to a directory, keeping the previous save as a backup while
 * it works. saveState first moves the existing directory to a sibling with ".bak" appended. It
 * then gathers user data from every provider into one node and writes each child component of the
 * root group, with its graph positions attached, and then the graph settings, through the
 * ComponentPersistor. The backup is deleted only after all of this succeeds. On any failure inside
 * that sequence the backup is copied back, the error is logged, and it is rethrown as a
 * RuntimeException.
 */
package com.microchip.h3.database;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.dbinterface.IDataProvider;
import com.microchip.mh3.utils.persistence.ComponentNameValidator;
import com.microchip.mh3.utils.persistence.ComponentPersistor;
import com.microchip.utils.odm.DataNode;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Class dedicated to encapsulating the persistence/save APIs of the
 * configuration database.
 */
public class SaveCommand 
{
    private final ConfigurationDatabase database;
    private final ComponentManager componentManager;
    private final ComponentPersistor componentPersistor;
    
    public SaveCommand(ConfigurationDatabase db, ComponentManager compManager)
    {
        database = db;
        componentManager = compManager;
        // One persistor, with a name validator, is shared by all writes in this object.
        componentPersistor = new ComponentPersistor(new ComponentNameValidator());
    }
    
    public void saveState(Path configPath) throws IOException 
    { 		
        // Runs outside the try: if the backup move fails, the IOException reaches the caller and
        // no restore is attempted.
        backupSavedState(configPath);
        try {
                DataNode userData = readUserData();
                saveComponents(userData, configPath);
                saveGraphSettings(userData, configPath);
                // Comes last, so the backup survives until the components and the graph settings
                // have both been written.
                removeBackupState(configPath);
        } catch (Exception e) 
        {
                // Restores the previous save before logging; the original exception is kept as the
                // cause of the RuntimeException.
                restoreBackupState(configPath);
                database.writeErrorMessage("Failed to save state", e);
                throw new RuntimeException(e.getMessage(), e);
        }
    }  

    private DataNode readUserData() 
    {
        DataNode userData = new DataNode("UserData");      
        // Every provider writes into the same "UserData" node, in the order getDataProviders
        // returns them.
        for (IDataProvider provider : database.getDataProviders())
        {
                provider.saveData(userData);
        }
        return userData;
    }
    
    /**
     * Only the root group's direct children are written here; the two comments below say that
     * groups save the components beneath them.
     */
    private void saveComponents(DataNode userData, Path configPath) throws Exception 
    {
        //only the children of the root group are saved here, groups
        //save the components below them themselves.
        Set<Component> rootGroupset = componentManager.getRootGroup().getChildComponents();
        List<Component> sortedComps = new ArrayList<>(rootGroupset);
        // Uses the components' natural ordering, so they are written in the same order on every
        // save.
        Collections.sort(sortedComps);

        for (Component comp : sortedComps) 
        {
            //first we need to create a new DataNode that will
            //hold the state of the component we're trying to save.
            DataNode components = new DataNode("Components");
            // A fresh "Components" parent is made for each component, so no component's node is
            // nested with another's.
            DataNode componentNode = comp.createDataNode(components);

            //Save state into our new datanode from our target component
            comp.saveState(componentNode);

            //if this component is active bsp, lets flag it as such
            if( comp == componentManager.getActiveBSPComponent() ) {
                // Marks the active board-support component, compared by reference, so it can be
                // told apart from the others.
                componentNode.setBooleanAttribute("bsp", true);
            }

            //Finally, we need to write out the component to disk
            appendUserData(componentNode, userData);
            // Writes the node only after user data is attached; the node's "id" attribute is set
            // before this call, since appendUserData reads it.
            componentPersistor.saveComponent(componentNode, configPath);
        }
    }

    /**
     * Attaches the stored graph layout to a component's node. It finds the ComponentGraph node
     * whose id is "__ROOTVIEW" and adds that view's entry for this component's id. For a group, it
     * also adds the first ElementPositions node from the graph with the group's own id. It then
     * recurses into the nodes under the group's first child node.
     */
    private void appendUserData(DataNode componentNode, DataNode userData)
    {       
        String compId = componentNode.getAttribute("id");
        
        List<DataNode> compGraphNodes = userData.getAllSubNodesByName("ComponentGraph");
        // findFirst keeps only the first matching node, so if several graphs have the id
        // "__ROOTVIEW", only the first one is used.
        Optional<DataNode> grNodeOp = compGraphNodes.stream().filter(n -> n.getAttribute("id").equals("__ROOTVIEW")).findFirst();
        if(grNodeOp.isPresent()){
            DataNode rootViewNode = grNodeOp.get();
            DataNode elePosNode = rootViewNode.getFirstSubNodeByAttribute("id", compId);
            componentNode.addChild(elePosNode);
        }
        
        if("GroupComponent".equals(componentNode.getName()))
        {
            compGraphNodes = userData.getAllSubNodesByName("ComponentGraph");
            grNodeOp = compGraphNodes.stream().filter(n -> n.getAttribute("id").equals(compId)).findFirst();
            if(grNodeOp.isPresent())
            {
                DataNode rootViewNode = grNodeOp.get();
                List<DataNode> elementPositionsList = rootViewNode.getAllSubNodesByName("ElementPositions");
                if( !elementPositionsList.isEmpty() ) {
                    DataNode elePosNode = elementPositionsList.get(0);
                    componentNode.addChild(elePosNode);  
                } 
            } 
                            
            List<DataNode> children = componentNode.getChildren();
            if(!children.isEmpty())
            {
                DataNode chNode = children.get(0);
                List<DataNode> childrenNodes = chNode.getChildren();
                // Recurses into each child of the first child node, so groups nested at any depth
                // get their own positions attached.
                childrenNodes.forEach(childNode -> appendUserData(childNode, userData));
            }
        }           
    }

    private void saveGraphSettings(DataNode userData, Path configPath) throws IOException 
    {

        List<DataNode> graphNodeList = userData.getAllSubNodesByName("GraphSettings");
        // Uses the first GraphSettings node. If no provider wrote one, get(0) throws, and
        // saveState restores the backup.
        DataNode graphNode = graphNodeList.get(0);
        // Its id is fixed as "GraphSettings" before it is written, the same way the component
        // nodes are written with their ids.
        graphNode.setAttribute("id", "GraphSettings");
        componentPersistor.saveComponent(graphNode, configPath);

    }
    
    private void restoreBackupState(Path configPath) 
    {
        // The backup sits beside the config directory, at the same path with ".bak" appended.
        Path backPath = Paths.get(configPath+".bak");
        
        try {
        // Does nothing unless a backup directory exists; restoring then means deleting the current
        // save, copying the backup in, and deleting the backup.
        if(Files.exists(backPath) && Files.isDirectory(backPath))
        {
            Path savePath = configPath;
            //delete the current state directory
            deleteAllFilesAndSubfolder(savePath);
            //now we're going to copy over all the sub files from the backed up folder to the state folder
            copyFolder(backPath, savePath);

            //now we're going to delete the old backed up state if it exists.
            deleteAllFilesAndSubfolder(backPath);
        }
        }
        catch(IOException ioe)
        {
            // An IOException here is only logged, so the exception that started the restore
            // remains the one saveState throws.
            database.writeErrorMessage("Failed to restore backed up state.", ioe);
        }
    }

    private void removeBackupState(Path configPath) throws IOException
    {
        // Deleting a path that does not exist is a no-op in deleteAllFilesAndSubfolder, so this
        // succeeds even when no backup was made.
        Path newPath = Paths.get(configPath.toString()+".bak");

        try {
            //now we're going to delete the old backed up state if it exists.
            deleteAllFilesAndSubfolder(newPath);
        }
        catch(IOException ioe)
        {
            database.writeErrorMessage("Not able to delete backup state.", ioe);
            // Wrapped in a RuntimeException, which the catch in saveState handles like any other
            // failure in the save.
            throw new RuntimeException(ioe.getMessage(), ioe);
        }
    }

    private void backupSavedState(Path configPath) throws IOException
    {
        Path savePath = configPath;
        // On a first save there is no directory yet, so no backup is made.
        if(Files.exists(savePath) && Files.isDirectory(savePath)) {
            Path newPath = Paths.get(savePath+".bak");
            // A backup left over from an earlier run is removed first, because a move cannot replace a non-empty directory.
            deleteAllFilesAndSubfolder(newPath);
            // After the backup is removed, the move renames the config directory, leaving
            // configPath free for the new save.
            Files.move(savePath, newPath, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public  void deleteAllFilesAndSubfolder(Path folder) throws IOException
    {
        if (Files.exists(folder))
        {
            // Walks the whole tree and deletes the given folder itself too, not just its contents.
            Files.walkFileTree(folder, new SimpleFileVisitor<Path>() {

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attributes) throws IOException
                {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException
                {
                    // postVisitDirectory runs after all of a directory's entries are visited, so
                    // the directory is already empty when it is deleted.
                    Files.delete(dir);
                    return FileVisitResult.CONTINUE;
                }
            });
        }
    }

    /**
     * Copies a tree, mapping each walked path to the same relative path under dest. For example,
     * src/x/y.xml goes to dest/x/y.xml.
     */
    public void copyFolder(Path src, Path dest) throws IOException
    {
        try (Stream<Path> stream = Files.walk(src)) 
        {
            // Files.walk lists a directory before its contents, and src itself comes first with an
            // empty relative path, so each target directory is created before the files copied
            // into it.
            stream.forEach(source -> copy(source, Paths.get(dest.toString(), src.relativize(source).toString())));
        }
    }

    private void copy(Path source, Path dest) 
    {
        try {
            // Entries that already exist at the destination are skipped, not overwritten.
            if( !Files.exists(dest))
                Files.copy(source, dest, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The forEach lambda in copyFolder cannot throw a checked exception, so an IOException
            // is wrapped and ends the copy as a RuntimeException.
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
