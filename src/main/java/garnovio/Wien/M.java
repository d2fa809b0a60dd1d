/*
 * Chases the kid, stepped once per Kid tick through run() after start() has stamped the start
 * time. It does nothing in sections 0, 2 and 7. While its section differs from the kid's, it
 * rerolls its section from one digit of a random number, so it only hunts on a matching roll. From
 * two minutes after start() it closes in on the kid, ending the game when their positions match
 * exactly.
 */
package garnovio.Wien;

import java.util.Random;

public class M  {
	protected int 
	posx, posy,
	section;
	private Kid kid;
	private AreaA areaa;
	protected boolean mIsALive;
	protected boolean pause;
	protected long mdifftime;
	protected long mstarttime=0;
	private int mstep=1;
	 Random rand;
	 boolean insection;
	 String number;



	public M (Kid kid, AreaA areaa){
		this.kid=kid; this.areaa=areaa;mIsALive=true;pause=false;
		rand= new Random(); insection=false; 
	}
	
	protected void start(){
		mstarttime=System.currentTimeMillis();
	}
	
	 
	 
	protected void run(){
		if(mIsALive){
		if(!pause){	
			mdifftime=System.currentTimeMillis()-mstarttime;
			if(!(areaa.section==0))
			if(!(areaa.section==2))
			if(!(areaa.section==7)){
			if (section!=areaa.section)
			{
				
				insection=false;
				 number=""+rand.nextInt();
				if(Integer.parseInt(number.substring(1,2))>=0 && Integer.parseInt(number.substring(1,2))<9)
				 section= Integer.parseInt(number.substring(1,2));//select a random section
			}
			else if(mdifftime>120000)//two minutes
				{
				
				if(mdifftime>240000)mstep=2;
				// On entering the kid's section, M appears 200 px right of and below the kid and
				// moves 1 px per axis each tick, or 2 px after four minutes.
				if(insection==false){ insection=true; posx=kid.posx+200; posy=kid.posy+200;}
				
				if(kid.posx>posx) posx+=mstep;
				if(kid.posx<posx) posx-=mstep;
				if(kid.posy>posy) posy+=mstep;
				if(kid.posy<posy) posy-=mstep;
				// A following dog keeps M pushed back while it is within 30 px of the kid on
				// either axis.
				if(areaa.dogFollowsKid && posx<kid.posx+30){ System.out.println("u can't come closer!"); posx+=mstep;}
				if(areaa.dogFollowsKid && posy<kid.posy+30){ System.out.println("u can't come closer!"); posy+=mstep;
				kid.msg="The Dog protects u!";
				}
				
		        
				 if (kid.posy ==posy && kid.posx ==posx) { kid.msg="M caught u!";kid.ismoving=false; kid.status = 1; }
				}
			}}
		
	}

}
}
