/*
 * Wraps one framework component for the layer view. At construction it caches a display name and
 * picks at most one left attachment (a capability) and one right attachment (a dependency) of type
 * MAC, PHY or MIIM. Selection, visibility, connection refresh and line binding are forwarded to
 * the layer view model or to those attachment view models. refreshAttachements must run before
 * getMandatoryDependencies or getOptionalDependencies, which format the unconnected dependencies
 * as text using the ControlDesk and Services singletons. The controller plugs itself in through
 * setAttachmentViewsAdder.
 */
package com.microchip.mh3.plugin.net_manager.layer.common.component.active;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.UniqueComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.plugin.net_manager.ControlDesk;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.link.util.AttachmentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.layout.Pane;

public class ActiveComponentViewModel
{
    private final LayerViewModel layerViewModel;
    private final Component component;
    private final String name;
    private List<ComponentAttachment> mandatoryDependencies;
    private List<ComponentAttachment> optionalDependencies;
    private final StringProperty backgroundColor = new SimpleStringProperty();
    /**
     * Starts false and changes only through setSelected; the controller listens to it to restyle
     * the button.
     */
    private final BooleanProperty selected = new SimpleBooleanProperty(false);

    private AttachmentViewModel left;
    private AttachmentViewModel right;

    /**
     * Stays null until the controller's constructor registers its method; addAttachmentViews does
     * nothing before then.
     */
    private Consumer<Pane> attachmentViewsAdder;

    public ActiveComponentViewModel(LayerViewModel layerViewModel, Component component)
    {
        this.layerViewModel = Objects.requireNonNull(layerViewModel);
        this.component = Objects.requireNonNull(component);
        // Computed once, so later changes to the component's display name are not reflected.
        this.name = getDisplayName(this.component);
        initializeAttachments();
    }

    private void initializeAttachments()
    {
        // Each side becomes null when no attachment matches, which is why every method here checks
        // for null first. If several match, the one taken follows the set's iteration order.
        left = getAttachments().stream()
            .filter(e -> e.getType().equals("MAC") || e.getType().equals("PHY") || e.getType().equals("MIIM"))
            .filter(this::isCapability)
            .findFirst()
            .map(AttachmentViewModel::new)
            .orElse(null);
        right = getAttachments().stream()
            .filter(e -> e.getType().equals("MAC") || e.getType().equals("PHY") || e.getType().equals("MIIM"))
            .filter(this::isDependency)
            .findFirst()
            .map(AttachmentViewModel::new)
            .orElse(null);
    }

    public AttachmentViewModel getLeftAttachentViewModel()
    {
        return left;
    }

    public AttachmentViewModel getRightAttachentViewModel()
    {
        return right;
    }

    /**
     * Left is checked first, so if both sides share the ID, the left attachment is returned.
     */
    public Optional<ComponentAttachment> findAttachmentByID(String id)
    {
        if (left != null && left.getAttachment().getID().equals(id))
        {
            return Optional.ofNullable(left.getAttachment());
        }

        if (right != null && right.getAttachment().getID().equals(id))
        {
            return Optional.ofNullable(right.getAttachment());
        }

        return Optional.empty();
    }

    public void refreshConnected()
    {
        if (left != null)
        {
            left.refreshConnected();
        }
        if (right != null)
        {
            right.refreshConnected();
        }
    }

    /**
     * The same source attachment is passed to both sides, and each AttachmentViewModel decides
     * what to hide.
     */
    public void hideAttachments(ComponentAttachment sourceAttachment)
    {
        if (left != null)
        {
            left.hide(sourceAttachment);
        }
        if (right != null)
        {
            right.hide(sourceAttachment);
        }
    }

    public void showAttachments()
    {
        if (left != null)
        {
            left.show();
        }
        if (right != null)
        {
            right.show();
        }
    }

    /**
     * Left-side candidates are the three capability kinds; isDependency below covers the matching
     * dependency kinds for the right side.
     */
    private boolean isCapability(ComponentAttachment attachment)
    {
        return attachment instanceof ComponentDirectCapability
            || attachment instanceof ComponentGenericCapability
            || attachment instanceof ComponentMultiCapability;
    }

    private boolean isDependency(ComponentAttachment attachment)
    {
        return attachment instanceof ComponentDirectDependency
            || attachment instanceof ComponentGenericDependency
            || attachment instanceof ComponentMultiDependency;
    }

    public String getName()
    {
        return name;
    }

    public String getComponentID()
    {
        return component.getID();
    }

    public String getDisplayType()
    {
        return component.getDisplayType();
    }

    public StringProperty backgroundColorProperty()
    {
        return backgroundColor;
    }

    public ReadOnlyBooleanProperty selectedProperty()
    {
        return selected;
    }

    public boolean isSelected()
    {
        return selected.get();
    }

    public void setSelected(boolean selected)
    {
        this.selected.set(selected);
    }

    public void selectComponent()
    {
        layerViewModel.selectActiveComponent(getComponentID());
    }
    
