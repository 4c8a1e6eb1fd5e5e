/*
 * Builds a tree of named nodes, each with a string value, string attributes and ordered children,
 * and reads it from and writes it to DOM XML and nested maps. The typed getters return 0, false or
 * "" when an item is absent. writeXML stores each child's index as a dnOrder attribute. readXML
 * reads that back into orderID and sorts the children with compareTo, so sibling order survives a
 * round trip. Spaces in values are written as the text "&#160;" and turned back into spaces on
 * read. copy makes an independent deep copy of the subtree.
 */
package com.microchip.utils.odm;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataNode implements Comparable<DataNode>{

  String name;
  int orderID;   // order read from the dnOrder attribute, -1 when unset
  String value;
  Map<String,String> attributes;
  List<DataNode> children;

  /**
   * value starts as "", not null. orderID -1 marks a node whose order is unknown.
   */
  public DataNode(String name) {
    this.name = name;
    this.value = "";
    this.orderID = -1;
    attributes = new HashMap<>();
    children = new ArrayList<>();
  }

  public String getName() {
    return name;
  }

  public void setName(String name){
    this.name = name;
  }

  public String getValue(){
    return value;
  }

  public void setValue(String value){
    this.value = value;
  }

  public boolean setAttribute(String name, String value){
    // dnOrder is kept for ordering written by writeXML. It is refused here and the map is left
    // unchanged.
    if (name.equals("dnOrder")){
      return false;
    }
    attributes.put(name, value);
    return true;
  }
  /**
   * A null Integer is stored as the text "null" by String.valueOf.
   */
  public boolean setIntegerAttribute(String name, Integer value){
    return setAttribute(name, String.valueOf(value));
  }
  public boolean setLongAttribute(String name, Long value){
    return setAttribute(name, String.valueOf(value));
  }
  public boolean setBooleanAttribute(String name, Boolean value){
    return setAttribute(name, String.valueOf(value));
  }

  public void removeAttribute(String name){
    attributes.remove(name);
  }
  public boolean hasAttribute(String name){
    return attributes.containsKey(name);
  }
  public int getAttributeCount(){
    return attributes.size();
  }

  /**
   * Absent and empty both give "", so use hasAttribute to tell them apart.
   */
  public String getAttribute(String name){
    if (!attributes.containsKey(name)) {
      return "";
    }
    return attributes.get(name);
  }
  /**
   * Present but non-numeric text throws NumberFormatException here, while getChildIntegerValue
   * returns 0 in that case.
   */
  public int getIntegerAttribute(String name){
    if (!attributes.containsKey(name)) {
      return 0;
    }
    return Integer.valueOf(attributes.get(name));
  }
  public long getLongAttribute(String name){
    if (!attributes.containsKey(name)) {
      return 0;
    }
    return Long.valueOf(attributes.get(name));
  }
  /**
   * Boolean.valueOf yields true only for "true" in any letter case; any other text gives false.
   */
  public boolean getBooleanAttribute(String name){
    if (!attributes.containsKey(name)) {
      return false;
    }
    return Boolean.valueOf(attributes.get(name));
  }

  public int getChildCount(){
    return children.size();
  }

  /**
   * Only null and the node itself are refused. The same node may be added more than once.
   */
  public boolean addChild(DataNode node){
    if (node==null || node==this){
      return false;
    }
    children.add(node);
    return true;
  }

  /**
   * A null or empty name adds nothing and returns null.
   */
  public DataNode addChild(String name){
    if (name==null || name.isEmpty()){
      return null;
    }

    DataNode node = new DataNode(name);
    children.add(node);
    return node;
  }

  public void removeChildrenByName(String name){
    // Removing through the iterator avoids a ConcurrentModificationException while walking the
    // list.
    Iterator<DataNode> itr = children.iterator();
    while (itr.hasNext()){
      DataNode node = itr.next();
      if (node.name.equals(name)) {
        itr.remove();
      }
    }
  }

  public DataNode getFirstChildByName(String name){
    for (DataNode node: children){
      if (node.name.equals(name)){
        return node;
      }
    }
    return null;
  }

  public List<DataNode> getChildrenByName(String name){
    List<DataNode> list = new ArrayList<>();
    for (DataNode node: children){
      if(node.name.equals(name)){
        list.add(node);
      }
    }
    return list;
  }

  /**
   * Pre-order depth-first search that excludes this node. For children A and B, where A contains a
   * match a1, a matching A comes first, then a1, then a matching B.
   */
  public List<DataNode> getAllSubNodesByName(String name){
    List<DataNode> list = new ArrayList<>();
    for (DataNode node: this.children){
      if (node.name.equals(name)){
        list.add(node);
      }

      List<DataNode> children = node.getAllSubNodesByName(name);
      list.addAll(children);
    }
    return list;
  }

  /**
   * Checks each child, then searches that child's whole subtree before moving to the next sibling.
   * It returns the first pre-order match, or null.
   */
  public DataNode getFirstSubNodeByAttribute(String attributeName, String attributeVal){
    DataNode retValue = null;  
    for (DataNode node: children) {
        if ( (node.attributes != null) && node.attributes.containsKey(attributeName) && node.attributes.get(attributeName).equals(attributeVal)) {
            retValue = node;
            break;
        }
        retValue = node.getFirstSubNodeByAttribute(attributeName, attributeVal);
        if (retValue != null) {
          break;
        }
    }
    return retValue;
  }
  
  /**
   * A read-only view; later changes made through addChild or removeChildrenByName show through it.
   */
  public List<DataNode> getChildren(){
    return Collections.unmodifiableList(children);
  }

  public String getChildValue(String name){
    DataNode child = getFirstChildByName(name);
    if (child == null){
      return "";
    }
    return child.value;
  }
  /**
   * Both a missing child and unparseable text give 0.
   */
  public int getChildIntegerValue(String name){
    DataNode child = getFirstChildByName(name);
    if (child == null){
      return 0;
    }
    Integer val;
    try{
      val = Integer.valueOf(child.value);
    } catch (NumberFormatException ex){
      return 0;
    }
    return val;
  }
  public long getChildLongValue(String name){
    DataNode child = getFirstChildByName(name);
    if (child == null){
      return 0;
    }
    Long val;
    try {
      val = Long.valueOf(child.value);
    } catch (NumberFormatException ex){
      return 0;
    }
    return val;
  }
  public boolean getChildBooleanValue(String name){
    DataNode child = getFirstChildByName(name);
    if (child == null){
      return false;
    }
    Boolean val;
    try {
      val = Boolean.valueOf(child.value);
    } catch (NumberFormatException ex){
      return false;
    }
    return val;
  }

  /**
   * The named child must exist; otherwise getFirstChildByName returns null and this call throws
   * NullPointerException.
   */
  public String getChildAttribute(String childName, String attrName){
    DataNode child = getFirstChildByName(childName);
    return child.getAttribute(attrName);
  }
  /**
   * This overload reads the child's attribute, not its value.
   */
  public int getChildIntegerValue(String childName, String attrName){
    DataNode child = getFirstChildByName(childName);
    return child.getIntegerAttribute(attrName);
  }
  public long getChildLongAttribute(String childName, String attrName){
    DataNode child = getFirstChildByName(childName);
    return child.getLongAttribute(attrName);
  }
  public boolean getChildBooleanAttribute(String childName, String attrName){
    DataNode child = getFirstChildByName(childName);
    return child.getBooleanAttribute(attrName);
  }

  /* XML Functions */

  /**
   * Test if an element has children nodes
   * @param el the starting element
   * @return if the element has children elements
   */

  private boolean hasDescendents(Element el){
    // Only element children count; text and comment nodes do not.
    NodeList list = el.getChildNodes();
    for(int i=0; i <list.getLength(); i++){
      if(list.item(i).getNodeType() == Node.ELEMENT_NODE){
        return true;
      }
    }
    return false;
  }


  public boolean readXML(Element target, DataNode parent){
    if (target.hasAttribute("dnOrder")){
      // Integer.valueOf throws NumberFormatException on non-numeric dnOrder text.
      orderID = Integer.valueOf(target.getAttribute("dnOrder"));
    }

    // Only leaf elements keep their text; for an element with element children, any text mixed in
    // is dropped.
    if (!hasDescendents(target)) {
      value = target.getTextContent();
    } else {
      value = "";
    }
    // writeXML stores spaces as the literal text "&#160;", which the serializer escapes. This line
    // turns that text back into spaces.
    value = value.replaceAll("&#160;", " ");

    NamedNodeMap attrs = target.getAttributes();
    for(int i=0; i< attrs.getLength(); i++){
      Node attr = attrs.item(i);
      // dnOrder is copied here too, bypassing setAttribute's refusal. When order >= 0, writeXML
      // later overwrites it with the fresh index.
      attributes.put(attr.getNodeName(), attr.getNodeValue());
    }

    NodeList childList = target.getChildNodes();
    for(int i=0; i<childList.getLength(); i++){
      if(childList.item(i).getNodeType() == Node.ELEMENT_NODE){
        DataNode child = new DataNode(childList.item(i).getNodeName());
        // The child is attached before it is filled, so an early false still leaves the partly
        // read subtree in place.
        children.add(child);
        if(!child.readXML((Element) childList.item(i), this)){
          return false;
        }
      }
    }
    // Children written with dnOrder 0, 1, 2 come back in that order whatever their names.
    Collections.sort(children);
    return true;
  }

  /**
   * An order below zero writes no dnOrder. RootNode passes -1 for its direct children.
   */
  public void writeXML(Element parent, int order){
    Element el = parent.getOwnerDocument().createElement(name);
    parent.appendChild(el);

    String val = value;
    if (val != null){
      if (value.equals(" ")){
        int i = 0;
      }
      // "a b" becomes "a&#160;b". setTextContent escapes the ampersand, so the file holds
      // "a&amp;#160;b", and parsing it back yields the text that readXML decodes.
      val = val.replaceAll(" ", "&#160;");
    }
    // Text is written only for leaves with a non-empty value, so a node with children loses its
    // value in XML, which matches readXML.
    if (children.isEmpty() && value != null && !value.isEmpty()){
      el.setTextContent(val);
    }

    for(String key : attributes.keySet()) {
        val = attributes.get(key);
        el.setAttribute(key, val);
    }

    if(order >= 0){
        el.setAttribute("dnOrder", String.valueOf(order));
    }

    // The current list position becomes dnOrder, so reorder children before writing to change the
    // restored order.
    for(int i=0; i<children.size(); i++){
      children.get(i).writeXML(el, i);
    }
  }

  /**
   * Print to a String in xml format
   * @return an xml-formatted DataNode
   */
  @Override
  public String toString(){
    // Returns null if the parser or transformer cannot be created or the transform fails.
    try {
      DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

      // root elements
      Document doc = docBuilder.newDocument();
      Element rootElement = doc.createElement(name);
      doc.appendChild(rootElement);

      // populate root and child elements
      writeXML(rootElement, 0);

      // serialize the document to a string
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      DOMSource source = new DOMSource(doc);
      StreamResult result = new StreamResult(new StringWriter());

      transformer.transform(source, result);
      return result.getWriter().toString();

    } catch (ParserConfigurationException | TransformerException pce) {
    }
    return null;
  }

  /* Compares two datanodes, and if their orderIDs are set, sorts them. */
  @Override
  public int compareTo(DataNode o) {
    // If either node has no order, names decide. Orders 3 and 1 put the second node first, but
    // orders 3 and -1 are compared by name.
    if (orderID < 0 || o.orderID < 0){
      return name.compareTo(o.name);
    }
    if (orderID == o.orderID){
      return 0;
    }
    if (orderID < o.orderID){
      return -1;
    }
    return 1;
  }

  public DataNode copy(){
    DataNode node = new DataNode(this.name);
    node.orderID = this.orderID;
    node.value = this.value;
    // The attribute map is copied and every child is copied recursively, so changes to the copy
    // never reach this tree.
    node.attributes = new HashMap<>(this.attributes);
    for (DataNode child : this.children){
      DataNode childClone = child.copy();
      node.children.add(childClone);
    }
    return node;
  }

  /* File loading and writing */
  public static DataNode readNodeStateFromMap(Map<String, Object> fileDataMap){
    // A null or empty map gives a node with name "".
    DataNode node = new DataNode("");
    if (fileDataMap == null || fileDataMap.isEmpty()) {
      return node;
    }
    node.name = (String) fileDataMap.get("type");
    if (fileDataMap.keySet().contains("value")) {
      node.value = (String) fileDataMap.get("value");
    }
    if (fileDataMap.keySet().contains("attributes")) {
      // The map object from the input becomes this node's attribute map, so later changes to
      // either are seen by both.
      node.attributes = (Map<String, String>) fileDataMap.get("attributes");
    }
    if (fileDataMap.keySet().contains("children")) {
      // The unchecked cast throws ClassCastException if "children" holds anything other than an
      // ArrayList.
      ArrayList<LinkedHashMap<String, Object>> list = (ArrayList<LinkedHashMap<String, Object>>) fileDataMap.get("children");
      for (LinkedHashMap<String, Object> child : list) {
        DataNode childNode = readNodeStateFromMap(child);
        node.children.add(childNode);
      }
    }
    return node;
  }
  /**
   * "value", "attributes" and "children" are put only when non-empty. Children go in as an
   * Object[] of maps in list order, and orderID is not stored.
   */
  public static void writeNodeStateToMap(DataNode node, LinkedHashMap<String, Object> map, int order){
    map.put("type", node.name);
    if (node.value != null && !node.value.isEmpty() ) {
      map.put("value", node.value);
    }
    LinkedHashMap<String, Object> attributesMap = new LinkedHashMap<>();
    if (!(node.attributes.size() <= 0)) {
      for (Map.Entry<String, String> entry : node.attributes.entrySet()) {
        attributesMap.put(entry.getKey(), entry.getValue());
      }
      map.put("attributes", attributesMap);
    }

    List<LinkedHashMap<String,Object>> childrenMapList = new ArrayList<>();
    int i = 0;
    for (DataNode n : node.children ) {
      LinkedHashMap<String, Object> childMap = new LinkedHashMap<>();
      writeNodeStateToMap(n, childMap, i);
      i++;
      childrenMapList.add(childMap);
    }
    if (!childrenMapList.isEmpty()) {
      map.put("children", childrenMapList.toArray());
    }
  }
}
