/*
 * Saves a small tree to XML in a temporary folder: a category holding an attributed node with two
 * valued children, plus an empty category. It reads the tree back from the file and from its
 * toString text, and compares the toString forms as whole-tree equality. LoadResult.result reports
 * failure for a missing file and for one whose root element never closes.
 */
package com.microchip.utils.odm;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrderedDataModelTest {

  @Test
  void modelWrittenToXmlReadsBackTheSameTree(@TempDir Path dir) {
    OrderedDataModel model = new OrderedDataModel("MHCState", dir.resolve("state.xml").toString());
    DataNode comps = model.addCategory("Components", true);
    DataNode comp = comps.addChild("component");
    comp.setAttribute("id", "core");
    // The inner space checks that a value keeps its whitespace across the round trip.
    comp.addChild("symbol").setValue("a b");
    comp.addChild("other").setValue("2");
    model.addCategory("UserData", true);
    assertTrue(model.save());

    OrderedDataModel read = new OrderedDataModel("MHCState", dir.resolve("state.xml").toString());
    assertTrue(read.load().result);
    assertEquals(model.toString(), read.toString());
    DataNode readComp = read.getCategory("Components").getFirstChildByName("component");
    assertEquals("core", readComp.getAttribute("id"));
    assertEquals("a b", readComp.getChildValue("symbol"));

    OrderedDataModel fromString = new OrderedDataModel();
    assertTrue(fromString.loadFromString(model.toString()));
    assertEquals(model.toString(), fromString.toString());
  }

  @Test
  void missingOrBrokenFileIsReported(@TempDir Path dir) throws Exception {
    OrderedDataModel.LoadResult res = new OrderedDataModel("x", dir.resolve("none.xml").toString()).load();
    assertFalse(res.result);
    java.nio.file.Files.writeString(dir.resolve("bad.xml"), "<Configuration>");
    assertFalse(new OrderedDataModel("x", dir.resolve("bad.xml").toString()).load().result);
  }
}
