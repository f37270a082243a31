package bipartite_graph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window and the program's start: the Graph sketch, the label of the node under the
 * mouse below it, and the File and View menus.
 */
public class Bipartite extends JFrame
{
  public static JMenuItem jMenuItem_Open = new JMenuItem("Open");
  public static JLabel jLabel = new JLabel("label: ");
  Graph graph = new Graph();

  public Bipartite()
  {
    super("Bipartite graph");
    JMenuBar menu_bar = new JMenuBar();
    JMenu file_menu = new JMenu("File");
    jMenuItem_Open.addActionListener(e -> open_file());
    file_menu.add(jMenuItem_Open);
    menu_bar.add(file_menu);

    JMenu view_menu = new JMenu("View");
    JCheckBoxMenuItem labels = new JCheckBoxMenuItem("Labels", Variables.show_labels);
    labels.addItemListener(e -> Variables.show_labels = labels.isSelected());
    view_menu.add(labels);
    JCheckBoxMenuItem direct = new JCheckBoxMenuItem("Direct connections", Variables.show_direct_connections);
    direct.addItemListener(e -> Variables.show_direct_connections = direct.isSelected());
    view_menu.add(direct);
    JCheckBoxMenuItem indirect = new JCheckBoxMenuItem("Indirect connections", Variables.show_indirect_connections);
    indirect.addItemListener(e -> Variables.show_indirect_connections = indirect.isSelected());
    view_menu.add(indirect);
    menu_bar.add(view_menu);
    setJMenuBar(menu_bar);

    // Without a preferred size and pack() before init(), the P2D canvas stays 100x100.
    graph.setPreferredSize(new Dimension(Variables.canvas_width, Variables.canvas_height));
    add(graph, BorderLayout.CENTER);
    add(jLabel, BorderLayout.SOUTH);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    pack();
  }

  void open_file()
  {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      Variables.input_file = chooser.getSelectedFile().getPath();
      Variables.gg = new List2Graph(Variables.input_file);
    }
  }

  /**
   * Places the left nodes in one column and the right nodes in a column to its right, each spread
   * evenly down the canvas and inside the bounds that Draggable.drag keeps.
   */
  public static void Apply_Bipartite_Coordinates()
  {
    place_column(Variables.left, Variables.canvas_width / 4);
    place_column(Variables.right, Variables.canvas_width * 3 / 4);
  }

  static void place_column(ArrayList<String> labels, float x)
  {
    for (int i = 0; i < labels.size(); i++)
    {
      Graph.Draggable d = Variables.give_label_get_Node.get(labels.get(i));
      d.x = x;
      d.y = 1 + (Variables.canvas_height - d.h - 2) * (i + 1) / (labels.size() + 1);
    }
  }

  public static void main(String[] args)
  {
    Bipartite frame = new Bipartite();
    frame.setVisible(true);
    frame.graph.init();
  }
}
