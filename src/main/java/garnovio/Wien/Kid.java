/*
 * Runs the player figure of a nine-section map (a 3x3 grid numbered 0 to 8) on a background thread
 * started by start(). Each 100 ms tick moves the kid by the last key, steps the chaser M and the
 * train, and repaints Town. Key presses arrive through move(); go() moves the kid between
 * sections, and eventArea() and throwObject() handle picking up, dropping and using items through
 * fields shared on AreaA. status becomes 1 when the kid is hit by the train, caught by M or meets
 * the angry dog, and 2 when the kid boards the halted train holding two winning items.
 */
package garnovio.Wien;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Kid implements Runnable {
	/**
	 * Pixel position inside the current section, measured from the top-left corner; it starts at
	 * 10,10.
	 */
	protected int posx;
	protected int posy;
	
	/**
	 * Screen midpoint; the dog's danger zone is the 20 px square that runs right and down from
	 * this point.
	 */
	private int xcentro;
	private int ycentro;
	/**
	 * Set by move(); cleared on a loss, on a win or on entering the ticket office. run() only
	 * steps the kid while it is true.
	 */
	protected boolean ismoving;
	/**
	 * A copy of areaa.section taken at the start of go(); throwObject() uses it to record which
	 * section a dropped item lies in.
	 */
	private int section;
	
	protected int keycode;
	protected String keyname;
	protected int width;
	protected int height;
	protected int status; //starting, Lose,Win
	protected String msg="";
	protected long msgtime;
	Town town;
	AreaA areaa;
	/**
	 * Set to 1 only during a go() call for FIRE or key 5, so that eventArea() can tell a pick-up
	 * from simply walking over an item.
	 */
	protected int pick=0;
	/**
	 * True while the kid faces right; drawKid() shifts the face and hair with it.
	 */
	private boolean turnface=true;
	
	/**
	 * Pixels the train has moved since it entered its current section; the section-7 halt is keyed
	 * to this count.
	 */
	private int trainDistance=0;
	
	private long haltStartTime=0;
	
	
	
	public Kid(Town town,AreaA areaa){
		width= town.width ;
		height=town.height ;
		xcentro=width/2;
		ycentro=height/2;
		this.town=town;
		this.areaa=areaa;
		posx=10;
		posy=10;
		ismoving=false;
		
	}
	protected void start(){
		// Each call starts another thread running the same loop.
		Thread t = new Thread(this);
		t.start();
	}
	 
	 
	/**
	 * Each 100 ms tick: move if a key is held and the area is not paused, advance the M chaser,
	 * advance the train, then repaint. The loop ends only when the thread is interrupted.
	 */
	public void run(){
		try {
			while(true){
		Thread.sleep(100);
				if(ismoving==true && areaa.pause==false){
						
						// The message is cleared after 4 s, but only on ticks when the kid is
						// moving.
						if(System.currentTimeMillis()-msgtime>4000){msg="";}
						go(keycode);
						
					}
			// M is stepped on every tick, whether or not the kid moves, so its chase speed is tied
			// to the 100 ms tick.
			town.m.run();
			movetrain();
			town.repaint();
			}
		} catch (InterruptedException ie) { return;} 
	}
	
	private void movetrain() {

		// The kid loses if it stands inside the train's rectangle in the train's section without
		// holding the winning items.
		if ( (areaa.section==areaa.sectiontrain) &&
				(posx >= areaa.posTrainx&& posx <= areaa.posTrainx+ areaa.widthTrain )&&
				(posy >= areaa.posTrainy && posy <= areaa.posTrainy + areaa.heightTrain)&& (winGame()==false) )
		{ ismoving=false; status=1;}
		
		// Once the train runs past the area width it moves on to the next section and the halt
		// counter trainDistance restarts.
		if(areaa.width <= areaa.posTrainx){
		areaa.sectiontrain+=1;
		trainDistance=0;}
		// haltStartTime is reset on each tick while the train sits at x 0 in section 7, so the
		// 10 s halt is timed from its last tick there.
		if((areaa.sectiontrain==7) && (areaa.posTrainx==0)){
		haltStartTime =System.currentTimeMillis();
		}
		
		// In section 7 the train stops when trainDistance reaches 52 (26 ticks of 2 px), waits 10 s,
		// then trainDistance jumps to 68 so the halt is not hit again.
		if((areaa.sectiontrain==7) &&(trainDistance==52)){
		
			areaa.trainHalts=true;
			if((System.currentTimeMillis()-haltStartTime) >10000){ //10seconds
				trainDistance=68;areaa.trainHalts=false;
			}
		}else{
		
			// On wrap, trainDistance is 2 with the train at -12 and 14 when it reaches x 0, so the
			// section-7 halt at 52 stops it at x 38.
			if(areaa.width <= areaa.posTrainx)
				areaa.posTrainx=-12;
				else
				areaa.posTrainx+=2;
			trainDistance+=2;
		}
		
		// After section 8 the train returns to 6, so it only cycles through the bottom row of
		// sections 6, 7 and 8.
		if(areaa.sectiontrain==9) areaa.sectiontrain=6; 
		
	}

	protected void move(int keycode, String keyname) {
		
		this.keyname = keyname;
		this.keycode = keycode;
		ismoving=true;
		// While paused, run() does not step the kid, so the key is handled once here instead.
		if(areaa.pause==true){go(keycode);}
		
	}


	private void go(int keycode) { 
		
		section=areaa.section;
		
		pick=0;
		
		// An out-of-range section only sets a message; the key is still processed.
		if(section>8 || section<0)
		{
			msg="Out of map!";
		 }
		
		
				
		
		// Each key moves 2 px. Only edge sections stop at a wall: the top row 0 to 2, the bottom
		// row 6 to 8, the left column 0, 3 and 6, and the right column 2, 5 and 8.
		if (keycode==Canvas.UP||keyname.compareTo("2")==0) {
			if (section ==0 || section ==1 || section ==2 ) {
				if (posy>1){posy--;posy--;}
				else {
					msg= "Wall"; }
			
			}
			else {posy--;posy--;} 
		}
		
		if (keycode==Canvas.DOWN||keyname.compareTo("8")==0) {
			if (section ==6 || section == 7|| section == 8){
				if (posy<height-5) {posy++;posy++;}
				else {
					msg="Wall"; }
				}
				else {posy++;posy++;} 
		}
		
		if ( keycode==Canvas.LEFT||keyname.compareTo("4")==0) {
			if (section == 0 || section ==3 || section ==6){
				if (posx>1) {posx--;posx--; turnface=false;}
				else {
					msg="Wall"; }
				}
				else {posx--;posx--; turnface=false;} 
		}
		 
		if ( keycode==Canvas.RIGHT||keyname.compareTo("6")==0) {
			if(section ==2 ||	 section ==5 || section ==8)
   			{
				if (posx<width-5) {posx++;posx++;turnface=true; }
			    else {
			    	msg="Wall";
			    }
			}
			else {posx++;posx++;turnface=true; } 
		}
		
		// Crossing an edge wraps the kid to the opposite side and changes the section by 1 across
		// or 3 down or up; for example, reaching width in section 4 gives posx 2 in section 5.
		// Every crossing also adds 2 to M's section.
		if (posx>=width){posx=2; 
		areaa.section=areaa.section+1; town.m.section=town.m.section+2;}
		if (posy>=height) {posy=2; 
		areaa.section=areaa.section+3;town.m.section=town.m.section+2;}
		if (posx<=-2){ posx=width-2;
		 areaa.section=areaa.section-1;town.m.section=town.m.section+2;}
		if (posy<=-2){ areaa.section=areaa.section-3; posy=height-2;
		town.m.section=town.m.section+2;} 
		 
		// msgtime is stamped so that the message produced here stays for 4 s.
		if(keycode==Canvas.FIRE||keyname.compareTo("5")==0){msgtime=System.currentTimeMillis();pick=1;eventArea();}
		// Keys 1, 3 and 9 drop bag slots 0, 1 and 2 once key 7 has set msg to "Bag"; key 5 closes
		// the bag.
		if(keyname.compareTo("1")==0){ eventArea();}
		if(keyname.compareTo("3")==0){ eventArea();}
		if(keyname.compareTo("9")==0){ eventArea();}
		if(keyname.compareTo("7")==0){ msg="Bag"; eventArea();}
		
		if(posx>=xcentro && posx<= xcentro+20 && posy>=ycentro && posy<=ycentro+20){
			if(areaa.section== areaa.sectionDog && areaa.dogIsAngry)
				{status=1; 	}
		}
		
		// boarding the halted train with the required objects wins the game
		if(areaa.trainHalts && posx > areaa.posTrainx+10 && posx < areaa.posTrainx+40 &&
				posy > areaa.posTrainy && posy < areaa.posTrainy+30 
				&&areaa.section== areaa.sectiontrain && winGame() ){
			
			// Placing the kid at -10,-10 moves it off screen once the game is won.
			posx=-10;posy=-10;
			ismoving=false;status=2;
		}
		
		
				
	}

	 
	 
	/**
	 * Returns true once at least two bag entries are "Flowers" or "Ticket", in any mix. Example:
	 * Money, Flowers, Ticket sets hasObject1 at Flowers and hasObject2 at Ticket, giving true.
	 */
	protected boolean winGame() {
		boolean hasObject1=false;
		boolean hasObject2=false;
		for(int i=0; i< areaa.objects.size(); i++){
			String oggetto=""+areaa.objects.elementAt(i);
			if((oggetto.compareTo("Flowers")==0 || oggetto.compareTo("Ticket")==0) && hasObject1==false) hasObject1=true;
			else if(hasObject1==true && (oggetto.compareTo("Flowers")==0||oggetto.compareTo("Ticket")==0)) hasObject2=true;

		}
		if (hasObject1==true && hasObject2==true) return true;
		else return false;
		
	}
	
	 /**
	  * Later checks overwrite msg, so when the kid is in range of several spots, the last matching
	  * check sets the message.
	  */
	 public void eventArea(){
		 
		 //Nell'area
		 	
		 	if(msg.equals("Bag")){
		 		if (keyname.compareTo("1")==0){throwObject(0);}
		 		if (keyname.compareTo("3")==0){throwObject(1);}
		 		if (keyname.compareTo("9")==0){throwObject(2);}
		 		if (keyname.compareTo("7")==0){pick=0; areaa.pause=false;}
		 	}
		 	// An empty key name without FIRE clears town.answer; keys 1, 3 and 9 append their
		 	// digit, so pressing 1 then 3 adds "13".
		 	if ( keyname.compareTo("")==0 && keycode!=Canvas.FIRE){ town.answer=keyname;}
		 	if (keyname.compareTo("1")==0){town.answer=town.answer+keyname;}
	    	if (keyname.compareTo("3")==0){town.answer=town.answer+keyname;}
	    	if (keyname.compareTo("9")==0){town.answer=town.answer+keyname;}
		 	
	    	// Default pick-up message, replaced by any item check below that matches the kid's
	    	// position.
	    	if (pick==1) msg="Nothing to pick up"; 
		 	
	    	
	    	if (posx > (width-35) && posy< 22 && areaa.section==0 ) {
	    		msg =	 "Ticket Office"			 ;			        	   
				  
				  // Once status is "office", walking back into the top-right corner of section 0
				  // pauses again without a pick-up.
				  if (pick==1||areaa.status.equals("office")) {
					  areaa.status="office";
					  areaa.pause=true;
					  ismoving=false;
					  
					  }
	    	}
	    	
	    	 
			if (posx>= areaa.posFlowersx  && posx <= areaa.posFlowersx+6   && posy >= areaa.posFlowersy-6 &&
				posy <= areaa.posFlowersy+8  && areaa.section==areaa.sectionFlowers
				) 	{  msg ="Flowers"	   ;
			if (pick==1) {
				// Items are added while the bag holds 3 or fewer, so it can reach 4 entries.
				if(areaa.objects.size() <= 3) {
					msg=	"Flowers collected"; areaa.objects.addElement("Flowers");
					areaa.posFlowersx=-10;areaa.posFlowersy=-10;
					}
				else{
					msg=	"No room for Flowers"; }
					}
							}
						
			if (posx>= (width-40 )  && posx <= width-25   && posy >= height-55  && posy <= height-40  && areaa.section==2
					) 	{  msg =	"Mother and son"			 ;
				// The balloon that follows the kid, when brought to this spot in section 2, is
				// traded for Money and left next to the mother.
				if (areaa.baloonFollowsKid) {
					msg =	"Thanks! take 1 Euro"	 ;
					areaa.objects.addElement("Money");
					areaa.baloonFollowsKid =false;
					areaa.posBaloonx=(width-25)+6;
					areaa.posBaloony=(height-50)-8;
				}
			}
			
			if (posx>= areaa.posBonex  && posx <= areaa.posBonex+10   && posy >= areaa.posBoney-6 &&
					posy <= areaa.posBoney+10  && areaa.section==areaa.sectionBone
					) 	{  msg =	"Bone"			 ;
				if (pick==1) {
				
					if(areaa.objects.size() <= 3) {
						msg=	"Bone collected"; areaa.objects.addElement("Bone");
						// Put obj out of screen, but with coordinates.
						areaa.posBonex=-10;areaa.posBoney=-10;
						// Picking up the bone calms the dog.
						areaa.dogIsAngry =false;
						}
					else{
						msg=	"No room for Bone"; }
						}
					}
			 
			if (posx>= (width-18) && posx <= (width-4 ) && posy >= height-45  && posy <= (height-7)  && areaa.section==4
				) 	{  msg =	"Where is my dog?"			 ;
					// The dog follows the kid only after it has been given the lead (see
					// throwObject); bringing it here makes the balloon follow the kid instead.
					if (areaa.dogFollowsKid) {
						msg =	"Thanks! keep a ballon"	 ;
						areaa.dogFollowsKid =false;
						areaa.baloonFollowsKid=true;
					}
		}
			if (posx>= areaa.posLeadx  && posx <= areaa.posLeadx+13   && posy >= areaa.posLeady-6 &&
					posy <= areaa.posLeady+8  && areaa.section==areaa.sectionLead
					) 	{  msg =	"Lead"			 ;
				if (pick==1) {
					if(areaa.objects.size() <= 3) {
						msg=	"Lead collected"; areaa.objects.addElement("Lead");
						areaa.posLeadx=-10;areaa.posLeady=-10;
						}
					else{
						msg=	"No room for a Lead"; }
						}
					}
		 

	}
	 
	/**
	 * The item in slot position is dropped at the kid's spot in the current section; an empty slot
	 * drops nothing.
	 */
	public void throwObject(int position){
			// A slot beyond the bag's size drops nothing.
			if(position>=areaa.objects.size()) return;
		
			String oggetto= ""+areaa.objects.elementAt(position);
			
		
			
			if (oggetto.compareTo("Bone")==0){
				
				areaa.posBonex=posx;
						areaa.posBoney=posy;areaa.bone=true;
				areaa.sectionBone=section; areaa.objects.removeElementAt(position);
				// near the dog sure?
				if (areaa.posBonex>areaa.posDogx-20 && areaa.posBonex< areaa.posDogx+20 &&
						areaa.posBoney>areaa.posDogy-20 && areaa.posBoney< areaa.posDogy+20 ) {
					
					msg="Dog thanks u!";
					areaa.dogIsEating=true;
					areaa.posBonex=-10 ;areaa.posBoney=-10 ;
				
				}
				else { areaa.dogIsAngry=true;}
					
			
				} 	
				if (oggetto.compareTo("Flowers")==0){
					
					areaa.posFlowersx=posx;
							areaa.posFlowersy=posy;
							areaa.sectionFlowers=section; areaa.flowers=true; 
							areaa.objects.removeElementAt(position);
						
							}
				if (oggetto.compareTo("Lead")==0){
					
					areaa.posLeadx=posx;
							areaa.posLeady=posy;areaa.lead=true;
							areaa.sectionLead=section; areaa.objects.removeElementAt(position);
							//next to dog?
							if (areaa.posLeadx>areaa.posDogx-20 && areaa.posLeadx< areaa.posDogx+20 &&
									areaa.posLeady>areaa.posDogy-20 && areaa.posLeady< areaa.posDogy+20 && areaa.dogIsEating) {
								
								areaa.dogFollowsKid=true;
								areaa.posLeadx=-10 ;areaa.posLeady=-10 ;
							
							}
									
							}

	 }
	
	public void drawKid(Graphics g){
		// The figure is drawn relative to posx,posy in an area about 10 px wide and 16 px tall.
		g.setColor(52,159,255);
		// coloures for body
		g.fillRect(posx+5, posy+8, 2, 6);
		
		g.drawLine(posx+5, posy+13, posx+2, posy+16);
		g.drawLine(posx+6, posy+13, posx+9, posy+16);
		
		g.drawLine(posx+6, posy+9, posx+1, posy+12);
		g.drawLine(posx+6, posy+9, posx+9, posy+12);
		
		//face
		
		g.setColor(0,0,0);
		if(turnface)g.fillArc(posx,posy, 9,9 ,0,360);
		else g.fillArc(posx-1,posy, 9,9,0,360);
		//eyes
		g.setColor(255,255, 255);
		if(turnface)g.fillArc(posx,posy, 9,9 ,0,360);
		else g.fillArc(posx-1,posy, 9,9,0,360);
		
		
	//mouth		
		g.setColor(0,0,0);
	if(turnface) g.drawArc(posx+6, posy+4, 2,1 ,45,325);
		else g.drawArc(posx+1, posy+4, 2,1 ,45,325);
		
			
	if(turnface){		//hair
		g.setColor(247, 255, 2);
		g.fillArc(posx,posy, 9,9 ,45,120);
			
		g.fillRoundRect( posx, posy, 5,15, 10,10);
	}else{
		g.setColor(247, 255, 2);
		g.fillArc(posx,posy, 9,9 ,0,120);
		g.fillRoundRect( posx+5, posy, 5,13, 10,10);
	}
	}
	
	
			
	 
	
}
