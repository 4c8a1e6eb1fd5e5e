/*
 * Shows a modal dialog in which the user picks, for each component with an unmet dependency, one
 * component to fulfil it. The constructor turns every dependency issue into a property-table
 * category holding one combo box, and gathers each issue's candidate components into resolver
 * lists grouped by dependency type. Choosing an entry writes the matching candidate into that
 * issue's resolution field and calls reworkComboValues. That method rebuilds the entries of the
 * combos held in pairs and enables Ok only when none still shows the placeholder. After the dialog
 * is hidden, callers read getResult, and the issue objects passed in carry the chosen resolutions.
 */
package com.microchip.mh3.window;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.property.basetypes.ComboProperty;
import com.microchip.mh3.property.model.CategoryNode;
import com.microchip.mh3.property.model.PropertyModel;
import com.microchip.mh3.property.table.PropertyTableCombo;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DependencyResolverDialog extends javax.swing.JDialog implements PropertyModel.Owner{

    /**
     * Links one issue's combo property to the owning component and to the dependency ID and type
     * it must satisfy; reworkComboValues uses the type and owner to look up candidates.
     */
    private static class ComboResolverPair{
        public ComboProperty prop;
        public String componentID;
        public String dependencyID;
        public String dependencyType;        
    }
    
    /**
     * One candidate for a dependency type: componentID is the component whose issue listed it, id
     * and name identify the candidate itself, and unique drops an owned candidate from every list.
     */
    private static class Resolver{
        public String componentID;
        public String type;
        public String id;
        public String name;
        public boolean unique;
    }
    
    /**
     * Starts false, Cancel sets it false and only Ok sets it true, so closing the window any other
     * way before confirming also reads as false.
     */
    private boolean result;
    PropertyModel model;
    PropertyTableCombo propertyTable;
    List<ComponentManager.ComponentDependencyIssue> issues;
    /**
     * Keyed by the issue's component ID, so a later issue with the same ID replaces the earlier
     * entry here.
     */
    private final Map<String,ComboResolverPair> pairs;
    /**
     * Candidates grouped by dependency type, filled once in the constructor; a type whose issues
     * list no candidates still maps to an empty list.
     */
    private final Map<String,List<Resolver>> resolvers;
    
    /**
     * Builds the combo entries for one component, each formatted as "name (id)" so that
     * _valueChanged can recover the id; an unknown type yields an empty list, leaving only the
     * placeholder.
     */
    private List<String> getResolverValues(String type,String componentID){
        List<String> values=new ArrayList<>();
        List<Resolver> resolvs= resolvers.get(type);
        if(resolvs==null) return values;
        for(Resolver res:resolvs){
            // Skips candidates owned by another component, so each combo lists only what its own
            // issue offered; a candidate with a null owner passes both checks and appears for
            // every component.
            if(res.componentID!=null && !res.componentID.equals(componentID)) continue;
            // An owned candidate flagged unique is left out entirely, even for its own component.
            if(res.componentID!=null && res.unique) continue;
            values.add(res.name+ " ("+res.id+")");
        }
        return values;
    }
    
    /**
     * Linear search returning the first issue for the component ID, or null when none matches.
     */
    private ComponentManager.ComponentDependencyIssue findIssue(String id){
        for(ComponentManager.ComponentDependencyIssue issue:issues){
            if(issue.componentID.equals(id)) return issue;
        }
        return null;
    }
    
    /**
     * Searches the list passed in, which is an issue's own candidate list and not the resolvers
     * field this parameter shadows; returns the first match by component ID or null.
     */
    private ComponentManager.ComponentDependencyResolver findResolver(List<ComponentManager.ComponentDependencyResolver> resolvers,String id){
        for(ComponentManager.ComponentDependencyResolver res:resolvers){
            if(res.componentID.equals(id)) return res;
        }
        return null;
    }
    
    /**
     * The order matters: initComponents must run first because it creates tablePanel and okButton,
     * both used at the end, and reworkComboValues runs last so it sees every pair.
     */
    public DependencyResolverDialog(java.awt.Frame parent,List<ComponentManager.ComponentDependencyIssue> issues) {
        // Modal, so setVisible(true) on this dialog blocks the caller until Ok or Cancel hides it.
        super(parent, true);       
        initComponents(); 
        this.issues=issues;
        setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        setIconImage(Utils.getMHCIcon());
        pairs=new HashMap<>();
        resolvers= new HashMap<>();        
        model=new PropertyModel(this);
        propertyTable= new PropertyTableCombo();
        propertyTable.setModel(model);
        for(ComponentManager.ComponentDependencyIssue issue:issues){
            CategoryNode cat = model.addCategory(issue.componentID,issue.componentName+" ("+issue.componentID+")");
            List<Resolver> typeResolvers = resolvers.get(issue.componentDependencyType);
            if(typeResolvers==null){
                typeResolvers=new ArrayList<>();
                resolvers.put(issue.componentDependencyType, typeResolvers);
            }
            for(ComponentManager.ComponentDependencyResolver dep:issue.resolvers){
                Resolver res=new Resolver();
                res.componentID=issue.componentID;
                res.type=issue.componentDependencyType;
                res.id=dep.componentID;
                // The name is set to the ID as well, so a candidate with ID X is listed as "X
                // (X)".
                res.name=dep.componentID;
                typeResolvers.add(res);
            }
            List<String> values = new ArrayList<>();
            // The placeholder starts as the only entry and the initial value; the real candidates
            // are added by reworkComboValues at the end of the constructor.
            values.add("Selection Needed");
            ComboResolverPair pair= new ComboResolverPair();
            pair.prop=new ComboProperty(issue.componentID, issue.componentDependencyType, values, "Selection Needed"){

                @Override
                protected void _valueChanged(String oldValue, String value) {
                    // Picking the placeholder again returns early and leaves any earlier
                    // resolution on the issue untouched.
                    if(value.equals("Selection Needed")) return;
                    // getID() is the combo's ID, which was set to the issue's component ID, so
                    // this finds the owning issue.
                    ComponentManager.ComponentDependencyIssue issue= findIssue(getID());
                    if(issue==null) return;
                    // entries look like "name (id)"; the id sits between the parentheses
                    String[] tokens=value.split("(\\(|\\))");
                    // Splitting "X (Y)" on either parenthesis gives ["X ", "Y"], so tokens[1] is
                    // the candidate ID, looked up among this issue's own candidates.
                    ComponentManager.ComponentDependencyResolver res=findResolver(issue.resolvers, tokens[1]);
                    if(res==null) return;
                    issue.resolution=res;
                    // Rebuilds all combos so the Ok button reflects whether every issue now has a
                    // selection.
                    reworkComboValues();                    
                }
                
            };
           
            pair.componentID=issue.componentID;
            pair.dependencyID=issue.componentDependencyID;
            pair.dependencyType=issue.componentDependencyType;
            pair.prop.setHelpText("Component \""+issue.componentName+" ("+issue.componentID+")\" has a dependency on component type \""+issue.componentDependencyType+"\".  Please select a component from the provided list to fulfill the required dependency.");
            pairs.put(pair.componentID,pair);
            cat.addProperty(pair.prop);
        }
        // The table is added only after all categories and properties exist.
        tablePanel.add(propertyTable,BorderLayout.CENTER);
        // First fill of the candidate lists; with at least one issue Ok stays disabled here
        // because each combo still holds the placeholder.
        reworkComboValues();
    }
   
    

    
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        tablePanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Select Required Component Dependencies");
        setSize(new java.awt.Dimension(400, 600));

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        titleLabel.setText("Configure dependencies for the following components:");

        tablePanel.setPreferredSize(new java.awt.Dimension(600, 400));
        tablePanel.setLayout(new java.awt.BorderLayout());

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("Ok");
        // Stays disabled until reworkComboValues finds a real selection in every combo.
        okButton.setEnabled(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 669, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Hiding the modal dialog lets the blocked setVisible(true) call return, after which the
        // caller reads getResult.
        result=false;
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        result=true;
        setVisible(false);

    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Meaningful once the modal dialog has closed; true means the user confirmed with Ok.
     */
    public boolean getResult(){
        return result;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

    @Override
    public PropertyModel getPropertyModel() {
        return model;
    }

    @Override
    public void modelPropertyModified() {
        
    }
    
    /**
     * Recomputes each combo's entries from the resolver lists and puts the previous value back; Ok
     * is enabled only if no combo still reports the placeholder afterwards.
     */
    private void reworkComboValues(){
        boolean complete=true;
        for(String key:pairs.keySet()){
            ComboResolverPair pair=pairs.get(key);
            String oldValue=pair.prop.getValue();
            List<String> values=new ArrayList<>();
            values.add("Selection Needed");
            values.addAll(getResolverValues(pair.dependencyType, pair.componentID));
            pair.prop.setListValues(values);
            // Restores the value read before the list was swapped, keeping the user's choice
            // across the rebuild.
            pair.prop.setValue(oldValue);
            if(pair.prop.getValue().equals("Selection Needed")){
                complete=false;
            }
        }
        // With no pairs the loop never runs and complete stays true, so an empty issue list
        // enables Ok immediately.
        okButton.setEnabled(complete);
    }

    
}
