/*
 * Renders a two-column node graph in a Processing sketch once Variables.file_loaded is set,
 * reading and writing all graph data through the static lists and label table in Variables. On the
 * first such frame it builds one Draggable per left and right label, fills each node's neighbor
 * labels from the tab-separated direct connections, and derives indirect connections as distinct
 * two-step pairs. Every frame after that draws direct connections as solid lines, indirect ones as
 * dashed red lines, then the nodes on top. Mouse press and release start and stop node dragging,
 * which draw applies each frame.
 */
package bipartite_graph;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;

public class Graph extends PApplet
{

	/**
	 * Static copies of the pointer position, refreshed at the start of each draw call; the mouse
	 * handlers read these rather than mouseX and mouseY.
	 */
	static int mousex, mousey;
          
  int selection_rectangle_color = color(0, 255, 255 , 100);
  /**
   * Selection start point, recorded on press and reset to 0 on release.
   */
  int selection_x_initial=0,selection_y_initial=0, selection_offsetx =0 , selection_offsety =0;
  boolean mouse_pressed_canvas = false;
  /**
   * Guards the one-time graph build so it runs only in the first frame after the file is loaded.
   */
  boolean create_graph_once = false;
  PFont font;

  public void setup()
  {
         smooth();

         // The canvas size comes from Variables, the same bounds drag uses to keep nodes inside
         // the window.
         size(Variables.canvas_width, Variables.canvas_height , P2D);

         background(Variables.background_color);

     }

  public void draw()
  {
         smooth();
         // Repainting the background each frame erases the previous frame's lines and node
         // positions.
         background(Variables.background_color);
         mousex=mouseX;
         mousey=mouseY;

         if(Variables.file_loaded)
         {
	         rectMode(CORNER);
                 
	         if(create_graph_once==false)
	         {
	                 for(int i=0;i<Variables.left.size();i++)
	                 {
	                         // Left nodes start in a column at x=10 and right nodes at x=300,
	                         // spaced 25 pixels apart, so the third label sits at y=75; if two
	                         // labels are equal, the table keeps the later node while both stay in
	                         // nodes.
	                         Draggable d =new Draggable(10, 25*(i+1), 10, 10,Variables.left.get(i));
	                         d.fill_color = color(255,0,0);
	                         Variables.give_label_get_Node.put(Variables.left.get(i), d);
	                         Variables.nodes.add(d);

	                 }
	                 for(int i=0;i<Variables.right.size();i++)
	                 {
	                         Draggable d =new Draggable(300, 25*(i+1), 10, 10, Variables.right.get(i));
	                         d.fill_color = color(0,0,255);
	                         Variables.give_label_get_Node.put(Variables.right.get(i), d);
	                         Variables.nodes.add(d);


	                 }
	                 System.out.println("Calculating Indirect Connections");
	                 // Each entry must hold two labels split by a tab, and both must be keys in
	                 // the table, or get returns null and the neighbor update fails; the contains
	                 // checks keep each neighbor listed once even when an edge repeats.
	                 for(int i=0;i<Variables.direct_connections.size();i++)
	                         {
	                                 String [] parts = Variables.direct_connections.get(i).split("\t");

	                                 Draggable d1 = Variables.give_label_get_Node.get(parts[0]);
	                                 Draggable d2 = Variables.give_label_get_Node.get(parts[1]);
	                                 if(d1.neighbors.contains(parts[1])==false)
	                                 d1.neighbors.add(parts[1]);
	                                 if(d2.neighbors.contains(parts[0])==false)
	                                 d2.neighbors.add(parts[0]);
	                         }
	                         // Collects every pair reachable in two steps: with edges A-x and B-x,
	                         // A reaches A and B through x, so only "A\tB" is added, and B's later
	                         // pass finds "A\tB" already present and adds nothing.
	                         for(int i=0;i<Variables.unique.size();i++)
	                         {
	                                 if((i%100)==0)
	                         {
	                                 // Integer percentage printed every 100 labels, e.g. 250 of
	                                 // 1000 gives 25/100.
	                                 System.out.println("calculation of indirect connections progress:"+(i*100/Variables.unique.size())+"/"+100);
	                         }
	                                 Draggable d = Variables.give_label_get_Node.get(Variables.unique.get(i));
	                                 for(int j=0;j<d.neighbors.size();j++)
	                                 {
	                                         Draggable n1 =  Variables.give_label_get_Node.get(d.neighbors.get(j));
	                                         for(int k=0;k<n1.neighbors.size();k++)
	                                         {
	                                                 Draggable n2 =  Variables.give_label_get_Node.get(n1.neighbors.get(k));
	                                                 // Drops the walk back to the start node, such as A
	                                                 // through x to A.
	                                                 if(d.label.compareTo(n2.label)!=0)
	                                                 {
	                                                         String connection1 = (d.label+"\t"+n2.label);
	                                                         String connection2 = (n2.label+"\t"+d.label);

	                                                         // Checking both orders keeps one entry per unordered
	                                                         // pair; each contains is a linear scan of the list.
	                                                         if((Variables.indirect_connections.contains(connection1)==false)&&(Variables.indirect_connections.contains(connection2)==false))
	                                                                 Variables.indirect_connections.add(connection1);
	                                                 }
	                                         }
	                                 }
	                         }
	                         System.out.println("indirect Connections:"+Variables.indirect_connections.size());

	                 Bipartite.Apply_Bipartite_Coordinates();
				     // Disables the open menu item so no second file can be loaded into this
				     // already-built graph.
				     Bipartite.jMenuItem_Open.setEnabled(false);
	                 create_graph_once=true;
	         }
                 if(Variables.show_direct_connections)
                 {
                         stroke(0, 0, 0, 100);

                         for(int i=0;i<Variables.direct_connections.size();i++)
                         {
                                 String [] parts = Variables.direct_connections.get(i).split("\t");
                                 Draggable d1 = Variables.give_label_get_Node.get(parts[0]);
                                 Draggable d2 = Variables.give_label_get_Node.get(parts[1]);
                                 // Lines join node centers, the corner plus half the width and
                                 // height.
                                 line(d1.x+(d1.w/2), d1.y+(d1.h/2), d2.x+(d2.w/2), d2.y+(d2.h/2));
                         }
                 }
                 if(Variables.show_indirect_connections)
                 {
                         stroke(255, 0, 0, 100);

                         for(int i=0;i<Variables.indirect_connections.size();i++)
                         {
                                String [] parts = Variables.indirect_connections.get(i).split("\t");
                                Draggable d1 = Variables.give_label_get_Node.get(parts[0]);
                                Draggable d2 = Variables.give_label_get_Node.get(parts[1]);
                        // Scale 1 makes each pattern bit cover one pixel step along the line.
                        patternLine(d1.x+(d1.w/2), d1.y+(d1.h/2), d2.x+(d2.w/2), d2.y+(d2.h/2),3855,1);
                         }

                 }

                 // Nodes are updated and drawn after all lines so they sit on top; rollover and
                 // drag use the pointer position captured at the start of this frame.
                 for(int i=0;i<Variables.nodes.size();i++)
           {
                 Draggable d = Variables.nodes.get(i);
                 d.rollover(mousex, mousey);
                 d.drag(mousex, mousey);
                 d.display();
         }

            }
         
         

 }

       


