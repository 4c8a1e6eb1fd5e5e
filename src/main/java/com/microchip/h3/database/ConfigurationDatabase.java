/*
 * Holds one configuration's shared state: the component manager, the device tree, the peripheral,
 * interrupt, pin and register states, the user-data providers, and the bus that carries events to
 * the UI and logs. parseFramework must run first, because it sets frameworkPath and loads the core
 * module. The load, import and save paths then go through ComponentManager, ComponentPersistor and
 * SaveCommand. The eventsEnabled and loading flags are lowered while a load runs and restored in
 * finally blocks. Symbol changes enter through notifySymbolValueChanged, which updates the
 * notification graph, raises events, refreshes the UI and marks the database dirty.
 */
package com.microchip.h3.database;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.catalog.ComponentCatalog;
import com.microchip.h3.database.dbinterface.IDataProvider;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.peripheral.InterruptState;
import com.microchip.h3.database.peripheral.PeripheralState;
import com.microchip.h3.database.peripheral.PinState;
import com.microchip.h3.database.peripheral.RegisterState;
import com.microchip.h3.database.scriptinterface.atdf.ATDFInterface;
import com.microchip.h3.database.scriptinterface.atdf.InterruptInterface;
import com.microchip.h3.database.scriptinterface.atdf.PeripheralInterface;
import com.microchip.h3.database.scriptinterface.atdf.PinInterface;
import com.microchip.h3.database.scriptinterface.atdf.RegisterInterface;
import com.microchip.h3.database.symbol.FileSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.BaseGroupableController;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mh3.utils.persistence.ComponentImporter;
import com.microchip.mh3.utils.persistence.ComponentNameValidator;
import com.microchip.mh3.utils.persistence.ComponentPersistor;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;
import com.microchip.utils.event.EventHandler;
import com.microchip.utils.odm.DataNode;
import com.microchip.utils.odm.OrderedDataModel;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

public class ConfigurationDatabase {
    ComponentManager componentManager;
    ATDFTree atdfTree;
    PeripheralState perState;
    InterruptState intState;
    PinState pinState;
    RegisterState regState;
    /**
     * Providers write into the "UserData" category on a model save and get the loaded user data
     * after each load; addDataProvider refuses null and duplicates.
     */
    public final Set<IDataProvider> dataProviders;
    private DatabaseEvents evts;
    /**
     * When false, raiseEvent, raiseEventNow, raiseEventLater and the event half of
     * notifySymbolValueChanged do nothing; setDirty, setDefaultHelpID and the message writers post
     * to the bus without checking it.
     */
    public boolean eventsEnabled;
    /**
     * Changed only through setDirty: every load ends clean, and every symbol change with events on
     * makes it dirty.
     */
    private boolean dirty;
    StringWriter    stdOut;
    StringWriter    stdErr;
    private String defaultHelpID;
    private boolean verbose;
    /**
     * True from the moment a refresh is scheduled until its delayed event has been handled, so
     * requests in between are merged into that one.
     */
    private boolean pendingUIRefresh;
    EventBus  bus;
    /**
     * Set to null by destroy, after which notifySymbolValueChanged returns at once.
     */
    SymbolNotificationGraph notificationGraph;
    /**
     * True only while a load call is running; read through isLoading.
     */
    public boolean  loading;
    /**
     * Parent of the canonical MHC_PATH, set by parseFramework; getPackageName relativizes against
     * it, so it must be set before package names are asked for.
     */
    private Path frameworkPath;
    private final DatabaseEventLogger logger;
    private final SaveCommand saveCommand;
    private final ComponentPersistor componentPersistor;

    
    public Path getFrameworkPath() {
        return frameworkPath;
    }

    public void setFrameworkPath(Path frameworkPath) {
        this.frameworkPath = frameworkPath;
    }
   
    /**
     * A null bus is tolerated by handler registration and the raise methods, but setDirty,
     * setDefaultHelpID, the message writers and the logger use it without a check.
     */
    public ConfigurationDatabase( 
            EventBus bus,
            StringWriter stdOut,
            StringWriter stdErr
    ){   
        this.bus = bus;
        this.logger = new DatabaseEventLogger(bus);
        this.evts = new DatabaseEvents( this );
        this.dataProviders = new HashSet<>();
        this.componentManager = new ComponentManager( this );
        this.atdfTree = new ATDFTree();
        this.perState = new PeripheralState();
        this.intState = new InterruptState();
        this.pinState = new PinState();
        this.regState = new RegisterState();
        this.dirty = false;
        this.notificationGraph = new SymbolNotificationGraph( this );
        this.stdOut = stdOut;
        this.stdErr = stdErr;
        this.verbose = false;
        this.loading = false;
        eventsEnabled = true;
        // Built after componentManager so that the save command gets the manager already created
        // above.
        this.saveCommand = new SaveCommand(this, componentManager);
        this.componentPersistor = new ComponentPersistor(new ComponentNameValidator());
    }
    
