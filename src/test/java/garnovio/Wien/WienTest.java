/*
 * Checks the Wien MIDlet's menu and screens outside play, with each test starting a separate
 * MIDlet in the headless emulator through Phone. Tests follow the user's route: the Menu command
 * opens the List, an entry is selected, and each wait polls the display or Town fields. The tests
 * expect Town.mode to be 0 on the home screen, 1 in a game and 2 on the credits.
 */
package garnovio.Wien;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static garnovio.Wien.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class WienTest {

  @Test
  public void startShowsTheHomeScreenWithItsImage() {
    Phone phone = Phone.start();
    assertEquals(0, phone.town.mode);
    int[] pixel = new int[1];
    // The pixel at (20, 40) of a fresh paint must have RGB 0x404040; the mask drops the alpha
    // byte.
    phone.screen().getRGB(pixel, 0, 1, 20, 40, 1, 1);
    assertEquals("home image", 0x404040, pixel[0] & 0xFFFFFF);
  }

  @Test
  public void menuListsTheEntriesAndOkActsOnTheHighlightedOne() {
    Phone phone = Phone.start();
    phone.command("Menu");
    waitFor("the menu", () -> phone.current() instanceof List);
    List menu = (List) phone.current();
    // The title keeps its trailing space. Index 4 must be Keys, and Ok on the highlighted row
    // opens it as a Form.
    assertEquals("F's Menu ", menu.getTitle());
    String[] entries = {"Start Game", "Credits", "Load Game", "Save Game", "Keys", "Instructions", "Home", "Exit"};
    assertEquals(entries.length, menu.size());
    for (int i = 0; i < entries.length; i++) assertEquals(entries[i], menu.getString(i));
    menu.setSelectedIndex(4, true);
    phone.command("Ok");
    waitFor("the keys screen", () -> phone.current() instanceof Form);
    assertEquals("Keys", phone.current().getTitle());
  }

  @Test
  public void startGameBeginsANewGame() {
    Phone phone = Phone.start();
    // Stale values are written first so Start Game is seen to reset them: kid at (10, 10), section
    // 0, an empty bag, and flowers, bone and lead in sections 1, 8 and 3.
    phone.town.kid.posx = 70;
    phone.town.areaa.section = 4;
    phone.town.areaa.objects.addElement("Flowers");
    phone.choose("Start Game");
    waitFor("the game screen", () -> phone.town.mode == 1);
    assertEquals(10, phone.town.kid.posx);
    assertEquals(10, phone.town.kid.posy);
    assertEquals(0, phone.town.areaa.section);
    assertTrue(phone.town.areaa.objects.isEmpty());
    assertEquals(1, phone.town.areaa.sectionFlowers);
    assertEquals(8, phone.town.areaa.sectionBone);
    assertEquals(3, phone.town.areaa.sectionLead);
  }

  @Test
  public void creditPagesChangeAndCycle() {
    Phone phone = Phone.start();
    phone.choose("Credits");
    waitFor("the second page", () -> phone.town.changeCredits == 1);
    assertEquals(2, phone.town.mode);
    // The loop advances changeCredits on its own; setting it to 4 and waiting for 0 shows that the
    // page after 4 wraps to the first.
    phone.town.changeCredits = 4;
    waitFor("the first page again", () -> phone.town.changeCredits == 0);
  }

  @Test
  public void keysAndInstructionsGoBackToTheMenu() {
    Phone phone = Phone.start();
    phone.choose("Keys");
    waitFor("the keys screen", () -> phone.current() instanceof Form);
    Form keys = (Form) phone.current();
    assertTrue(((StringItem) keys.get(0)).getText().startsWith("2 - up"));
    phone.choose("Instructions");
    waitFor("the instructions", () -> phone.current() != keys && phone.current() instanceof Form);
    assertEquals("Instructions", phone.current().getTitle());
    phone.command("Menu");
    waitFor("the menu", () -> phone.current() instanceof List);
  }

  @Test
  public void homeShowsTheHomeScreenOfTheSameGameAfterAPauseAndResume() throws Exception {
    Phone phone = Phone.newGame();
    // MIDletAccess runs pauseApp then startApp; afterwards Home must return to mode 0 on the same
    // Town object.
    MIDletAccess access = MIDletBridge.getMIDletAccess(phone.midlet);
    access.pauseApp();
    access.startApp();
    phone.choose("Home");
    waitFor("the home screen", () -> phone.town.mode == 0 && phone.current() == phone.town);
  }

  @Test
  public void exitEndsTheMidlet() {
    Phone phone = Phone.start();
    phone.choose("Exit");
    waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
  }

  @Test
  public void loadGameBringsBackTheSavedGame() {
    Phone phone = Phone.newGame();
    Town town = phone.town;
    // Distinct values make the reload distinguishable from the reset that Start Game does in
    // between.
    town.kid.posx = 52;
    town.kid.posy = 61;
    town.areaa.section = 3;
    town.areaa.objects.addElement("Flowers");
    town.areaa.objects.addElement("Bone");
    phone.choose("Save Game");
    waitFor("the alert", () -> phone.current() instanceof Alert);
    assertEquals("\nGame Saved", ((Alert) phone.current()).getString());
    phone.choose("Start Game");
    waitFor("a new game", () -> town.areaa.objects.isEmpty() && phone.current() == town);
    phone.choose("Load Game");
    waitFor("the saved game", () -> town.areaa.objects.size() == 2 && phone.current() == town);
    assertEquals(52, town.kid.posx);
    assertEquals(61, town.kid.posy);
    assertEquals(3, town.areaa.section);
    assertEquals("Flowers", town.areaa.objects.elementAt(0));
    assertEquals("Bone", town.areaa.objects.elementAt(1));
    assertEquals(1, town.mode);
  }

  @Test
  public void loadGameOnAnEmptyStoreSaysSo() {
    // Phone.start gives empty record stores, so Load Game must show the alert and not enter mode
    // 1.
    Phone phone = Phone.start();
    phone.choose("Load Game");
    waitFor("the alert", () -> phone.current() instanceof Alert);
    assertEquals("\nNo Games\nto load\n", ((Alert) phone.current()).getString());
    assertNotEquals(1, phone.town.mode);
  }
}