         /**
          * Every node under the pointer starts dragging, so overlapping nodes move together.
          */
         public void mousePressed()
         {
                 mouse_pressed_canvas=true;
                 selection_x_initial = mousex;
                 selection_y_initial = mousey;
                 for(int i=0;i<Variables.nodes.size();i++)
                 {
                         Draggable d = Variables.nodes.get(i);
                         d.clicked(mousex, mousey);
                 }



         }
         public void mouseReleased()
         {
                 selection_x_initial=0;selection_y_initial =0;
                 mouse_pressed_canvas=false;
                 for(int i=0;i<Variables.nodes.size();i++)
                 {
                         Draggable d = Variables.nodes.get(i);
                         d.stopDragging();
                 }



         }




 /**
  * Inner, non-static class so it can call the sketch's drawing methods; holds a node's box, label
  * and neighbor labels.
  */
 class Draggable 
 {
         public float x;
         public float y;

         public float w;
         public float h;


         float offsetX;
         float offsetY;
         boolean dragging = false;
         boolean rollover = false;
         int stroke_color = color(255,0, 0);
         int fill_color = color(175);
         String label = "";
         /**
          * Holds labels, not nodes; they are resolved through Variables.give_label_get_Node.
          */
         ArrayList<String> neighbors = new ArrayList<String>();



         public Draggable(float tempX, float tempY, float tempW, float tempH, String lab)
         {
                 x = tempX;
                 y = tempY;
                 w = tempW;
                 h = tempH;
                 offsetX = 0;
                 offsetY = 0;
                 label = lab;

         }