    /**
     * Events are switched off before the manager is torn down, so the raise methods stay silent
     * during teardown; dropping the graph makes later symbol changes be ignored.
     */
    public void destroy(){
        eventsEnabled = false;
        componentManager.destroy();
        notificationGraph = null;
    }
     
    public boolean isLoading(){
        return loading;
    }
    
    public void addEventHandler( EventHandler hdlr ){
        if( bus == null )
            return;
        bus.addHandler( hdlr );
    }
    
    public void removeEventHandler( EventHandler hdlr ){
        if( bus == null )
            return;
        bus.removeHandler( hdlr );
    }
    
    public void raiseEvent( Event evt ){
        if( bus == null ||
                !eventsEnabled )
            return;

        // Delivery is queued on the Swing event dispatch thread, so handlers run on the UI thread
        // after the caller returns, in the order the calls were made.
        SwingUtilities.invokeLater( ()->{bus.raiseEvent( evt );} );
    }

    /**
     * Delivers on the calling thread before returning, so a handler's veto can be read afterwards.
     */
    public void raiseEventNow( Event evt ){
        if( bus != null && eventsEnabled )
            bus.raiseEvent( evt );
    }
    
    public void raiseEventLater( Event evt ){
        if( bus == null ||
                !eventsEnabled )
            return;
        
        // Deferral is left to the bus's own raiseEventLater, not to the Swing queue.
        bus.raiseEventLater( evt );
    
    }
    
    public void raiseUIRefreshEvent() {
        // At most one refresh is pending at a time; calls while one is queued are dropped because
        // that refresh will cover them.
        if(pendingUIRefresh) {
            return;
        }
        
        // The delayed event is scheduled from the Swing thread with a delay argument of 100; its
        // callback clears the flag so the next request can schedule a new refresh.
        SwingUtilities.invokeLater(() -> bus.raiseDelayedEvent(
                new DatabaseEvents.RefreshUIEvent(), 
                100,
                new EventBus.DelayedEventCallback() {
                    @Override
                    public void onDelayedEventHandled(Event evt) {
                        pendingUIRefresh = false;
                    }
                }
        ));
        // Set on the calling thread right after queuing; only the callback clears it.
        pendingUIRefresh = true;
    }
    
    public DatabaseEvents getEventManager(){
        return this.evts;
    }
    
    public StringWriter getStdOut(){
        return this.stdOut;
    }
    
    public StringWriter getStdErr(){
        return this.stdErr;
    }
    
    public Set< IDataProvider > getDataProviders(){
        return this.dataProviders;
    }
    
    public boolean addDataProvider( IDataProvider provider ){
        // Returns false for null or an already registered provider and true once it is added.
        if( provider == null || this.dataProviders.contains( provider ) )
            return false;
        
        this.dataProviders.add( provider );
        
        return true;
    }
    
    public boolean removeDataProvider( IDataProvider provider ){
        // Returns false when the provider was not registered, true after removing it.
        if( !this.dataProviders.contains( provider ) )
            return false;
        
        this.dataProviders.remove( provider );
        
        return true;
    }
    
    public SymbolNotificationGraph getNotificationGraph(){
        return this.notificationGraph;
    }

    public boolean getDirty(){
        return dirty;
    }

    public void setDirty( boolean value ){
        // Only a real change raises DirtyEvent, so a burst of symbol changes calling
        // setDirty(true) produces a single event.
        if( dirty == value )
            return;

        dirty = value;

        bus.raiseEventLater( new DatabaseEvents.DirtyEvent() );
    }

    public boolean getVerbse(){
        return this.verbose;
    }

    public void setVerbose( boolean value ){
        if( this.verbose == value )
            return;

        this.verbose = value;
    }

    public String getDefaultHelpID(){
        return this.defaultHelpID;
    }

