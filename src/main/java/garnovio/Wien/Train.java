/*
 * Draws the train at the position and size held in the shared AreaA. Town.paintGame calls
 * drawTrain only when the area's train section equals the current section; this class keeps no
 * position of its own.
 */
package garnovio.Wien;

import javax.microedition.lcdui.Graphics;

public class Train {

    private Town canvas;
	private AreaA areaa;
    Thread t;

	public Train(Town canvas, AreaA areaa) {
        this.canvas = canvas;
        this.areaa= areaa;
	}
	/**
	 * The body is filled at posTrainx, posTrainy; the small side marks and the headlights are
	 * placed from the bottom of the area (areaa.height) rather than from posTrainy, while the
	 * front edge is at x+48 and the headlights at x+50.
	 */
	protected void drawTrain(Graphics g){
      g.setColor(200,200,200);
      g.fillRect(areaa.posTrainx, areaa.posTrainy, areaa.widthTrain, areaa.heightTrain);
      g.setColor(255,255,255);
      g.drawLine(areaa.posTrainx-3, areaa.height-19, areaa.posTrainx-1, areaa.height-19);
      g.drawLine(areaa.posTrainx-3, areaa.height-20, areaa.posTrainx-1, areaa.height-20);
      g.drawLine(areaa.posTrainx-3, areaa.height-21, areaa.posTrainx-1, areaa.height-21);
      g.drawLine(areaa.posTrainx-4, areaa.height-17, areaa.posTrainx-4, areaa.height-23);
      g.drawLine(areaa.posTrainx-3, areaa.height-9, areaa.posTrainx-1, areaa.height-9);
      g.drawLine(areaa.posTrainx-3, areaa.height-10, areaa.posTrainx-1, areaa.height-10);
      g.drawLine(areaa.posTrainx-3, areaa.height-11, areaa.posTrainx-1, areaa.height-11);
      g.drawLine(areaa.posTrainx-4, areaa.height-7, areaa.posTrainx-4, areaa.height-13);
	  /** front edge **/
      g.drawRect(areaa.posTrainx+48,areaa.posTrainy,2, areaa.heightTrain);
	  /** head lights **/
      g.setColor(255,255,0);
      g.fillRect(areaa.posTrainx+50, areaa.height-22, 2, 4);
      g.fillRect(areaa.posTrainx+50, areaa.height-12, 2, 4);
      g.setColor(0,0,0);
      g.drawLine(areaa.posTrainx+10, areaa.posTrainy+8, areaa.posTrainx+40, areaa.posTrainy+18);
      g.drawLine(areaa.posTrainx+10, areaa.posTrainy+18, areaa.posTrainx+40, areaa.posTrainy+8);
      g.drawLine(areaa.posTrainx+10, areaa.posTrainy+8, areaa.posTrainx+10, areaa.posTrainy+18);
      g.drawLine(areaa.posTrainx+40, areaa.posTrainy+8, areaa.posTrainx+40, areaa.posTrainy+18);
      g.setColor(77,165,255);
      // Only in section 7 with the train exactly at x 38 are the two blue top panels drawn apart
      // with a black gap between them; at any other position they are drawn side by side.
      if(areaa.section ==7 && areaa.posTrainx ==38)
	  {
        g.fillRect(areaa.posTrainx+15, areaa.posTrainy, 7, 2);
        g.fillRect(areaa.posTrainx+33, areaa.posTrainy, 7, 2);
        g.setColor(0,0,0);
        g.fillRect(areaa.posTrainx+23, areaa.posTrainy, 9, 2);
	  }
      else
	  {
         g.fillRect(areaa.posTrainx+20, areaa.posTrainy, 7, 2);
         g.fillRect(areaa.posTrainx+28, areaa.posTrainy, 7, 2);
	  }
	}
}
