/*
 * Sets up the game's screens and routes every menu command to the matching action. On its first
 * start it builds a Town screen, an eight-entry menu list and the help forms, and sends all
 * commands to commandAction. The Menu and Home labels switch screens directly; any other command
 * dispatches on the menu's selected index. Game state lives in the public fields of town.kid,
 * town.areaa and town.m. setPlay writes fixed start values into them, saveGame flattens them into
 * one underscore-separated string kept as record 1 of the "wien" record store, and loadGame reads
 * that string back and hands it to initGame.
 */
package garnovio.Wien;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Wien extends MIDlet implements CommandListener {
  /**
   * commandAction dispatches on these label strings, so renaming a label changes which branch
   * runs.
   */
  private Command menuCmd = new Command("Menu", Command.SCREEN, 1);
  private Command homeCmd = new Command("Home", Command.SCREEN, 1);

  /**
   * Ok has no branch of its own and falls through to the switch on the menu's selected index.
   */
  private Command okCmd = new Command("Ok", Command.SCREEN, 1);

  private Display display;
  private Town town;
  /**
   * Stays null if the resource can't be read; it is used for every menu entry and for both alerts.
   */
  private Image botton;
  private List menu;

  private Form form = new Form("Settings");
  private Form formkeys = new Form("Keys");
  private Form forminstructions = new Form("Instructions");

  public Wien() {
    try {
      botton = Image.createImage("/garnovio/icons/botton.png");
    }
    catch(IOException ioe) {
      System.out.println("icon problem");
    }
  }
  
  public void startApp() {
    // On a resume the game and screens built at the first start stay as they are.
    if(town != null) return;
    display = Display.getDisplay(this);
    
    town = new Town(this);
    town.addCommand(menuCmd);
    town.setCommandListener(this);
    
    // The order of these entries must match cases 0 to 7 in commandAction, so inserting an entry
    // means renumbering the switch.
    menu = new List("F's Menu ", List.IMPLICIT);
    menu.append("Start Game", botton);
    menu.append("Credits", botton);
    menu.append("Load Game", botton);
    menu.append("Save Game", botton);
    menu.append("Keys", botton);
    menu.append("Instructions", botton);
    menu.append("Home", botton);
    menu.append("Exit", botton);
    menu.addCommand(okCmd);
    menu.setCommandListener(this);
    
    display.setCurrent(town);
    									
    form.addCommand(homeCmd);
    form.setCommandListener(this);

    forminstructions.append("You are a 10 yrs old\n little girl in Wien\nA Man\nis killing\nblonde little girls,\njust like you\nMission 1\nGet a Tribute\n to Falco\n and go to\nStephansplatz.\n Be fast! \nThe Man is\nlooking for you");
    forminstructions.addCommand(menuCmd);
    forminstructions.setCommandListener(this);

    formkeys.append("2 - up\n4 - left\n6 - right\n8 - down\n5 - collect\n7 - bag");
    formkeys.addCommand(menuCmd);
    formkeys.setCommandListener(this);
  }
  
  public void pauseApp() { }
  
  public void destroyApp(boolean unconditional)  {
    // Called from the Exit entry (case 7) as well as by the platform, so the MIDlet ends itself
    // either way.
    notifyDestroyed();
  }

  public void seeCredit() {
    town.mode = 2;
    display.setCurrent(town);
  }

  /**
   * Resets every piece of game state to a fixed start, so a new game ignores whatever was loaded
   * or played before.
   */
  public void setPlay() {
    town.kid.status = 0;
    town.kid.msg = "";
    town.kid.posx = 10;
    town.kid.posy = 10;
    town.areaa.section = 0;
    // Object positions are offsets from the area's size, so on an area 176 wide the flowers start
    // at x 151.
    town.areaa.posFlowersx = town.areaa.width - 25;
    town.areaa.posFlowersy = town.areaa.height - 28;
    town.areaa.sectionFlowers = 1;
    town.areaa.posLeadx = 29;
    town.areaa.posLeady = town.areaa.height - 32;
    town.areaa.sectionLead = 3;
    town.areaa.posBonex = town.areaa.width - 17;
    town.areaa.posBoney = town.areaa.height - 12;
    town.areaa.sectionBone = 8;
    town.areaa.posDogx = town.areaa.centrox;
    town.areaa.posDogy = town.areaa.centroy;
    town.areaa.sectionDog = 5;
    town.areaa.posBaloonx = town.areaa.width - 23;
    town.areaa.posBaloony = town.areaa.height - 38;
    town.areaa.sectionBaloon = 4;
    town.areaa.dogIsAngry = true;
    town.areaa.dogIsEating = false;
    town.areaa.dogFollowsKid = false;
    town.areaa.baloonFollowsKid = false;
    town.m.mIsALive = true;
    // mdifftime is taken right after mstarttime, so elapsed time starts at about zero.
    town.m.mstarttime = System.currentTimeMillis();
    town.m.mdifftime = System.currentTimeMillis() - town.m.mstarttime;
    town.m.section = 8;
    // Negative coordinates put this figure outside the area's 0 to width and 0 to height range at
    // the start.
    town.m.posx = -100;
    town.m.posy = -100;

    town.mode = 1;
    // Clears the collected objects so a new game starts with none.
    town.areaa.objects.removeAllElements();
    display.setCurrent(town);
    
  }

  public void seeInstructions() {
    display.setCurrent(forminstructions);
  }

  public void seeKeys() {
    display.setCurrent(formkeys);
  }

  private void loadGame() {
    StringBuffer sb = new StringBuffer();
    Alert alert = new Alert("Loading Game");
    alert.setImage(botton);

    try {
      RecordStore rstore = RecordStore.openRecordStore("wien", true);
      // The next ID is 1 only while no record has ever been added, so any other value means record
      // 1 holds a save.
      int nextid = rstore.getNextRecordID();
      if(nextid != 1) {
        byte[] data = rstore.getRecord(1);
        int sizedata = rstore.getRecordSize(1);
        for(int l = 0; l < sizedata; l++) {
          // Each byte becomes one char, which rebuilds the saved text as long as it holds only
          // single-byte characters such as digits, minus signs and true or false.
          char c = (char) data[l];
          sb.append(c);
        }
        rstore.closeRecordStore();
        String record = sb.toString();
        alert.setString("\nLoading Game");
        display.setCurrent(alert);
        // An empty record leaves the current game state untouched.
        if(record.compareTo("") != 0) {
          initGame(record);
        }
        return;
      }
      else {
        rstore.closeRecordStore();
        alert.setString("\nNo Games\nto load\n");
        display.setCurrent(alert);
        return;
      }
    }
    catch(RecordStoreException rse) {
      System.out.println("RSM exception");
      alert.setString("\nProblem encountered");
      display.setCurrent(alert);
      return;
    }
  }

  /**
   * Reverses saveGame's layout. For example, "10_12_0_..." sets the kid's x to 10, its y to 12 and
   * the area section to 0. Only RecordStoreException is caught in loadGame, so a non-numeric
   * field's NumberFormatException or a short record's index error escapes from here.
   */
  private void initGame(String init) {
    String[] param = Utility.split(init, '_');

    town.kid.posx = Integer.parseInt(param[0]);
    town.kid.posy = Integer.parseInt(param[1]);
    town.areaa.section = Integer.parseInt(param[2]);
    town.areaa.posFlowersx = Integer.parseInt(param[3]);
    town.areaa.posFlowersy = Integer.parseInt(param[4]);
    town.areaa.sectionFlowers = Integer.parseInt(param[5]);
    town.areaa.posBonex = Integer.parseInt(param[6]);
    town.areaa.posBoney = Integer.parseInt(param[7]);
    town.areaa.sectionBone = Integer.parseInt(param[8]);
    town.areaa.posLeadx = Integer.parseInt(param[9]);
    town.areaa.posLeady = Integer.parseInt(param[10]);
    town.areaa.sectionLead = Integer.parseInt(param[11]);
    town.areaa.posBaloonx = Integer.parseInt(param[12]);
    town.areaa.posBaloony = Integer.parseInt(param[13]);
    town.areaa.sectionBaloon = Integer.parseInt(param[14]);
    town.areaa.posDogx = Integer.parseInt(param[15]);
    town.areaa.posDogy = Integer.parseInt(param[16]);
    town.areaa.sectionDog = Integer.parseInt(param[17]);
    // Any text other than exactly "false" counts as true.
    if(param[18].compareTo("false") == 0) town.areaa.dogIsAngry = false;
    else town.areaa.dogIsAngry = true;
    if(param[19].compareTo("false") == 0) town.areaa.dogIsEating = false;
    else town.areaa.dogIsEating = true;
    if(param[20].compareTo("false") == 0) town.areaa.dogFollowsKid = false;
    else town.areaa.dogFollowsKid = true;
    if(param[21].compareTo("false") == 0) town.areaa.baloonFollowsKid = false;
    else town.areaa.baloonFollowsKid = true;
    town.m.mdifftime = Long.parseLong(param[22]);
    // The start time is rebuilt from the saved elapsed time, so the clock continues. A save made
    // 45000 ms in gets a start time 45000 ms before now.
    town.m.mstarttime = System.currentTimeMillis() - town.m.mdifftime;
    town.m.section = Integer.parseInt(param[23]);
    town.m.posx = Integer.parseInt(param[24]);
    town.m.posy = Integer.parseInt(param[25]);
    town.kid.status = Integer.parseInt(param[26]);
    town.areaa.objects.removeAllElements();
    // Every field after index 26 is one collected object, so a record with 30 fields restores 3
    // objects.
    for(int l = 0; l < param.length - 27; l++) {
      town.areaa.objects.addElement(param[27+l]);
    }
    town.mode = 1;
    display.setCurrent(town);
  }
  
  private void saveGame() {
    // underscore-separated fields, followed by the collected objects
    // Field order here is the contract with initGame: 27 fixed fields (indexes 0-26), then one
    // field per collected object. A new field must be added at the same index on both sides, ahead
    // of the objects.
    String record = town.kid.posx+"_"+town.kid.posy+"_"+town.areaa.section;
    record += "_"+town.areaa.posFlowersx+"_"+town.areaa.posFlowersy+"_"+town.areaa.sectionFlowers;
    record += "_"+town.areaa.posBonex+"_"+town.areaa.posBoney+"_"+town.areaa.sectionBone;
    record += "_"+town.areaa.posLeadx+"_"+town.areaa.posLeady+"_"+town.areaa.sectionLead;
    record += "_"+town.areaa.posBaloonx+"_"+town.areaa.posBaloony+"_"+town.areaa.sectionBaloon;
    record += "_"+town.areaa.posDogx+"_"+town.areaa.posDogy+"_"+town.areaa.sectionDog;
    record += "_"+town.areaa.dogIsAngry;
    record += "_"+town.areaa.dogIsEating;
    record += "_"+town.areaa.dogFollowsKid;
    record += "_"+town.areaa.baloonFollowsKid;
    // The elapsed time is stored rather than the start time, so the value stays meaningful after a
    // restart.
    record += "_"+town.m.mdifftime;
    record += "_"+town.m.section;
    record += "_"+town.m.posx;
    record += "_"+town.m.posy;
    record += "_"+town.kid.status;

    // Each object is written through string concatenation. An object whose text contains an
    // underscore would load back as several objects.
    for(int i = 0; i < town.areaa.objects.size(); i++) {
      record += "_"+town.areaa.objects.elementAt(i);
    }

    byte[] data = record.getBytes();
    Alert alert = new Alert("Saving Game");
    alert.setImage(botton);

    try {
      RecordStore rstore = RecordStore.openRecordStore("wien", true);
      int nextid = rstore.getNextRecordID();
      // The first save creates the record, which gets ID 1; later saves overwrite record 1, so
      // only one save slot exists.
      if(nextid == 1) {
        rstore.addRecord(data, 0, data.length);
      }
      else {
        rstore.setRecord(1, data, 0, data.length);
      }
      rstore.closeRecordStore();
      alert.setString("\nGame Saved");
    }
    catch(RecordStoreException rse) {
      System.out.println("RSM exception");
      // The store's error message is shown in the alert in place of the success text.
      alert.setString("\ne"+rse.getMessage());
    }
    display.setCurrent(alert);

  }

  /**
   * Handles commands from every screen, since the town, the menu and both help forms all register
   * this listener.
   */
  public void commandAction(Command c, Displayable d) {
    String label = c.getLabel();
    if(label.equals("Menu")) {
      display.setCurrent(menu);
      return;
    }
    else if(label.equals("Home")) {
      town.mode = 0;
      display.setCurrent(town);
      return;
    }
    else if(label.equals("Ok")) { }
    // Any command labelled neither Menu nor Home ends up here. That includes Ok and the implicit
    // list's select command, whose label is empty.
    switch(menu.getSelectedIndex()) {

      case 0: {
        setPlay();
        break;
      }

      case 1: {
        seeCredit();
        break;
      }
      
      case 2: {
        loadGame();
        break;
      }
      
      case 3: {
        saveGame();
        break;
      }
      
      case 4: {
        seeKeys();
        break;
      }
      
      case 5: {
        seeInstructions();
        break;
      }
      
      // Does the same as the Home command, returning the town screen to mode 0.
      case 6: {
        town.mode = 0;
        display.setCurrent(town);
        break;
      }

      case 7: {
        // Ends the MIDlet via destroyApp.
        destroyApp(true);
        break;
      }
    
    }
  }
}