    public void setDefaultHelpID( String id ){
        // The equality check runs only when the current id is non-null, so setting null over null
        // still stores it and raises the event; an equal non-null id is ignored.
        if( this.defaultHelpID != null && this.defaultHelpID.equals( id ) )
            return;

        this.defaultHelpID = id;

        this.bus.raiseEventLater( new DatabaseEvents.DefaultHelpIDChanged( id ) );
    }

    public ComponentManager getComponentManager(){
        return componentManager;
    }

    /**
     * Sets the framework path from the "MHC_PATH" argument, loads the framework's modules and
     * signals a global state reset.
     */
    @SuppressWarnings({"UnnecessaryBoxing", "ReassignedVariable"})
    public boolean parseFramework( 
            Map<String, Object>    args
    ) throws Exception {
        // Events are off only while the path is resolved. Example: an MHC_PATH that canonicalizes
        // to /opt/fw/mhc gives a frameworkPath of /opt/fw.
        eventsEnabled = false;

        boolean res = false;
        
        String mhcPath = (String) args.get("MHC_PATH");        
        this.frameworkPath = Paths.get(new File(mhcPath).getCanonicalPath()).getParent().normalize();
        
        eventsEnabled = true;

        // The cores' arguments become the module variables ("PROCESSOR" is "__PROCESSOR"), the
        // pack paths those the csp module reads; then the framework's modules are discovered.
        Map<String, String> variables = new HashMap<>();
        // Non-String arguments are skipped. USER_VARIABLES is put after the prefixed copies, so a
        // user key equal to a prefixed name wins, and the two pack directories are put last,
        // overriding both.
        args.forEach((key, value) -> {
            if (value instanceof String)
                variables.put("__" + key, (String) value);
        });
        if (args.get("USER_VARIABLES") != null)
            variables.putAll((Map<String, String>) args.get("USER_VARIABLES"));
        variables.put("__DFP_PACK_DIR", (String) args.get("DFPPath"));
        variables.put("__CMSIS_PACK_DIR", (String) args.get("CMSISPath"));
        new Harmony3Library().loadFramework(this.frameworkPath.toString(), variables);
        // The core component is active in every configuration; a saved state loads the others.
        ServiceFactory.getModuleService().loadModule(componentManager.getCoreComponent().mccModule);
        
        // Raised straight on the bus, on the calling thread and without checking eventsEnabled,
        // after the core module has been loaded.
        bus.raiseEvent( new DatabaseEvents.ComponentGlobalStateResetEvent() );
        return res;
    }
    
    @Deprecated
    public OrderedDataModel saveState()
            throws Exception {
        // The manager writes its state first; the "UserData" category is created after it and each
        // provider writes into that same category.
        OrderedDataModel model = new OrderedDataModel( "MHCState", null );

        componentManager.saveState( model );

        model.addCategory( "UserData", true );

        dataProviders.forEach((provider) -> {
            provider.saveData( model.getCategory( "UserData" ) );
        });
        return model;
    }
    
    public void saveState(final Path configPath) throws IOException {
        // The path-based save is handed entirely to SaveCommand.
        saveCommand.saveState(configPath);
    }
    
    public boolean loadState(
            OrderedDataModel model
    ) throws Exception {
        // The previous selection is discarded first; the selection announced at the end is
        // whatever the manager holds after loading.
        componentManager.clearSelection();
        
        eventsEnabled = false;
        loading = true;

        boolean res = false;
        // The exception is held until the finally block has turned events back on and cleared
        // loading, so a failed load never leaves the database muted; it is then rethrown, skipping
        // the loaded event, the provider calls and the dirty reset.
        Exception ex = null;
        
        try{
            res = componentManager.loadState( model );

        }catch( Exception e ){
            ex = e;
        }finally{
            eventsEnabled = true;
            loading = false;
        }

        if( ex != null )
            throw ex;

        // On success the global loaded event goes out at once, then providers get the "UserData"
        // category, then each selected component is announced later, and last the database is
        // marked clean.
        bus.raiseEvent( new DatabaseEvents.ComponentGlobalStateLoadedEvent() );

        dataProviders.forEach((provider) -> {
            provider.stateLoaded( model.getCategory( "UserData" ) );
        });

        Set< Component > selectedComponents = componentManager.getSelectedComponents();
        selectedComponents.forEach((comp) -> {
            bus.raiseEventLater( new DatabaseEvents.ComponentSelectedEvent( comp ) );
        });

        setDirty( false );
        
        return res;
    }

