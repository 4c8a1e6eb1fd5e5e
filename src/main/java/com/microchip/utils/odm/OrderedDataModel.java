/*
 * Holds a tree of data nodes under a root that can be replaced, and moves it to and from XML. load
 * and loadFromString parse a DOM and rebuild the root from its document element; save and toString
 * build a new DOM from the root and write it with two-space indentation. Categories are looked up
 * and added as direct children of the root.
 */
package com.microchip.utils.odm;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * A tree of DataNodes under a RootNode, read from and written to an XML file or string. Each
 * top-level child of the root is a category.
 */
public class OrderedDataModel {

  public static class LoadResult {
    public enum Reason { None, FileNotFound, InvalidXML, Other }

    /**
     * Starts as success; load changes these fields only when it fails.
     */
    public boolean result = true;
    public Reason reason = Reason.None;
    public String msg = "";
  }

  private final String name;
  private String path;
  private RootNode root = new RootNode();

  public OrderedDataModel() {
    // With a null path, load reports FileNotFound until setPath is called.
    this("", null);
  }

  public OrderedDataModel(String rootName, String xmlPath) {
    this.name = rootName;
    this.path = xmlPath;
  }

  public String getName() {
    return name;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public RootNode getRootNode() {
    return root;
  }

  public DataNode getCategory(String category) {
    return root.getFirstChildByName(category);
  }

  /** Adds an empty category; replace drops one of the same name first. Returns the category. */
  public DataNode addCategory(String category, boolean replace) {
    if (replace) {
      // With replace, an existing category is removed first, so a new empty node is added; without
      // it, an existing category is returned unchanged.
      root.removeChildrenByName(category);
    }
    DataNode node = getCategory(category);
    if (node == null) {
      node = new DataNode(category);
      root.addChild(node);
    }
    return node;
  }

  public LoadResult load() {
    LoadResult res = new LoadResult();
    File file = path == null ? null : new File(path);
    // A null path, a missing file or a folder all end here, and the root stays as it was.
    if (file == null || !file.isFile()) {
      res.result = false;
      res.reason = LoadResult.Reason.FileNotFound;
      res.msg = "File not found: " + path;
      return res;
    }
    try {
      // If parsing throws, read is never reached and the current root stays as it was.
      read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
    } catch (Exception ex) {
      res.result = false;
      res.reason = LoadResult.Reason.InvalidXML;
      res.msg = ex.getMessage();
    }
    return res;
  }

  public boolean loadFromString(String xml) {
    try {
      read(DocumentBuilderFactory.newInstance().newDocumentBuilder()
              .parse(new InputSource(new StringReader(xml))));
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  private void read(Document doc) {
    // A new root replaces the old one, so a read never merges into earlier content.
    root = new RootNode();
    root.readRootXML(doc.getDocumentElement());
  }

  public boolean save() {
    try {
      // A null path throws here, and the catch turns that into false.
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
      write(new StreamResult(new File(path)));
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  private void write(StreamResult result) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    root.writeRootXML(doc);
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    // The JDK's built-in transformer reads this output property to set the indent width.
    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    transformer.transform(new DOMSource(doc), result);
  }

  /** The whole model as XML, or null when it cannot be written. */
  @Override
  public String toString() {
    try {
      StringWriter out = new StringWriter();
      write(new StreamResult(out));
      return out.toString();
    } catch (Exception ex) {
      return null;
    }
  }
}