         public void display()
         {
                 // Fill is set only when the node is neither dragged nor under the pointer;
                 // otherwise the box keeps whatever fill was last set, such as fill(50) from a
                 // previous label.
                 stroke(0);
                 if (dragging)
                 {
                         stroke(stroke_color);
                 }
                 else if (rollover)
                 {
                         stroke(stroke_color);
                 }
                 else {
                         fill(fill_color);
                 }
                 rect(x, y, w, h);
                 if(Variables.show_labels)
                 {
                         fill(50);
                         textSize(12);
                         // The label is drawn 11 pixels right and down from the corner.
                         text(label,x+11,y+11);
                 }

         }

         void clicked(int mx, int my)
         {
                 // Strict comparisons exclude the box edges; the stored offset keeps the grab
                 // point under the pointer so the node does not jump.
                 if (mx > x && mx < x + w && my > y && my < y + h)
                 {
                         dragging = true;
                         offsetX = x - mx;
                         offsetY = y - my;
                         Bipartite.jLabel.setText("label: "+label);
                 }
         }

         void rollover(int mx, int my)
         {
                 if (mx > x && mx < x + w && my > y && my < y + h) 
                 {
                         rollover = true;
                         // Runs every frame while the pointer stays over the node.
                         Bipartite.jLabel.setText("label: "+label);

                 } else 
                 {
                         rollover = false;
                 }
         }

         void stopDragging()
         {
                 dragging = false;
         }

         void drag(int mx, int my)
         {
                 if (dragging)
                 {
                         //the next line prevents the node from being on the very edge of the canvas
                         x=min(Variables.canvas_width-w-1, (mx+offsetX));
                         if(x<=0) x=1;
                         y=min(Variables.canvas_height-h-1, (my + offsetY));
                         if(y<=0) y=1;
                 }
         }



 }


 


/** 
Draws a line between two endpoints using a line pattern and a line scale.
Each bit of the pattern, starting with the lowest, decides whether a pixel
is drawn (1) or skipped (0); each bit covers lineScale pixels, and the
pattern is rotated as a 16-bit value.

@param xStart The x coordinate of the line start position.
@param yStart The y coordinate of the line start position.
@param xEnd The x coordinate of the line end position.
@param yEnd The y coordinate of the line end position. 
@param linePattern The integer pattern, represented in binary, for the  
line.
@param lineScale The scale, in pixels, of the line pattern.
*/
void patternLine(float xStart, float yStart, float xEnd, float yEnd, int linePattern, int lineScale)
{
    int pattern = linePattern;
    float count = lineScale;
    float err, y;
    float x;
    boolean swapDir;
    float deltaX;
    float deltaY;
    float yStep;
    // For steep lines the axes are swapped so the loop always steps along the longer axis, giving
    // a gap-free line.
    boolean steep = ( abs(yEnd - yStart) > abs(xEnd - xStart) );
    if (steep) {
        float temp;
        temp = xStart;
        xStart = yStart;
        yStart = temp;
        temp = xEnd;
        xEnd = yEnd;
        yEnd = temp;
    }
    // Endpoints are swapped so x always increases through the loop.
    if (xStart > xEnd) {
       float temp;
       
       temp = xStart;
       xStart = xEnd;
       xEnd = temp;
       
       temp = yStart;
       yStart = yEnd;
       yEnd = temp;
    }
    deltaX = xEnd - xStart;
    deltaY = abs(yEnd - yStart);
    // Bresenham-style error term; y moves one step whenever the accumulated error reaches zero.
    err = (-(deltaX + 1)/2);
    y = yStart;
    if (yStart < yEnd)
    {
       yStep = 1;
    }
    else
    {
       yStep = -1;
    }
    for ( x = xStart; x <= xEnd; x++) 
    {
        if (( pattern & 1) == 1) 
        {
           if (steep) 
           {
                    // Coordinates are swapped back for steep lines before plotting.
                    point(y,x);
           }
           else 
           {
                    point(x,y);
           }
           // Records whether the bit just used was 1 so the shift below can move it back in at the
           // top.
           swapDir= true;
        }
        else 
        {
           swapDir= false;
        }
        // Counts pixel steps within the current bit; after lineScale steps the next bit takes
        // over.
        count--;
        if (count <= 0) 
        {
           pattern = ( pattern >> 1);
           
           // Rotate around: the low bit moves to bit 15
           if (swapDir) 
           {
              pattern+=32768;
           }
           count = lineScale;
        }
        err= (err + deltaY);
        if (err >=  0)
        {
           y= y+ yStep;
           // Subtracting deltaX after each y step keeps y within half a pixel of the ideal line.
           err= (err - deltaX);
        }
     }
}


}