    public boolean loadState(
            final Path configPath
    ) throws Exception {
        // Returns true whenever loadComponents returns; any failure reaches the caller as the
        // thrown exception.
        loadComponents(configPath);
        
        return true;
    }
    
    /**
     * Follows the same order as the model-based loadState, but the catalog and user data come from
     * readComponents; clearSelection sits inside the try here, so its failure also restores the
     * flags.
     */
    private void loadComponents(
            Path   configPath
    ) throws Exception{
        eventsEnabled = false;
        loading = true;

        Exception ex = null;
        final Map<String, Object> map = new HashMap<>();

        try{
            componentManager.clearSelection();
            map.putAll(readComponents(configPath));
            componentManager.loadState( (ComponentCatalog) map.get( "catalog") );

        }catch( Exception e ){
            ex = e;
        }finally{
            eventsEnabled = true;
            loading = false;
        }

        if( ex != null ){
            throw ex;
        }

        bus.raiseEvent( new DatabaseEvents.ComponentGlobalStateLoadedEvent() );
    
        for (IDataProvider provider : dataProviders) {
            // Each provider receives the user-data node read from the configuration rather than a
            // category of a model.
            provider.stateLoaded((DataNode)map.get("userData"));
        }

        Set< Component > selectedComponents = componentManager.getSelectedComponents();
        
        for (Component comp : selectedComponents) {
            bus.raiseEventLater(new DatabaseEvents.ComponentSelectedEvent(comp));
        }

        setDirty(false);
    }
        
     /**
     * Method to import a component or a collection of components from a file.
     * For each supplied path, a directory is read as a saved configuration of components,
     * any other path is read as a single component file.
     * 
     * @param pathList
     * @return true/false flag indicating if the component addition was successful
     */
    public boolean importComponents( 
            final List<Path> pathList
    ){
        // Returns false for a null or empty list without logging anything.
        if (pathList == null || pathList.isEmpty()) {
            return false;
        }
        
       // Every path is merged into one catalog so that the manager loads them all in a single
       // call.
       ComponentCatalog compCatalog = new ComponentCatalog();
       final DataNode userDataNode = new DataNode("UserData");            
        try {
            writeInfoMessage("Importing selected components.");
            
            for(Path p : pathList) {
                if (Files.isDirectory(p)) {
                    Map catalogMap = readComponents(p);
                    // From a directory only the catalog part is merged into the combined catalog.
                    ComponentCatalog catalog = (ComponentCatalog) catalogMap.get("catalog");

                    compCatalog.appendCatalog(catalog);
                    userDataNode.addChild(userDataNode);
                } else {
                    compCatalog.appendCatalog(readComponent(p));
                }
            }
            
            // An empty combined catalog skips loading but still returns true.
            if (!compCatalog.entries.isEmpty() || !compCatalog.groups.isEmpty()) {
                  componentManager.loadState(compCatalog);
            }
            return true;
        } catch (Exception e) {
            writeErrorMessage("Failed to import components ", e );
            return false;
        }
    }
         
    /**
     * The importer's map holds a node list under "catalog" and a node under "userData"; each node
     * becomes a catalog entry resolved through the component manager, and the returned map keeps
     * both keys with the list replaced by that catalog.
     */
    private Map<String, Object> readComponents(
            final Path configPath
    ) throws Exception {
        ComponentCatalog catalog = new ComponentCatalog();
        
        final Map<String, Object> nodeMap = new ComponentImporter(componentPersistor).loadConfiguration(configPath);
      
        List<DataNode> nodeList = (List<DataNode>) nodeMap.get("catalog"); 
        final DataNode userDataNode = (DataNode) nodeMap.get("userData");
        
        for (DataNode node : nodeList) {
            catalog.addCompCatalogEntry(node, componentManager);
        }
             
        HashMap<String, Object> map = new HashMap<>();
        map.put("catalog", catalog);
        map.put("userData", userDataNode);

        return map;
    }
    
    private ComponentCatalog readComponent(final Path path) throws Exception {
        ComponentCatalog catalog = new ComponentCatalog();
        // A node with an empty name adds no entry, so the returned catalog is empty and
        // importComponents does not load it.
        DataNode node = componentPersistor.readComponent(path);
        if (!node.getName().isEmpty()) {
             catalog.addCompCatalogEntry(node, componentManager);
        }
        return catalog;
    }
    
