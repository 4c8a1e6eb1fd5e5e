/*
 * Shows a summary of TCP/IP stack system settings: the MAC clock, the interrupts, heap sizes and
 * non-cacheable memory. Values are read through a DatabaseAgent for the tcpipStack component, and
 * heap size comes from the core component. The constructor builds one InterruptsController per
 * interrupt. initialize fills the FXML-injected nodes and then registers handler with the shared
 * EventJet, so later symbol changes each update one field. Changes from other components go to
 * updateSystemHeapSize, which reacts only to core symbols.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary.system;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.HexSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.mh3.plugin.net_manager.commons.db.DatabaseAgent;
import com.microchip.mh3.plugin.net_manager.commons.event.EventJet;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.system.details.InterruptsController;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

@FxmlPath("system.fxml")
public class SystemController implements Initializable {

    /**
     * DatabaseAgent instance.
     */
    private final DatabaseAgent agent = new DatabaseAgent("tcpipStack");

    private final ObservableList<InterruptsController> interruptControllerList;
    /**
     * Field initializers run in declaration order, so agent already exists here and the count is
     * read once, before the constructor body runs; the constructor and the enable-flag loop in
     * handler both depend on this fixed value.
     */
    private final int totalInterrupts = agent.getIntegerSymbolValue("TCPIP_STACK_MAC_INTERRUPT_NUM");

    public SystemController(){  
        // Builds controllers numbered 0 to totalInterrupts-1; for example, a count of 2 gives
        // controllers 0 and 1, and a count of zero gives an empty list. Each controller reads its
        // own indexed name, vector and enable symbols.
        interruptControllerList = FXCollections.observableList(IntStream.range(0, totalInterrupts).mapToObj(this::createInterruptsController).collect(Collectors.toList()));
    }
    
    @FXML
    private Text macPeripheralClock;    
    @FXML
    private VBox networkInterface;  
    @FXML
    private VBox macPeripheralInterrupts;      
    @FXML
    private AnchorPane heapSize;  
    @FXML
    private Text systemHeapSize;
    @FXML
    private Text configuredHeapSize;
    @FXML
    private Text recommendedHeapSize; 
    @FXML
    private GridPane nonCacheableMemory;      
    @FXML
    private Text startAddress;     
    @FXML
    private Text memorySize;           
    @FXML
    private Text numberOfInterrupts;    
    @FXML
    private GridPane macPeripheralClockBlock;    
    @FXML
    private VBox macPeripheralInterruptsBlock;      
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        //MAC Peripheral Clock
        macPeripheralClock.setText(agent.getIntegerSymbolValue("TCPIP_STACK_MAC_CLOCK")+" Hz");
        
        //Number of Interrupts
        numberOfInterrupts.setText(String.valueOf(totalInterrupts));
        
        //MAC Peripheral Interrupts
        macPeripheralInterrupts.getChildren().addAll(interruptControllerList.stream().map(FxmlBox::of).map(FxmlBox::view).collect(Collectors.toList()));
        
        //System Heap Size
        String coreCompilerChoice = agent.getKeyValueSetSymbolKey("core","COMPILER_CHOICE");
        // The compiler key decides which heap size symbol to read: XC32, IAR and KEIL each have
        // their own symbol. Any other key throws IllegalArgumentException, which ends initialize
        // before the listener at the end is registered.
        switch (coreCompilerChoice) {
            case "XC32":
                systemHeapSize.setText(agent.getIntegerSymbolValue("core","XC32_HEAP_SIZE")+" Bytes");
                break;
            case "IAR":
                systemHeapSize.setText(agent.getIntegerSymbolValue("core","IAR_HEAP_SIZE")+" Bytes");
                break;
            case "KEIL":
                systemHeapSize.setText(agent.getIntegerSymbolValue("core","KEIL_HEAP_SIZE")+" Bytes");
                break;
            default:
                throw new IllegalArgumentException("Compiler Choice is invalid : "+coreCompilerChoice);
        }
        
        //Configured Heap Size
        updateConfiguredHeapSize();

        //Recommended Heap Size
        recommendedHeapSize.setText(agent.getIntegerSymbolValue("TCPIP_STACK_HEAP_SIZE_RECOMMEND")+" Kbytes");
        
        //Non-Cacheable Memory
        Boolean isCacheEnabled = agent.getBooleanSymbolValue("TCPIP_STACK_NO_CACHE_CONFIG");
        // Visible and managed are set together so that, when the value is false, the grid is
        // hidden and also takes no layout space.
        nonCacheableMemory.setVisible(isCacheEnabled);
        nonCacheableMemory.setManaged(isCacheEnabled);

        
        // Shows the address as uppercase hex with a 0x prefix; for example, 255 becomes 0xFF.
        startAddress.setText("0x"+Long.toHexString(agent.getLongSymbolValue("TCPIP_STACK_NOCACHE_MEM_ADDRESS")).toUpperCase());
        memorySize.setText(agent.getStringSymbolValue("TCPIP_STACK_NOCACHE_SIZE"));  
        
        // Registered last, so handler only receives events once every field above has been filled.
        EventJet.singleton().addEventListener(DatabaseEvents.SymbolValueChangedEvent.class, this::handler);
    }
    
    
    /**
     * Matches each event on its symbol ID and updates one field, and most matches return at once.
     * Symbols owned by other components are passed to updateSystemHeapSize. The enable-flag loop
     * checks ID suffixes from 0 to totalInterrupts-1; for example, TCPIP_STACK_INTERRUPT_EN_IDX1
     * updates controller 1.
     */
    public void handler(DatabaseEvents.SymbolValueChangedEvent event){  
        if(!"tcpipStack".equals(event.sym.getComponent().getOwnerComponent().getID())){
            updateSystemHeapSize(event);
            return;
        }
        if("TCPIP_STACK_MAC_CLOCK".equals(event.sym.getID())) {
            macPeripheralClock.setText(((IntegerSymbol)event.sym).getValue()+" Hz");
            return;
        }
        for (int number = 0; number < totalInterrupts; number++) {
            if(("TCPIP_STACK_INTERRUPT_EN_IDX"+number).equals(event.sym.getID())) {
                getInterruptsController(number).setEnabled((Boolean)((ConfigSymbol)event.sym).getValue());
                return;
            }
        }
        // This branch does not return, so the checks below still run for these three IDs, and none
        // of those checks match them.
        if("TCPIP_STACK_USE_HEAP_CONFIG".equals(event.sym.getID()) || "TCPIP_STACK_DRAM_SIZE".equals(event.sym.getID()) || "TCPIP_STACK_POOL_EXPANSION_SIZE".equals(event.sym.getID())) {
            updateConfiguredHeapSize();
        }
        if("TCPIP_STACK_HEAP_SIZE_RECOMMEND".equals(event.sym.getID())) {
            recommendedHeapSize.setText(((IntegerSymbol)event.sym).getValue()+" Kbytes");
            return;
        }
        if("TCPIP_STACK_NO_CACHE_CONFIG".equals(event.sym.getID())) {
            Boolean isCacheEnabled = ((BooleanSymbol)event.sym).getValue();
            nonCacheableMemory.setVisible(isCacheEnabled);
            nonCacheableMemory.setManaged(isCacheEnabled);
            return;
        }
        if("TCPIP_STACK_NOCACHE_MEM_ADDRESS".equals(event.sym.getID())) {
            startAddress.setText("0x"+Long.toHexString(((HexSymbol)event.sym).getValue()).toUpperCase());
            return;
        }
        if("TCPIP_STACK_NOCACHE_SIZE".equals(event.sym.getID())) {
            memorySize.setText(String.valueOf(((StringSymbol)event.sym).getValue()));
            return;
        }      
    }
    
    /**
     * Repeats the compiler-based choice from initialize when COMPILER_CHOICE or any of the three
     * core heap size symbols changes. It reads the current choice from the agent, not from the
     * event value. An unknown choice throws IllegalArgumentException during event dispatch.
     */
    private void updateSystemHeapSize(DatabaseEvents.SymbolValueChangedEvent event){
        if(!"core".equals(event.sym.getComponent().getOwnerComponent().getID())) return;
        if("COMPILER_CHOICE".equals(event.sym.getID()) || "XC32_HEAP_SIZE".equals(event.sym.getID()) || "IAR_HEAP_SIZE".equals(event.sym.getID()) || "KEIL_HEAP_SIZE".equals(event.sym.getID())) {
            String coreCompilerChoice = agent.getKeyValueSetSymbolKey("core","COMPILER_CHOICE");
            switch (coreCompilerChoice) {
                case "XC32":
                    systemHeapSize.setText(agent.getIntegerSymbolValue("core","XC32_HEAP_SIZE")+" Bytes");
                    break;
                case "IAR":
                    systemHeapSize.setText(agent.getIntegerSymbolValue("core","IAR_HEAP_SIZE")+" Bytes");
                    break;
                case "KEIL":
                    systemHeapSize.setText(agent.getIntegerSymbolValue("core","KEIL_HEAP_SIZE")+" Bytes");
                    break;
                default:
                    throw new IllegalArgumentException("Compiler Choice is invalid : "+coreCompilerChoice);
            }
        } 
    }
    
    
    /**
     * Used as a method reference in the constructor; reads the indexed name, vector and enable
     * symbols for one interrupt number.
     */
    public InterruptsController createInterruptsController(int interruptNumber){
        String interruptName = agent.getStringSymbolValue("TCPIP_STACK_INTERRUPT_NAME_IDX"+interruptNumber);
        Integer vector = agent.getIntegerSymbolValue("TCPIP_STACK_INTERRUPT_VECTOR_IDX"+interruptNumber);
        Boolean isEnabled = agent.getBooleanSymbolValue("TCPIP_STACK_INTERRUPT_EN_IDX"+interruptNumber);
        return new InterruptsController(interruptNumber,interruptName,vector,isEnabled);
    }
    
    /**
     * Returns the first controller with the given number. Optional.get throws
     * NoSuchElementException if none matches, but handler only asks for numbers below
     * totalInterrupts, and all of those exist.
     */
    private InterruptsController getInterruptsController(int interruptNumber){
        return interruptControllerList.stream().filter(e -> e.getInterruptNumber()==interruptNumber).findFirst().get();
    }
    
    /**
     * Shows both MAC blocks for an internal MAC and otherwise hides them so they take no layout
     * space; it uses injected nodes, so initialize must have run first.
     */
    public void updateForInternalMAC(boolean isInternalMAC) {
        macPeripheralClockBlock.setVisible(isInternalMAC);
        macPeripheralClockBlock.setManaged(isInternalMAC);
        macPeripheralInterruptsBlock.setVisible(isInternalMAC);
        macPeripheralInterruptsBlock.setManaged(isInternalMAC);
    }
    
    /**
     * The heap type decides the shown value: internal heap shows TCPIP_STACK_DRAM_SIZE, internal
     * heap pool shows TCPIP_STACK_POOL_EXPANSION_SIZE, and any other type shows " -" instead of
     * throwing.
     */
    private void updateConfiguredHeapSize() {
        String useHeapConfig = agent.getStringSymbolValue("TCPIP_STACK_USE_HEAP_CONFIG");
        switch(useHeapConfig) {
            case "TCPIP_STACK_HEAP_TYPE_INTERNAL_HEAP":
                configuredHeapSize.setText(agent.getIntegerSymbolValue("TCPIP_STACK_DRAM_SIZE")+" Bytes");
                break;
            case "TCPIP_STACK_HEAP_TYPE_INTERNAL_HEAP_POOL":
                configuredHeapSize.setText(agent.getIntegerSymbolValue("TCPIP_STACK_POOL_EXPANSION_SIZE")+" Bytes");
                break;
            default:
                configuredHeapSize.setText(" -");
                break;                
        }     
    }
}