    /**
     * Package-private because only the controller's Ctrl-click handler calls it.
     */
    void selectComponentWithCtrl()
    {
        layerViewModel.selectActiveComponentWithCtrl(getComponentID());
    }

    public String getBackgroundColor()
    {
        return backgroundColor.get();
    }

    public String getLayerClass()
    {
        return layerViewModel.getLayerClass();
    }

    public boolean isGeneratorComponent()
    {
        return component instanceof GeneratorComponent;
    }

    public boolean isUniqueComponent()
    {
        return component instanceof UniqueComponent;
    }

    public boolean isInstanceComponent()
    {
        return component instanceof InstanceComponent;
    }

    /**
     * Fetched afresh on each call, so initializeAttachments and refreshAttachements see the
     * component's current set. The component must be a FrameworkComponent, or the cast throws.
     */
    public Set<ComponentAttachment> getAttachments()
    {
        return ((FrameworkComponent) component).getAttachments(null);
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the component ID, while equals compares the components themselves.
        return java.util.Objects.hashCode(this.component.getID());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ActiveComponentViewModel other = (ActiveComponentViewModel) obj;
        return Objects.equals(this.component, other.component);
    }

    public Component getComponent()
    {
        return component;
    }

    /**
     * Only unconnected dependencies are kept, split by isRequired. partitioningBy always yields
     * both keys, so after this call both lists are non-null, though they may be empty. Before the
     * first call both fields are null.
     */
    public void refreshAttachements()
    {
        Map<Boolean, List<ComponentAttachment>> collect = getAttachments().stream()
            .filter(e -> !e.isConnected())
            .filter(e -> e instanceof ComponentDirectDependency
                || e instanceof ComponentGenericDependency
                || e instanceof ComponentMultiDependency)
            .collect(Collectors.partitioningBy(ComponentAttachment::isRequired));

        mandatoryDependencies = collect.get(true);
        optionalDependencies = collect.get(false);
    }
    
    /**
     * The name is left-justified to 15 characters, followed by a tab, plus a second tab when the
     * name is under 8 characters so columns line up. For example, "abc" gives "abc" padded to 15,
     * "\t\t: ", then "MAC(<layer>), PHY(<layer>)". Dependencies with no resolvable provider are
     * dropped, and if none remain the result is empty.
     */
    private Optional<String> concatDependencyList(List<ComponentAttachment> dependencies)
    {
        return dependencies.stream()
                .map(ActiveComponentViewModel::findAttachmentTypeAndLayerName)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .reduce((t, u) -> t + ", " + u)
                .map(v -> String.format("%1$-15s\t" + (getName().length() < 8 ? "\t" : "") + ": ", getName()) + v);
    }    

    private static Optional<String> findAttachmentTypeAndLayerName(ComponentAttachment componentAttachment)
    {
        // Uses the first FrameworkComponent that ControlDesk reports as able to satisfy the
        // attachment, and yields nothing if there is none.
        return ControlDesk.singleton()
            .satisfiableComponents(componentAttachment)
            .filter(component -> component instanceof FrameworkComponent)
            .map(component -> (FrameworkComponent) component)
            .findFirst()
            .map(frameworkComponent -> componentAttachment.getType() + "("
                + Services.singleton().getLayerName(frameworkComponent) + ")");
    }

    private static String getDisplayName(Component component)
    {
        // Instance components get the ID's suffix from its last underscore, underscore included:
        // display name "Abc" with ID "x_2" gives "Abc_2". The ID needs an underscore, or
        // substring(-1) throws.
        if (component instanceof InstanceComponent)
        {
            String id = component.getID();
            return component.getDisplayName() + id.substring(id.lastIndexOf("_"));
        }
        else
        {
            return component.getDisplayName();
        }
    }

    public Optional<String> getMandatoryDependencies()
    {
        // Needs a prior refreshAttachements call, because streaming the still-null list throws.
        return concatDependencyList(mandatoryDependencies);
    }

    public Optional<String> getOptionalDependencies()
    {
        return concatDependencyList(optionalDependencies);
    }

    public void addAttachmentViews(Pane container)
    {
        if (attachmentViewsAdder != null)
        {
            attachmentViewsAdder.accept(container);
        }
    }

    public void setAttachmentViewsAdder(Consumer<Pane> attachmentViewsAdder)
    {
        this.attachmentViewsAdder = attachmentViewsAdder;
    }

    /**
     * Binds a line's start point to whichever side owns attachmentID, checking left first. If
     * neither side matches, the properties stay unbound. attachmentID must be non-null, since
     * equals is called on it.
     */
    public void bindLineStart(DoubleProperty xProperty, DoubleProperty yProperty, String attachmentID)
    {
        if (left != null && attachmentID.equals(left.getAttachment().getID()))
        {
            left.bindLineStart(xProperty, yProperty);
        }
        else if (right != null && attachmentID.equals(right.getAttachment().getID()))
        {
            right.bindLineStart(xProperty, yProperty);
        }
    }
}