    /**
     * A plain holder for one warning's type, source and message.
     */
    public static class GenerateWarning {
        public String type;
        public String source;
        public String message;
    }
    
    /**
     * Returns the warnings collected by the component manager for code generation.
     *
     * @return List of GenerateWarning
     * @throws Exception 
     */
    public List<GenerateWarning> getGenerateWarnings() throws Exception {
      return componentManager.getGenerateWarnings();
    }
    
    public DatabaseGenerateState getGenerateState()
            throws Exception {
        // A fresh state object on each call, filled in by the component manager.
        DatabaseGenerateState state = new DatabaseGenerateState();

        componentManager.populateState( state );

        return state;
    }
    
    public ATDFTree getATDFTree(){
        return this.atdfTree;
    }
    
    public ATDFInterface getATDFInterface(){
        // Each interface getter builds a new wrapper around the shared object held by this
        // database.
        return new ATDFInterface( this.atdfTree );
    }
    
    public PeripheralState getPeripheralState(){
        return this.perState;
    }
    
    public PeripheralInterface getPeripheralInterface(){
        return new PeripheralInterface( this.perState );
    }
    
    public InterruptState getInterruptState(){
        return this.intState;
    }
    
    public InterruptInterface getInterruptInterface(){
        return new InterruptInterface( this.intState );
    }
    
    public PinState getPinState(){
        return this.pinState;
    }
    
    public PinInterface getPinInterface(){
        return new PinInterface( this.pinState );
    }
    
    public RegisterState getRegisterState(){
        return this.regState;
    }

    public RegisterInterface getRegisterInterface(){
        return new RegisterInterface( this.regState );
    }

    /**
     * The graph hears about the change even while events are off, as during a load; every later
     * step depends on eventsEnabled.
     */
    public void notifySymbolValueChanged( Symbol symbol ){
        if( notificationGraph == null )
            return;

        notificationGraph.symbolValueChanged( symbol );

        if( !eventsEnabled )
            return;

        // raise an event indicating symbol values need to be updated
        this.raiseEvent( new DatabaseEvents.SymbolValueChangedEvent( symbol ) );
        // When the owner is an instance component, the controller comes from that owner cast to
        // InstanceComponent; otherwise it comes from the owner's module, and
        // only when that module is set.
        if(symbol.getComponent().getOwnerComponent() instanceof InstanceComponent){
            ((BaseGroupableController) ((InstanceComponent)symbol.getComponent().getOwnerComponent())
                .mccModule.getController())
                .saveSymToken(symbol);
        }else if(symbol.getComponent().getOwnerComponent().mccModule != null){
             ((BaseGroupableController) symbol.getComponent().getOwnerComponent()
                .mccModule.getController())
                .saveSymToken(symbol);
        }
        // Repeated changes are merged by raiseUIRefreshEvent, and setDirty raises DirtyEvent only
        // on the first change.
        this.raiseUIRefreshEvent();
        this.setDirty( true );
    }
    
    public void writeInfoMessage( String msg ){
        // The message writers post with the bus's raiseEventLater directly, so they ignore
        // eventsEnabled.
        bus.raiseEventLater( new DatabaseEvents.LogInfoEvent( msg ) );
    }
    
    public void writeDebugMessage( String msg, boolean all ){
        bus.raiseEventLater( new DatabaseEvents.LogDebugEvent( msg, all ) );
    }
    
    public void writeWarningMessage( String msg ){
        bus.raiseEventLater( new DatabaseEvents.LogWarningEvent( msg ) );
    }
    
    public void writeErrorMessage( String msg, Exception ex ){
        bus.raiseEventLater( new DatabaseEvents.LogErrorEvent( msg, ex ) );
    }

