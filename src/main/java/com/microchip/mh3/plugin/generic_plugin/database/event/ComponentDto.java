/*
 * Holds a component's ID and the simple name of its runtime class, built either from a Component
 * or directly from both strings via the generated constructor or builder.
 */
package com.microchip.mh3.plugin.generic_plugin.database.event;

import com.microchip.h3.database.component.Component;
import lombok.Builder;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Id and type name of a component.
 */
@Getter
@ToString
@Builder
@RequiredArgsConstructor
public class ComponentDto {

  private final String componentId;
  private final String componentType;

  public ComponentDto(Component component) {
    this.componentId = component.getID();
    // Uses the runtime class, so a subclass instance reports its own name, not the declared type.
    this.componentType = component.getClass().getSimpleName();
  }

}
