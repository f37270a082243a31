/*
 * Static state shared by the sketch and the rest of the program: canvas size, display toggles and
 * the graph data that Graph reads and fills in.
 */
package bipartite_graph;

import java.util.ArrayList;
import java.util.Hashtable;

public class Variables
{
  public static List2Graph gg;
  public static String input_file,codebase;
  public static int canvas_width = 800, canvas_height = 800;
  public static boolean file_loaded = false;
  public static boolean show_labels = true;
  public static boolean show_direct_connections = true;
  public static boolean show_indirect_connections = true;
  public static int background_color = 255;

public static ArrayList<Graph.Draggable> nodes = new ArrayList<Graph.Draggable>();

public static ArrayList<Graph.Draggable> selected_nodes = new ArrayList<Graph.Draggable>();

public static ArrayList<String> unique =new ArrayList<String>();

public static ArrayList<String> left =new ArrayList<String>();
public static ArrayList<String> right =new ArrayList<String>();

/**
 * Maps each label to its node, so connection strings can be turned into screen positions.
 */
public static Hashtable<String ,Graph.Draggable> give_label_get_Node = new Hashtable<String, Graph.Draggable>();

/**
 * Each entry is two labels joined by a tab.
 */
public static ArrayList<String> direct_connections = new ArrayList<String>();
public static ArrayList<String> indirect_connections = new ArrayList<String>();
}