    /**
     * Writes three files under Harmony3Library.rootPath/name: module.xml names module.py as its
     * config root, module.py creates a component backed by bsp.py, and bsp.py activates the
     * components that are active now.
     */
    public void generateBSP( String name ) throws Exception {
        String rootPath      = Harmony3Library.rootPath;
        File   file          = new File( rootPath + File.separator + name );
        //  first directory...
        file.mkdirs();
        
        //  module.xml...
        file = new File( rootPath + File.separator + name + File.separator + "module.xml" );        
        if ( !file.exists() )
            if(!file.createNewFile() ){
                throw new Exception( "Failed to create file: " + file.getAbsolutePath() );
            }
        
        StringBuilder   content = new StringBuilder();
        // A new random UUID, in upper case, is used as the module id, so each generation gets its
        // own id.
        UUID            uuid    = UUID.randomUUID();
        
        content.append( "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n" );
        content.append( String.format( "<Module name=\"BSP\" id=\"%s\" version=\"1.0.0\" type=\"bsp\">\n", uuid.toString().toUpperCase() ) );       
        content.append( "    <ConfigRoot path=\"module.py\"/>\n" );
        content.append( "</Module>\n" );
        
        Utils.writeFile( file, content.toString() );
        
       //  module...
        file = new File( rootPath + File.separator + name + File.separator + "module.py" );        
        if( !file.exists() )
            if( !file.createNewFile() ){
                throw new Exception( "Failed to create file: " + file.getAbsolutePath() );
            }
               
        content = new StringBuilder();
        content.append( "def loadModule():\n" );       
        // The name is both the first argument and part of the label; for example, "myboard" gives
        // the label "Custom BSP (myboard)" under the Board Support Packages path.
        content.append( String.format( "    bsp = Module.CreateComponent(\"%s\", \"Custom BSP (%s)\", \"/Board Support Packages (BSPs)/\", \"bsp.py\")\n", name, name ) );      
              
        Utils.writeFile( file, content.toString() );

        //  bsp...
        file = new File( rootPath + File.separator + name + File.separator + "bsp.py" );
        if( !file.exists() )
            if( !file.createNewFile() ){
                throw new Exception( "Failed to create file: " + file.getAbsolutePath() );
            }
               
        content = new StringBuilder();
        content.append( "def instantiateComponent(bsp):\n" );
        

        List<String> componentsToActivate = new ArrayList<String>();
        
        for( Component comp : componentManager.getActiveComponents() ){
            boolean isCore  = comp == componentManager.getCoreComponent();
            boolean isBSP   = comp == componentManager.getActiveBSPComponent();
            
            //  don't include the active bsp or the core component in the custom bsp...
            if( isCore || isBSP )
                continue;
            
            componentsToActivate.add( comp.getID() );
        }
      
        // Ids are quoted and joined with commas into a Python list: ids a and b give
        // activateComponents(["a", "b"]), and no ids give activateComponents([]).
        content.append( String.format( "    Database.activateComponents([%s])\n", componentsToActivate.stream().map( id -> "\"" + id + "\"" ).collect( Collectors.joining( ", " ) ) ) );

        Utils.writeFile( file, content.toString() );
}
    
    /**
     * For each active framework component, collects the top folder under frameworkPath of its
     * module and of each file symbol's source; the set removes duplicates, and "dev_packs" is
     * always added.
     */
    public Set<String> getUsedPackageNames() {
        Set<String> usedPackages = componentManager.getActiveComponents().stream()
                .filter(component->component instanceof FrameworkComponent)
                .flatMap(component-> getUsedPackageNames( (FrameworkComponent) component))
                .collect(Collectors.toSet());
        usedPackages.add( "dev_packs" ); /* We always need dev_packs */
        return usedPackages;
    }
    
    private Stream<String> getUsedPackageNames(FrameworkComponent component){
        // Example: with frameworkPath /fw, a module at /fw/core/module.py contributes "core" and a
        // file source at /fw/csp/x.c contributes "csp".
        Path modulePath = Paths.get(component.getModule().getPath());
        String currentPackage = getPackageName(modulePath);
        Stream<String> usedPacakges = component.getChildren().stream()
                .filter(symbol->symbol instanceof FileSymbol)
                .map(symbol->((FileSymbol)symbol).getSourceFilePath())
                .map(soureFile->getPackageName(soureFile));
        return Stream.concat(Stream.of(currentPackage), usedPacakges);
    }
    
    /**
     * Returns the first name of the path relative to frameworkPath; when relativize throws
     * IllegalArgumentException (for example, one path absolute and the other relative), a warning
     * is logged and "mhc" is returned.
     */
    private String getPackageName(Path absolutePath) {
        try {
            return frameworkPath.relativize(absolutePath).getName(0).toString();
        } catch(IllegalArgumentException ex) {
            getLogger().log("Warning : Source Path is not valid. source path : " + absolutePath.toString());
            return "mhc";
        }
    }

    public DatabaseEventLogger getLogger(){
        return logger;
    }
    
}
