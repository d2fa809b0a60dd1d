/*
 * Draws a three-screen game on a Canvas, picking home, game or credits from mode on each paint.
 * The constructor builds one shared AreaA first, then a Kid, an M and a Train that all hold it,
 * and then starts the kid and M through initgame. paintGame reads and writes that shared state
 * each frame: followers are moved onto the kid, the section is drawn, then the kid, the train and
 * M when they are in the current section. The ticket office and bag dialogues replace the rest of
 * the frame and pause both M and the area. Key presses are passed to kid.move; a release stops the
 * kid.
 */
package garnovio.Wien;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Town extends Canvas 
{

	 private MIDlet midlet;
	 private Image homeImg;
     private Image imgTicket;
	 int step=  0;
	 int xcentro;
	 int ycentro;
     int imgw2;
     int imgh2;
     /**
      * Screen selector: 0 home, 1 game, 2 credits; any other value makes paint draw nothing.
      */
     int mode= 0;
     /**
      * Grey level of the credits text, lowered by 6 on each credits paint and reset to 255 when it
      * reaches 40 or less.
      */
     int color= 255;
     int width;
     int height;
     /**
      * Index of the credits page shown, cycling through 0 to 4.
      */
     int changeCredits=0;
     Kid kid;
     AreaA areaa;
     Train train;
     M m;
	 /**
	  * Digits of the ticket office dialogue typed so far; drawTicketOffice clears it when a path
	  * ends or does not match.
	  */
	 protected String answer= "";
	 int widthrr;
	 int heightrr;
     
     
	public Town (MIDlet midlet)
	{
        this.midlet = midlet;
        width= this.getWidth();
        height= this.getHeight();
        // Half the screen size after a 30 pixel margin, e.g. width 176 gives (176-30)/2 = 73.
        widthrr= (width-30)/2;
        heightrr= (height-30)/2;
     	// If either image fails to load, the message is printed and the image fields stay null,
     	// with imgw2 and imgh2 left at 0.
     	try
		{
           homeImg = Image.createImage("/garnovio/icons/home.png");
           imgTicket = Image.createImage("/garnovio/icons/ticketoffice.png");
           imgw2= homeImg.getWidth()/2;
           imgh2= homeImg.getHeight()/2;
		} catch (IOException ioe) 
        {
            System.out.println("Home icon not found" + ioe.getMessage());
       	}
        // The area is built before the other objects because Kid, M and Train each take it in
        // their constructors.
        areaa= new AreaA(this.getWidth(), this.getHeight());
		kid= new Kid(this, areaa);
        m= new M(kid, areaa);
        train= new Train(this, areaa);
        initgame();
        xcentro= width/2;
        ycentro= height/2;
	}
			  
            /**
    		* Paints the screen for the current mode and pauses or resumes M.
    		*/

	public void paint(Graphics g)
	{

		// The three checks are independent; M is paused on the home and credits screens and runs
		// only on the game screen.
		if(mode == 0)
		{
          /** Home screen **/
       	  paintHome( g );
          m.pause= true;
		}
		if(mode == 1){
          /** Game screen **/
          m.pause= false;
       	  paintGame( g );
		}
		if(mode == 2){
          /** Credits screen **/
       	  paintCredits( g );
          m.pause= true;
        }
		 
	}

	public void paintGame(Graphics gc){
     // Status 1 draws the game over box on top of whatever is already on screen and returns
     // without clearing or drawing the scene.
     if( kid.status == 1 )
	 {
		 gc.setColor(255, 255, 255);
		 gc.fillRect(xcentro - 40, ycentro -20, 80, 20);
		 gc.setColor(0,0,0);
		 gc.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_LARGE));
		 gc.drawString("GAME OVER", xcentro, ycentro, Graphics.HCENTER|Graphics.BOTTOM);
		 return;
	 }		
     gc.setColor(0,0,0);  
     gc.setClip(0, 0, width, height);
     gc.fillRect(0,0, width, height);  
	 gc.setColor(255,255,255);
     // A following dog or balloon is copied onto the kid's section and position so drawSection
     // draws it with the kid; the balloon sits 8 right and 10 above.
     if( areaa.dogFollowsKid)
	 {
		 areaa.sectionDog= areaa.section;
	 	 areaa.posDogx= kid.posx;
	 	 areaa.posDogy= kid.posy;
	 }
     if(areaa.baloonFollowsKid)
	 {
		areaa.sectionBaloon= areaa.section;
		areaa.posBaloonx= kid.posx + 8;
		areaa.posBaloony= kid.posy -10;
	 }
     areaa.drawSection(gc);
     kid.drawKid(gc);
     if(areaa.sectiontrain == areaa.section)
	 {
        train.drawTrain(gc);
 	 }
     if(areaa.section == m.section)
	 {
        drawM(gc);
 	 }
	 // The office dialogue pauses M and the area only while the kid's message stays "Ticket
	 // Office"; otherwise the else branch unpauses both on every frame.
	 if(kid.msg.equals("Ticket Office"))
	 {
        /** draw Ticket Office screen **/
        m.pause= true;
        areaa.pause= true;
		drawTicketOffice(gc);
       	return;
     }
     else
	 {
        m.pause= false;
        areaa.pause= false;
	 }
     // The bag check runs after the office check has unpaused, so it can pause both again for the
     // bag screen.
     if(kid.msg.equals("Bag"))
	 {
        /** draw Bag screen **/
        m.pause= true;
        areaa.pause= true;
		areaa.objects.drawBag(gc);
       	return;
     }
     else
	 {
        m.pause= false;
        areaa.pause= false;
	 }
     // Any non-empty kid message is written along the bottom-left of the screen.
     if(kid.msg.compareTo("")!=0){
     	gc.setColor(255,255,255);  
     	gc.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC,Font.SIZE_SMALL));
     	gc.drawString(kid.msg,0,height-10, Graphics.LEFT|Graphics.BOTTOM);
 	 }
	 // Status 2 draws the mission box over the scene and marks M as no longer alive on every frame
	 // it is shown.
	 if( kid.status ==2 )
	 {
		 gc.setColor(255, 255, 255);
		 gc.fillRect(xcentro - 40, ycentro -30, 80, 30);
		 gc.setColor(0,0,0);
		 gc.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
		 gc.drawString("Mission 1", xcentro, ycentro -12, Graphics.HCENTER|Graphics.BOTTOM);
		 gc.drawString("Completed", xcentro, ycentro, Graphics.HCENTER|Graphics.BOTTOM);
		 m.mIsALive= false;
	 }
	}

	public void paintCredits( Graphics g )
	{						                        
     g.setColor(0, 0, 0);  
     g.setClip(0, 0, width, height);
     g.fillRect(0,0, width, height);
     // The text fades from 255 downward; after 36 paints it is 255-216 = 39, which is at most 40,
     // so the page changes.
     color -= 6;
     g.setColor(color, color, color);
     g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL));
     switch(changeCredits)
	 {
		// Pages 1 and 3 draw the home image and then cover part of it with a black box.
		case 0 :
                g.setColor(0, 0, 0);  
                g.fillRect(xcentro - 60, 5, 43, 55);
			    g.setColor(color, color, color);
     			g.drawString("Credits:", 5, 10, Graphics.LEFT|Graphics.BASELINE);
     			g.drawString("F, Eine Stadt...", 5, 20, Graphics.LEFT|Graphics.BASELINE);
     			g.drawString("sucht einen M\u00f6rder", 5, 30, Graphics.LEFT|Graphics.BASELINE);
				break;
		case 1:
			   
			   g.drawImage(homeImg, xcentro-21, 5, Graphics.TOP|Graphics.LEFT);
			   g.setColor(0, 0, 0);  
               g.fillRect(xcentro + 24, 5, 43, 55);
			   break;
		case 2:
			   g.setColor(color, color, color);
     		   g.drawString("by Jane Doe", 0, 30, Graphics.LEFT|Graphics.BASELINE);   
     		   g.drawString("author@mail.example", 0, 40, Graphics.LEFT|Graphics.BASELINE);
               break;
		case 3:
			   g.drawImage(homeImg, xcentro-60, 5, Graphics.TOP|Graphics.LEFT);
			   g.setColor(0, 0, 0);  
               g.fillRect(xcentro - 60, 5, 43, 55);
			   
			   break;
		case 4:
     		   g.drawString("Dedicated to ", 5, 10, Graphics.LEFT|Graphics.BASELINE);
     		   g.drawString("F.Lang, P.Lorre", 5, 20, Graphics.LEFT|Graphics.BASELINE);
     		   g.drawString("O.Welles, Falco", 5, 30, Graphics.LEFT|Graphics.BASELINE);
     		   g.drawString("C.Reed and B&B", 5, 40, Graphics.LEFT|Graphics.BASELINE);
			   break;
	
	 }

     if(color <=40)
	 {
       color= 255;
       changeCredits++;
       // The counter wraps from 5 back to 0, so the pages repeat in order.
       if(changeCredits ==5) changeCredits= 0;
	 }


	}
	public void paintHome( Graphics g )
	{						                        
     /** draw home screen **/
     g.setColor(0, 0, 0);  
     g.setClip(0, 0, width, height);
     g.fillRect(0,0, width, height);
     g.drawImage(homeImg, 0, 10, 
                   Graphics.TOP|Graphics.LEFT);
	 g.setColor(255, 255, 255);
     g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_SMALL));
     // The title's last word is drawn one letter per line down the column at x 90.
     g.drawString("Eine Stadt sucht einen", 1, 0, Graphics.TOP|Graphics.LEFT);
     g.drawString("M", 90, 2, Graphics.TOP|Graphics.LEFT);
     g.drawString("\u00f6", 90, 11, Graphics.TOP|Graphics.LEFT);
     g.drawString("r", 90, 20, Graphics.TOP|Graphics.LEFT);
     g.drawString("d", 90, 29, Graphics.TOP|Graphics.LEFT);
     g.drawString("e", 90, 38, Graphics.TOP|Graphics.LEFT);
     g.drawString("r", 90, 46, Graphics.TOP|Graphics.LEFT);
	}
	protected void drawTicketOffice(Graphics g)
	{
	   boolean money= false;
	   areaa.status= "office";
       int idmoney= 0;
     // Finds whether the bag holds "Money" and keeps the index of the last match; idmoney is used
     // only when money is true.
     for(int i=0; i < areaa.objects.size(); i++){
          if(areaa.objects.elementAt(i).equals("Money") ){
          	     money=true;
                 idmoney= i;
          }
       }
	   g.setColor(255, 255, 255);
	   g.fillRect(0, 0, width, height); 
       g.drawImage(imgTicket, 0, height-63, Graphics.TOP|Graphics.LEFT);
	   g.setColor(0, 0, 0);
       g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL));
	   // answer holds the digit keys typed so far, so each branch matches one path through the
	   // dialogue.
	   if(answer.equals("1"))
		{
       		g.drawString("1-A Ticket to Steph.pltz", 1, 10, Graphics.TOP|Graphics.LEFT);
       		g.drawString("3-Nothing, thanks.", 1, 20, Graphics.TOP|Graphics.LEFT);
       		g.drawString("You're in Vienna!", 1, 40, Graphics.TOP|Graphics.LEFT);
	   }
	   else if(answer.equals("3") || answer.equals("11"))
	   {
   		     g.drawString("One Euro please", 1, 40, Graphics.TOP|Graphics.LEFT);
             if(money)
         		g.drawString("1-Thanks", 1, 1, Graphics.TOP|Graphics.LEFT);
             else
       	    	g.drawString("3-Sorry, no money", 1, 1, Graphics.TOP|Graphics.LEFT);
	   }
	   else if(answer.equals("9") || answer.equals("13") || answer.equals("113") || answer.equals("33"))
	   {
         	areaa.pause= false;
         	areaa.status= "";
            kid.pick= 0;
            kid.msg= "I must found money";
         	kid.ismoving= true;
            answer= "";
            kid.posy= kid.posy+20;
	   }
	   else if((answer.equals("111") || answer.equals("31")) && money)
	   {
            areaa.objects.removeElementAt(idmoney);
            areaa.objects.addElement("Ticket");
            areaa.pause= false;
            areaa.status= "";
            kid.pick= 0;
         	kid.ismoving= true;
            answer= "";
            kid.posy= kid.posy+20;
            kid.msg= "I've got UBahn ticket";
	   }
	   else
	   {
	   	  // Any unmatched sequence clears answer, so the next digit starts again from this first
	   	  // menu.
	   	  answer="";
    	  g.drawString("1-I must go to Wien", 1, 1, Graphics.TOP|Graphics.LEFT);
          g.drawString("3-A Ticket to Steph.pltz", 1, 10, Graphics.TOP|Graphics.LEFT);
          g.drawString("9-Nothing, thanks.", 1, 20, Graphics.TOP|Graphics.LEFT);
		  g.drawString("What do you need?", 1, 40, Graphics.TOP|Graphics.LEFT);
	   }
	}
    /**
     * Draws M as a line figure at m.posx, m.posy: a 5 by 5 head, then two stacked black-filled
     * boxes 8 and 18 pixels below it, with a letter under the head.
     */
    private void drawM(Graphics g){
    	g.setColor(255,255,255);
        g.drawRect(m.posx,m.posy,5,5);
        g.drawLine(m.posx-2, m.posy+5, m.posx+8, m.posy+5);
        g.drawLine(m.posx+1,m.posy+5, m.posx+1, m.posy+8);
        g.drawLine(m.posx+5,m.posy+5, m.posx+5, m.posy+8);
        g.setColor(0,0,0);
        g.fillRect(m.posx-2, m.posy+8, 8, 10);
        g.setColor(255,255,255);
        g.drawLine(m.posx-2, m.posy+8, m.posx+8, m.posy+8);
        g.drawLine(m.posx-2, m.posy+8, m.posx-5,m.posy+18);
        g.drawLine(m.posx+8,m.posy+8, m.posx+11, m.posy+18);
        g.setColor(0,0,0);
        g.fillRect(m.posx-4, m.posy+18, 14, 10);
        g.setColor(255,255,255);
        g.drawLine(m.posx-5, m.posy+18, m.posx+11, m.posy+18);
        g.drawLine(m.posx-4, m.posy+18, m.posx-4, m.posy+28);
        g.drawLine(m.posx+10, m.posy+18, m.posx+10, m.posy+28);
        g.drawLine(m.posx-4, m.posy+28, m.posx+10, m.posy+28);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC,Font.SIZE_SMALL));
        g.drawString("F", m.posx + 5, m.posy+7, Graphics.HCENTER|Graphics.TOP);
    }
	/**
	 * Starts the kid and M; the constructor calls this after all four objects exist.
	 */
	public void initgame()
    {
     kid.start();
     m.start();

    }
	/** methods from Canvas **/
	protected void pointerPressed(int x, int y)
	{
	}
	protected void pointerDragged(int x, int y)
    {

    }
	protected void pointerReleased(int x, int y)
    {
    }
	protected void keyRepeated(int keyCode)
    {
    }
	protected void keyPressed(int keyCode)
	{
       // Movement is switched on before kid.move runs; keyReleased switches it off, so the kid
       // moves only while a key is held.
       kid.ismoving= true;
	   kid.move(this.getGameAction(keyCode), this.getKeyName(keyCode));
	}
	protected void keyReleased(int keyCode)
	{
       kid.ismoving= false;
	}
}
