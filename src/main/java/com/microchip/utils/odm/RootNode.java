/*
 * Represents a configuration tree whose root is always named "Configuration" and which holds at
 * most one direct child per name when added through addChild(DataNode). The root reads itself from
 * a DOM element and writes itself as the document root, and readTreeState writes its state into
 * the given map.
 */
package com.microchip.utils.odm;

import java.util.Collections;
import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RootNode extends DataNode {

  private static final String rootName = "Configuration";
  private static final String oldRootName = "configuration";
  public RootNode() {
    super(rootName);
  }

  @Override
  public boolean addChild(DataNode node){
    for (DataNode child : children){
      if (child.name.equals(node.name)){
        return false;
      }
    }
    children.add(node);
    return true;
  }

  public boolean readRootXML(Element root){
    readXML(root, null);
    return true;
  }

  public void readTreeState(LinkedHashMap<String,Object> map){
    writeNodeStateToMap(this, map, -1);
  }

  public void writeRootXML(Document doc){
    Element rootElement = doc.createElement(rootName);
    doc.appendChild(rootElement);

    // populate root and child elements
    for(String key : attributes.keySet()) {
      String val = attributes.get(key);
      rootElement.setAttribute(key, val);
    }

    // Direct children are written with no dnOrder, so this sort decides their file order, and it
    // also reorders the list in memory.
    Collections.sort(children);
    for (DataNode child: children){
      child.writeXML(rootElement, -1);
    }
  }
}
