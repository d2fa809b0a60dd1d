/*
 * Holds the state of a scene split into numbered sections and paints the current one onto a
 * Graphics. The constructor works out positions from the screen size and creates the Bag, which
 * keeps a reference back to this object. drawSection checks the current section against fixed
 * numbers and against the per-item section fields, then calls drawFlowers, drawBone, drawLead,
 * drawBaloon and drawDog for the ones that match. Collectable items are shown or hidden by
 * searching the bag for their name on every draw, so the bag is the only record of what has been
 * taken.
 */
package garnovio.Wien;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AreaA {
    
    /**
     * Index of the section being painted. drawSection compares it to fixed numbers and to the
     * section fields below, so one section can show several things: section 4 shows the KARLSPLATZ
     * sign and the balloon, and section 8 shows the track and the bone.
     */
    protected int section = 0; 
    protected boolean pause = false;
    /**
     * Starts as "play" and is set to "bag" by Bag.drawBag whenever the bag screen is painted.
     */
    protected String status = "play";
    protected int width, height;
                             
    protected int centrox, centroy;

    protected int posTrainx, posTrainy;
    protected int posFlowersx, posFlowersy;
    /**
     * The constructor never sets this or posFlowersx/posFlowersy, so they default to 0. Unless
     * they are changed elsewhere, the flowers appear in section 0 at the top-left corner.
     */
    protected int sectionFlowers;
    protected int posBonex, posBoney;
    protected int sectionBone;
    protected int posLeadx, posLeady;
    /**
     * Like sectionFlowers, this and the lead position default to 0, so the lead is drawn in the
     * ticket office section unless it is moved.
     */
    protected int sectionLead;
    protected int posOfficex, posOfficey; //ticket office in section 0
    protected int posDogx, posDogy;
    protected int sectionDog;
    protected int posBaloonx, posBaloony;
    protected int sectionBaloon;
    protected boolean baloonFollowsKid;
    protected boolean dogIsAngry, dogIsEating, dogFollowsKid;
    protected boolean trainHalts;
    /**
     * Text offset for the dog's speech, cycled by drawDog; it starts at 4.
     */
    private int arf;
    /**
     * Each flag is recomputed from the bag whenever its section is drawn, so a value written
     * elsewhere is overwritten on the next draw of that section.
     */
    protected boolean flowers = true, bone = true, lead = true;   
    protected int sectiontrain = 7;
    
    protected final int widthTrain = 50, heightTrain = 25;
    /**
     * Carried items; drawSection compares each element with "Flowers", "Bone" and "Lead".
     */
    protected Bag objects;
    public AreaA(int width, int height) {
        super();

        this.width = width;
        this.height = height;
        // The office rectangle is 39 wide starting at width-40, so its right edge lands on the
        // last column. For example, width 176 gives x from 136 to 175.
        this.posOfficex = width-40;
        this.posOfficey = 0;

        sectionBone = 8;
        // The balloon shares section 4 with the KARLSPLATZ sign, and the bone shares section 8
        // with the track lines.
        sectionBaloon = 4; 
        sectionDog = 5;

        // This is integer division: a width of 175 gives centrox 87.
        centrox = width/2;
        centroy = height/2;
        // A train 25 tall placed at height-28 ends at height-3, covering both track lines at
        // height-20 and height-10.
        posTrainy = height-28;
        posTrainx = 10;
        posDogx = centrox;
        posDogy = centroy;
        // The balloon circle is 6 wide and its string reaches 23 below its top, so at height-38
        // the string ends at height-15.
        posBaloonx = width-23;
        posBaloony = height - 38; 
        trainHalts = false;
        arf = 4;

        // Bag gets this object so that drawBag can read width and height and set status.
        objects = new Bag(this);
    }
    
    /**
     * In this method things are only drawed. Every section has its own drawn resources on the canvas    
     */
    public void drawSection(Graphics g){
        if(section==0){ //ticket office
            g.setColor(255, 255, 255);
            g.drawRect(posOfficex, posOfficey, 39, 22);
            g.drawString("Ticket", posOfficex + 2, 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("Office", posOfficex + 2, 11, Graphics.LEFT | Graphics.TOP);
            g.setColor(255, 255, 0);
        }

        // Any bag element equal to "Flowers" hides them; an empty bag leaves them visible.
        if(section == sectionFlowers){
            flowers = true; //reset, then hide the flowers if they are already in the bag
            for(int i=0; i<objects.size(); i++){
                if(objects.elementAt(i).equals("Flowers")){
                    flowers = false;
                }
            }

            if(flowers == true){
                this.drawFlowers(g);
            }
        }
        if(section==1){ //U4 sign
            g.setColor(255, 255, 255);
            g.drawString("U4", width-30, 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("Wien", width-30, 9, Graphics.LEFT | Graphics.TOP);
            g.setColor(255, 255, 0);
            g.drawRect(width - 35, 0, 39, 22);
        }
        if(section==2){ //Kid 
            // This block sets no color before the body, so the body is filled with whatever color
            // is current on entry.
            g.fillRect(width - 25 + 5, height-50 + 8, 2, 8); //Body
            g.drawLine(width - 25 + 5, height-50+14, width-25+2, height-50+17); //Arme
            g.drawLine(width - 25 + 6, height-50+14, width-25+9, height-50+17); //Beine
            // Flügel 
            g.drawLine(width - 25 + 6, height-50+10, width-25+9, height-50+12); //Flügel 1
            g.drawLine(width - 25 + 6, height-50+11, width-25+9, height-50+13); //Flügel 2
            g.setColor(255, 200, 200);
            g.fillArc(width-25, height-50, 10, 10, 0, 360 );//Kopf
            g.setColor(255, 255, 255);
            g.drawArc(width-25, height-50, 10, 10, 0, 360);
            g.setColor(52,159,255);
            g.fillArc(width-25+6, height-50+4, 3, 2, 45, 325);//Brille
            g.setColor(125, 90, 0);
            g.fillArc(width-25, height-50, 11, 11, 45, 180);//Haare
            g.setColor(125, 90, 0);
            // A second, larger figure to the left of the first: a brown rounded block behind its
            // head, then the face, eyes, arms and legs.
            g.fillRoundRect(width -42, height-56, 15, 15, 10, 10);
            g.setColor(255, 255, 255);
            g.fillRoundRect(width-36, height-50, 2, 13, 10, 10);
            g.setColor(255, 200, 200);
            g.fillArc(width-40, height-55, 11, 11, 0, 360 );//Kopf
            g.setColor(255, 255, 255);
            g.drawArc(width-40, height-55, 10, 10, 0, 360);
            g.setColor(255, 0, 0);
            g.drawLine(width-36, height-47, width-34, height-47); //Mund
            g.setColor(52,159,255);
            g.drawLine(width -37, height-52, width-37, height-52); //Auge
            g.drawLine(width -33, height-52, width-33, height-52); //Auge
            g.setColor(255, 255, 255);
            g.drawLine(width-36, height-45, width-40, height-40); //Arm
            g.drawLine(width-35, height-45, width-29, height-40); //Arm 2
            g.drawLine(width-36, height-40, width-40, height-33); //Bein
            g.drawLine(width-35, height-40, width-29, height-33); //Bein 2
        }
        // With sectionBone at 8, this runs before the section 8 track lines are drawn in the same
        // call.
        if(section==sectionBone){
            bone = true;
            for(int i=0; i<objects.size(); i++){
                if(objects.elementAt(i).equals("Bone")){
                    bone = false;
                }
            }
            g.setColor(255, 255, 255);
            if(bone){
               this.drawBone(g); 
            }
        }
        if(section==4){
            g.setColor(255,255,255);
            // BASELINE with HCENTER puts the text's baseline on the screen centre, so the word
            // sits just above centroy, centred horizontally.
            g.drawString("KARLSPLATZ", centrox, centroy, Graphics.BASELINE | Graphics.HCENTER);
            //Then we draw the Prison guard
            g.setColor(199,199,199);
            // The guard stands near the bottom-right corner, with cap at height-30 and feet at
            // height-7.
            g.fillRoundRect(width - 14, height - 24, 2, 15, 10, 10); //hip
            g.setColor(255, 200, 200);
            g.fillArc(width - 18, height - 29, 11, 11, 0, 360 );//Kopf
            g.setColor(255, 200, 200);
            g.drawArc(width - 18, height - 29, 10, 10, 0, 360);
            g.setColor(255, 0, 0);
            g.drawLine(width - 14, height - 21, width-12, height - 21); //Mund
            g.setColor(199, 199, 199);
            g.fillRect(width-18, height - 30, 10, 3); //cap
            g.setColor(0, 0, 0);
            g.fillArc(width - 17, height - 26, 5, 5, 0, 360 );//left eye
            g.fillArc(width - 13, height - 26, 5, 5, 0, 360 );//right eye
            g.setColor(199, 199, 199);
            g.drawLine(width-16, height-22, width - 20, height - 15); //left arm
            g.drawLine(width-16, height-22, width - 9, height - 14); //rightr arm
            g.drawLine(width-13, height-20, width - 13, height - 7); //right leg
            g.drawLine(width-15, height-20, width - 15, height - 7); //left leg
            g.setColor(255,255,255);
            g.drawLine(width-9, height-14, width - 9, height - 7); //cane

        }
        if(section==sectionBaloon){
            drawBaloon(g);
        }

        if(section==sectionDog){
            drawDog(g);
        }

        if(section==6){ //train track
            g.setColor(255, 255, 255);
            g.drawLine(0, height - 20, width, height - 20);
            g.drawLine(0, height- 10, width, height - 10);
        }
        if(section==7){ //station
            g.setColor(255, 255, 255);
            g.drawLine(0, height - 20, width, height - 20);
            g.drawLine(0, height - 10, width, height - 10);
            // The small monospace font stays set on g after this call, so later text drawn with
            // the same Graphics uses it.
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawRect(centrox-22, centroy, 64, 15);
            g.drawString("Haltestelle", centrox-20, centroy, Graphics.TOP | Graphics.LEFT);
        }
        if(section==8){ 
            g.setColor(255, 255, 255);
            g.drawLine(0, height - 20, width, height - 20);
            g.drawLine(0, height - 10, width, height - 10);
        }
        if(section == sectionLead){
            lead = true;
            for(int i=0; i<objects.size(); i++){
                if(objects.elementAt(i).equals("Lead")){
                    lead = false;
                }
            }

            if(lead == true){
                this.drawLead(g);
            }
            
        }
            
    }

    public void drawBaloon(Graphics g){
        // The string is drawn in whatever color is current when this is called; only the circle is
        // forced to white.
        g.drawLine(posBaloonx+3, posBaloony+23, posBaloonx+3, posBaloony+3); //Schnur
        g.setColor(255, 255, 255);
        g.fillArc(posBaloonx, posBaloony, 6, 6, 0, 360);
    }

    public void drawDog(Graphics g){
        String dogSay="";
        g.setColor(255, 255, 255);
        // All parts are offsets from posDogx/posDogy: the head is at the left, the body runs from
        // +5 to +25, and the legs hang 10 pixels below.
        g.fillArc(posDogx, posDogy, 5, 3, 0, 360); //head
        g.fillRoundRect(posDogx+5, posDogy, 20, 5, 20, 20); //body
        g.drawLine(posDogx+25, posDogy+1, posDogx+28, posDogy-5); //Schwanz
        g.drawLine(posDogx+5, posDogy+1, posDogx+2, posDogy-2); //Ohr
        g.drawLine(posDogx+5, posDogy+1, posDogx+2, posDogy-2); //Ohr 2
        g.drawLine(posDogx+6, posDogy+1, posDogx+6, posDogy+10); //Bein
        g.drawLine(posDogx+8, posDogy+1, posDogx+8, posDogy+10); //Bein 2
        g.drawLine(posDogx+22, posDogy+1, posDogx+22, posDogy+10); //Bein 3
        g.drawLine(posDogx+24, posDogy+1, posDogx+24, posDogy+10); //Bein 4

        // Angry takes priority over eating, and the hungry line is shown when neither flag is set.
        if(dogIsAngry){ //dialog dog
            dogSay = "ARF!";                     
        } else if(dogIsEating){
            dogSay ="Gnam..";
        } else {
            dogSay ="I am hungry...";
        }

        // arf changes before the text is placed. Starting from 4, the calls go small font at
        // offset 8, then medium font at offset 4, then small at 8 again, so the text shifts
        // up-left and back on alternate frames.
        if(arf==12){
            arf-=4;
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        } else if(arf==8){
            arf-=4;
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        }
        else{
            arf+=4;
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        }
        // Places the text arf pixels above and to the left of the head, using the value just
        // updated.
        g.drawString(dogSay, posDogx-arf, posDogy-arf, Graphics.TOP | Graphics.LEFT);

    }   

    public void drawLead(Graphics g){
        g.setColor(255, 255, 255);
        g.drawLine(posLeadx + 13, posLeady + 2, posLeadx + 2, posLeady);
        // The lead is a 6-pixel ring with a line trailing 13 pixels to the right of its left edge.
        g.drawArc(posLeadx, posLeady, 6, 6, 0, 360);
    }

    private void drawFlowers(Graphics g){
            //Flowers
            g.setColor(255, 0, 0);
            g.fillArc(posFlowersx, posFlowersy, 3, 3, 0, 360);
            g.setColor(0,255,0);
            g.fillArc(posFlowersx+5, posFlowersy, 3, 3, 0, 360);
            g.setColor(255, 255, 255);
            g.drawLine(posFlowersx + 3, posFlowersy+4, posFlowersx, posFlowersy);
            g.drawLine(posFlowersx + 3, posFlowersy+4, posFlowersx+5, posFlowersy);
            g.drawLine(posFlowersx + 4, posFlowersy+4, posFlowersx+2, posFlowersy+4);
            //leaves and stem
            g.drawLine(posFlowersx + 2, posFlowersy + 4, posFlowersx + 1, posFlowersy+8);
            g.drawLine(posFlowersx + 5, posFlowersy+8, posFlowersx+1, posFlowersy+8);
            g.drawLine(posFlowersx + 5, posFlowersy+8, posFlowersx+4, posFlowersy+4);
    }

    private void drawBone(Graphics g){
            //Bone: 
            g.setColor(255, 255, 255);
            // A 10x3 bar with 2x3 knobs above and below each end makes a bone 13 wide and 7 tall,
            // measured from posBonex/posBoney.
            g.fillRect(posBonex+1, posBoney+2, 10, 3);
            g.fillRect(posBonex, posBoney, 2, 3);    
            g.fillRect(posBonex, posBoney+4, 2, 3);
            g.fillRect(posBonex+11, posBoney, 2, 3);
            g.fillRect(posBonex+11, posBoney+4, 2, 3);
    }

}
