package bipartite_graph;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the edge list, one edge a line as "leftLabel\trightLabel", into the lists of Variables
 * that Graph builds the nodes from.
 */
public class List2Graph
{
  public List2Graph(String file_name)
  {
    ArrayList<String> lines = new ArrayList<String>();
    // The whole file is read first, so a file that can't be read loads nothing.
    try (BufferedReader reader = new BufferedReader(new FileReader(file_name)))
    {
      String line;
      while ((line = reader.readLine()) != null)
        lines.add(line);
    }
    catch (IOException e)
    {
      System.out.println("Could not read " + file_name + ": " + e.getMessage());
      return;
    }
    for (int i = 0; i < lines.size(); i++)
    {
      String[] parts = lines.get(i).split("\t");
      // Graph needs a node for both labels of every entry, so a line without two is skipped.
      if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty())
        continue;
      add_once(Variables.left, parts[0]);
      add_once(Variables.right, parts[1]);
      add_once(Variables.unique, parts[0]);
      add_once(Variables.unique, parts[1]);
      Variables.direct_connections.add(parts[0] + "\t" + parts[1]);
    }
    // Last: Graph's animation thread builds the nodes as soon as this turns true.
    Variables.file_loaded = true;
  }

  static void add_once(ArrayList<String> list, String label)
  {
    if (list.contains(label) == false)
      list.add(label);
  }
}
