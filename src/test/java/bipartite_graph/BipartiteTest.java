/*
 * Drives each job of the viewer through its real classes: every test starts from the state clear
 * resets, may load an edge list from a temporary file through List2Graph, then renders frames with
 * a chosen mouse position and checks what the shared static state in Variables and Bipartite holds
 * afterwards. Those lists, flags and Swing widgets are static, so without clear one test's nodes
 * and labels would leak into the next.
 */
package bipartite_graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PGraphicsJava2D;

/**
 * Each job of the viewer through the program's own classes. The sketch draws into an offscreen
 * JAVA2D renderer and is never init()ed, so P2D never starts.
 */
public class BipartiteTest
{
  /**
   * TemporaryFolder gives each test its own files and removes them after the test.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  Graph graph;
  PGraphicsJava2D pg;

  @Before
  public void clear()
  {
    Variables.left.clear();
    Variables.right.clear();
    Variables.unique.clear();
    Variables.direct_connections.clear();
    Variables.indirect_connections.clear();
    Variables.nodes.clear();
    Variables.give_label_get_Node.clear();
    Variables.file_loaded = false;
    // viewCheckBoxesSwitchFlags needs all three flags to start true, so that one click on each
    // turns them all false.
    Variables.show_labels = Variables.show_direct_connections = Variables.show_indirect_connections = true;
    // firstFrameBuildsAndPlacesGraph expects a frame to disable this item, so it is re-enabled for
    // the next test.
    Bipartite.jMenuItem_Open.setEnabled(true);
    Bipartite.jLabel.setText("label: ");
    graph = new Graph();
    pg = new PGraphicsJava2D();
    // The renderer belongs to graph and is not the primary surface, so draw paints into this
    // offscreen buffer of canvas size.
    pg.setParent(graph);
    pg.setPrimary(false);
    pg.setSize(Variables.canvas_width, Variables.canvas_height);
    graph.g = pg;
  }

  void load(String text) throws Exception
  {
    File file = folder.newFile();
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    // The constructor does the whole load and leaves its results in Variables.
    new List2Graph(file.getPath());
  }

  void frame(int mx, int my)
  {
    // The mouse is set before draw so that hovering and dragging in that frame see the new
    // position.
    graph.mouseX = mx;
    graph.mouseY = my;
    pg.beginDraw();
    graph.draw();
    pg.endDraw();
  }

  Graph.Draggable node(String label)
  {
    return Variables.give_label_get_Node.get(label);
  }

  @Test
  public void opensEdgeList() throws Exception
  {
    // readLine drops the "\r", so the last line repeats the edge "a\tx". The empty line and "no
    // tab" split to one part, and "c\t" does too because split drops the trailing empty string.
    // The repeated edge is listed twice while its labels are not.
    load("a\tx\na\ty\n\nno tab\nb\tx\nc\t\na\tx\r\n");
    assertEquals(Arrays.asList("a", "b"), Variables.left);
    assertEquals(Arrays.asList("x", "y"), Variables.right);
    assertEquals(Arrays.asList("a", "x", "y", "b"), Variables.unique);
    assertEquals(Arrays.asList("a\tx", "a\ty", "b\tx", "a\tx"), Variables.direct_connections);
    assertTrue(Variables.file_loaded);
  }

  @Test
  public void unreadableFileLoadsNothing()
  {
    // The IOException returns before file_loaded is set, so nothing is loaded.
    new List2Graph(new File(folder.getRoot(), "missing.txt").getPath());
    assertFalse(Variables.file_loaded);
    assertTrue(Variables.left.isEmpty() && Variables.direct_connections.isEmpty());
  }

  @Test
  public void firstFrameBuildsAndPlacesGraph() throws Exception
  {
    load("a\tx\na\ty\nb\tx\nc\ty\na\tx\n");
    frame(0, 0);
    frame(0, 0);
    assertEquals(5, Variables.nodes.size());
    assertEquals(graph.color(255, 0, 0), node("a").fill_color);
    assertEquals(graph.color(0, 0, 255), node("x").fill_color);
    // a and b share x, a and c share y, and x and y share a.
    assertEquals(Arrays.asList("a\tb", "a\tc", "x\ty"), Variables.indirect_connections);
    assertEquals(node("a").x, node("c").x, 0);
    assertEquals(node("x").x, node("y").x, 0);
    assertTrue(node("a").x < node("x").x);
    // a, b and c are left entries 0, 1 and 2, and place_column gives y values that grow with the
    // index.
    assertTrue(node("a").y < node("b").y && node("b").y < node("c").y);
    assertFalse(Bipartite.jMenuItem_Open.isEnabled());
  }

  @Test
  public void placesEveryNodeInsideCanvasHoweverMany() throws Exception
  {
    StringBuilder edges = new StringBuilder();
    // Sixty left nodes test the column spacing, which stays between 1 and the canvas height minus
    // h minus 1.
    for (int i = 0; i < 60; i++)
      edges.append("n" + i + "\tx\n");
    load(edges.toString());
    frame(0, 0);
    for (Graph.Draggable d : Variables.nodes)
    {
      assertTrue(d.x >= 1 && d.x <= Variables.canvas_width - d.w - 1);
      assertTrue(d.y >= 1 && d.y <= Variables.canvas_height - d.h - 1);
    }
  }

  @Test
  public void hoverAndClickShowLabel() throws Exception
  {
    load("a\tx\n");
    frame(0, 0);
    Graph.Draggable a = node("a");
    // A pointer exactly on the node's corner counts as outside it, while a pointer 5 pixels
    // further in hits it.
    frame((int) a.x, (int) a.y);
    graph.mousePressed();
    assertEquals("label: ", Bipartite.jLabel.getText());
    assertFalse(a.dragging);
    frame((int) a.x + 5, (int) a.y + 5);
    assertEquals("label: a", Bipartite.jLabel.getText());
    // The label is cleared so the press itself can be seen to set it again.
    Bipartite.jLabel.setText("label: ");
    graph.mousePressed();
    assertEquals("label: a", Bipartite.jLabel.getText());
    assertTrue(a.dragging);
  }

  @Test
  public void dragsNodeInsideCanvas() throws Exception
  {
    load("a\tx\n");
    frame(0, 0);
    Graph.Draggable a = node("a");
    int mx = (int) a.x + 4, my = (int) a.y + 3;
    float x = a.x, y = a.y;
    frame(mx, my);
    graph.mousePressed();
    frame(mx + 50, my + 30);
    assertEquals(x + 50, a.x, 0.001);
    assertEquals(y + 30, a.y, 0.001);
    // A pointer far off the canvas clamps the node one pixel inside each edge.
    frame(-100, 5000);
    assertEquals(1, a.x, 0);
    assertEquals(Variables.canvas_height - a.h - 1, a.y, 0);
    frame(5000, -100);
    assertEquals(Variables.canvas_width - a.w - 1, a.x, 0);
    assertEquals(1, a.y, 0);
    // Once released, the node no longer follows the mouse.
    graph.mouseReleased();
    frame(300, 300);
    assertEquals(1, a.y, 0);
  }

  @Test
  public void viewCheckBoxesSwitchFlags()
  {
    // Menu 1 is View, with items 0 to 2 added as Labels, Direct and Indirect.
    JMenu view = new Bipartite().getJMenuBar().getMenu(1);
    view.getItem(0).doClick();
    view.getItem(1).doClick();
    view.getItem(2).doClick();
    assertFalse(Variables.show_labels || Variables.show_direct_connections || Variables.show_indirect_connections);
    view.getItem(1).doClick();
    assertTrue(Variables.show_direct_connections);
  }

  @Test
  public void patternLineDotsAnyDirection()
  {
    ArrayList<String> points = new ArrayList<String>();
    // Overriding point records each dot patternLine plots instead of drawing it.
    Graph recording = new Graph()
    {
      public void point(float x, float y)
      {
        points.add((int) x + "," + (int) y);
      }
    };
    // The line runs right to left, yet the dots come out in ascending x.
    recording.patternLine(19, 5, 0, 5, 3855, 1);
    assertEquals(Arrays.asList("0,5", "1,5", "2,5", "3,5", "8,5", "9,5", "10,5", "11,5",
        "16,5", "17,5", "18,5", "19,5"), points);
    points.clear();
    recording.patternLine(0, 0, 3, 7, 65535, 1);
    // The steep line gets one dot on each row from 0 to 7.
    assertEquals(Arrays.asList("0,0", "0,1", "1,2", "1,3", "2,4", "2,5", "3,6", "3,7"), points);
  }
}
