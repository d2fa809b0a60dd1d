/*
 * Stores collected item names as a Vector and paints them as a full-screen list, using the screen
 * size and status field of the AreaA it belongs to.
 */
package garnovio.Wien;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Bag extends Vector{
    private AreaA areaa;

    public Bag(AreaA areaa){
        super(); 
        this.areaa = areaa;
    }
    
    protected void drawBag(Graphics g){
        // Drawing the bag switches the shared status to "bag"; nothing in this class sets it back.
        areaa.status="bag";
        int spaceitems = 11;
        g.setColor(0, 0, 0);
        // Clears the whole screen to black, hiding the scene behind the list.
        g.fillRect(0, 0, areaa.width, areaa.height);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        if(size()>0){
            g.drawString("Your Bag Contains:", 1, 1, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawString("Your bag is empty", 1, 1, Graphics.LEFT | Graphics.TOP);
        }
        
        //each item is listed with the number of the key that uses it
        for(int i=0; i<this.size(); i++){
            if(i==0){
                g.drawString("1. "+this.elementAt(i), 1, 4+spaceitems, Graphics.LEFT | Graphics.TOP);
            }
            if(i==1){
                g.drawString("3. "+this.elementAt(i), 1, 4+spaceitems, Graphics.LEFT | Graphics.TOP);
            }
            if(i==2){
                g.drawString("9. "+this.elementAt(i), 1, 4+spaceitems, Graphics.LEFT | Graphics.TOP);
            }
            // Spacing grows for every item, including items after the third, which get no line of
            // their own. For example, two items sit at y 15 and 25 with Close Bag at 35, while a
            // fourth item leaves a blank row above Close Bag.
            spaceitems+=10;
        }
        g.drawString("5. Close Bag", 1, 4+spaceitems, Graphics.LEFT | Graphics.TOP);
    }
}
