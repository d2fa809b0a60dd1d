/*
 * Drives a new game in each test through Phone and checks the Town, Kid and AreaA state that the
 * game loop changes. A test first writes fields directly to set up a scene: section, kid position,
 * bag contents, and train or dog flags. It then holds or presses keys and waits for the condition
 * the loop must reach; Phone.waitFor fails after 15 seconds. The bag is the Vector area.objects,
 * and assertBag compares it in order.
 */
package garnovio.Wien;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static garnovio.Wien.Phone.waitFor;
import static javax.microedition.lcdui.Canvas.KEY_NUM1;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM3;
import static javax.microedition.lcdui.Canvas.KEY_NUM4;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_NUM7;
import static javax.microedition.lcdui.Canvas.KEY_NUM9;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameTest {
  /**
   * JUnit makes a new instance for each test, so each test starts its own MIDlet; the lambdas read
   * these three objects live while the loop updates them.
   */
  private final Phone phone = Phone.newGame();
  private final Town town = phone.town;
  private final Kid kid = town.kid;
  private final AreaA area = town.areaa;

  /**
   * Moves the kid by writing the fields the loop reads, so a test can start next to what it needs
   * without walking there.
   */
  private void place(int section, int x, int y) {
    area.section = section;
    kid.posx = x;
    kid.posy = y;
  }

  private void bag(String... items) {
    for (String item : items) area.objects.addElement(item);
  }

  private void assertBag(String... items) {
    assertEquals(Arrays.asList(items), area.objects);
  }

  /**
   * The wait ends only when both the message and area.pause show the bag open, so the number key
   * pressed next acts on the bag.
   */
  private void openBag() {
    phone.hold(KEY_NUM7, "the bag", () -> kid.msg.equals("Bag") && area.pause);
  }

  private void enterTicketOffice() {
    place(0, 150, 10);
    phone.hold(KEY_NUM5, "the ticket office", () -> area.status.equals("office"));
  }

  @Test
  public void walkStepsChangesSectionAndStopsAtTheWall() {
    // From the new-game start at (10, 10), one step right lands at x = 12 and leaves y unchanged.
    phone.hold(town.getKeyCode(Canvas.RIGHT), "a step", () -> kid.posx == 12);
    assertEquals(10, kid.posy);
    place(0, area.width - 3, 50);
    phone.hold(KEY_NUM6, "the next section", () -> area.section == 1 && kid.posx == 2);
    // Starting at y = 3, walking up stops at y = 1 with the Wall message and stays in section 1.
    place(1, 50, 3);
    phone.hold(KEY_NUM2, "the wall", () -> kid.msg.equals("Wall"));
    assertEquals(1, kid.posy);
    assertEquals(1, area.section);
  }

  @Test
  public void fiveCollectsWhatLiesThere() {
    phone.hold(KEY_NUM5, "an empty spot", () -> kid.msg.equals("Nothing to pick up"));
    place(1, area.posFlowersx, area.posFlowersy);
    phone.hold(KEY_NUM5, "the flowers", () -> area.objects.contains("Flowers"));
    assertBag("Flowers");
    assertEquals(-10, area.posFlowersx);
    // Three more items make four in the bag, and the test expects that to be full: the lead is
    // refused and the count stays 4.
    bag("Bone", "Money", "Ticket");
    place(3, area.posLeadx, area.posLeady);
    phone.hold(KEY_NUM5, "a full bag", () -> kid.msg.equals("No room for a Lead"));
    assertEquals(4, area.objects.size());
  }

  @Test
  public void bagDropsItemsWhereTheKidStandsAndFiveClosesIt() {
    // Traced through the list: 9 drops Bone, the third item; 3 then drops Lead, now second; 1
    // drops Flowers. Each drop records the kid's position and section for that item.
    bag("Flowers", "Lead", "Bone");
    place(0, 40, 60);
    openBag();
    assertEquals("bag", area.status);
    phone.press(KEY_NUM9);
    assertBag("Flowers", "Lead");
    assertEquals(40, area.posBonex);
    assertEquals(60, area.posBoney);
    assertEquals(0, area.sectionBone);
    place(0, 70, 60);
    openBag();
    phone.press(KEY_NUM3);
    assertBag("Flowers");
    assertEquals(70, area.posLeadx);
    place(0, 100, 60);
    openBag();
    phone.press(KEY_NUM1);
    assertBag();
    assertEquals(100, area.posFlowersx);
    place(0, 130, 60);
    openBag();
    phone.press(KEY_NUM3);
    phone.press(KEY_NUM5);
    waitFor("the bag to close", () -> !area.pause);
    assertFalse(kid.msg.equals("Bag"));
  }

  @Test
  public void angryDogBites() {
    // Walking right from (80, 95) in section 5 must end with status 1, the same value the train
    // test waits on as GAME OVER.
    place(5, 80, 95);
    phone.hold(KEY_NUM6, "the bite", () -> kid.status == 1);
  }

  @Test
  public void boneThenLeadMakeTheHungryDogFollow() {
    area.sectiontrain = 6;
    place(8, area.posBonex, area.posBoney);
    phone.hold(KEY_NUM5, "the bone", () -> area.objects.contains("Bone"));
    assertFalse(area.dogIsAngry);
    place(5, 20, 20);
    // Counts non-black pixels in an 8 by 22 strip that starts 8 pixels left of and above the dog's
    // position.
    assertTrue("the dog's line", Phone.lit(phone.screen(), area.posDogx - 8, area.posDogy - 8, 8, 22) > 0);
    bag("Lead", "Flowers");
    place(5, area.posDogx - 8, area.posDogy - 8);
    openBag();
    phone.press(KEY_NUM1);
    assertEquals("Dog thanks u!", kid.msg);
    assertTrue(area.dogIsEating);
    phone.hold(KEY_NUM5, "a look around", () -> kid.msg.equals("Nothing to pick up"));
    openBag();
    // Key 1 now drops Lead, the first item left. The key stays down for 300 ms before release, and
    // dogFollowsKid is read right after.
    town.keyPressed(KEY_NUM1);
    Phone.sleep(300);
    town.keyReleased(KEY_NUM1);
    assertTrue(area.dogFollowsKid);
    assertBag("Flowers");
  }

  @Test
  public void guardGivesABalloonForHisDog() {
    place(4, 160, 140);
    phone.hold(KEY_NUM5, "the guard", () -> kid.msg.equals("Where is my dog?"));
    area.dogFollowsKid = true;
    phone.hold(KEY_NUM5, "the balloon", () -> kid.msg.equals("Thanks! keep a ballon"));
    assertFalse(area.dogFollowsKid);
    waitFor("the balloon to follow", () -> area.posBaloonx == kid.posx + 8 && area.posBaloony == kid.posy - 10);
  }

  @Test
  public void motherGivesMoneyForTheBalloon() {
    place(2, 140, 125);
    phone.hold(KEY_NUM5, "the mother", () -> kid.msg.equals("Mother and son"));
    area.baloonFollowsKid = true;
    phone.hold(KEY_NUM5, "the money", () -> kid.msg.equals("Thanks! take 1 Euro"));
    assertBag("Money");
    assertFalse(area.baloonFollowsKid);
  }

  @Test
  public void ticketOfficeSellsATicketForMoney() {
    bag("Flowers", "Money");
    enterTicketOffice();
    // Three presses of 1 answer the office dialogue. With Money in the bag, the Money is gone and
    // Ticket follows Flowers.
    phone.press(KEY_NUM1);
    phone.press(KEY_NUM1);
    phone.press(KEY_NUM1);
    waitFor("the ticket", () -> area.objects.contains("Ticket"));
    assertBag("Flowers", "Ticket");
    assertEquals("I've got UBahn ticket", kid.msg);
  }

  @Test
  public void ticketOfficeSellsNothingWithoutMoney() {
    bag("Flowers");
    enterTicketOffice();
    phone.press(KEY_NUM1);
    phone.press(KEY_NUM1);
    phone.press(KEY_NUM1);
    // Without money, the same answers reset the dialogue to an empty answer and leave the bag
    // alone; answering 3 twice ends in the refusal.
    waitFor("the dialogue to start again", () -> town.answer.equals(""));
    assertBag("Flowers");
    phone.press(KEY_NUM3);
    phone.press(KEY_NUM3);
    waitFor("the refusal", () -> kid.msg.equals("I must found money"));
    assertBag("Flowers");
  }

  @Test
  public void boardingTheHaltedTrainWithTicketThenFlowersWins() {
    bag("Ticket", "Flowers");
    place(7, 60, 156);
    // The train starts at the far edge of section 6 and is not halted; the test waits for the loop
    // to bring it into section 7 and stop it there.
    area.sectiontrain = 6;
    area.posTrainx = area.width;
    area.trainHalts = false;
    waitFor("the train to halt", () -> area.trainHalts && area.sectiontrain == 7);
    phone.hold(KEY_NUM4, "the end of the game", () -> kid.status != 0);
    assertEquals("Mission 1 Completed", 2, kid.status);
  }

  @Test
  public void trainRunsOverAKidWithoutTicketAndFlowers() {
    place(6, 100, 150);
    area.sectiontrain = 6;
    area.posTrainx = 60;
    waitFor("GAME OVER", () -> kid.status == 1);
  }

  private void bringM() {
    town.m.section = area.section;
    town.m.insection = true;
    town.m.posx = kid.posx + 5;
    town.m.posy = kid.posy + 5;
  }

  @Test
  public void mCatchesAKidStandingStillAfterTwoMinutesEvenAfterAWinButNotWhileTheBagIsOpen() {
    kid.status = 2;
    waitFor("Mission 1 Completed", () -> !town.m.mIsALive);
    phone.choose("Start Game");
    waitFor("a new game", () -> kid.status == 0);
    place(4, 40, 40);
    bringM();
    Phone.sleep(500);
    assertEquals("M waits two minutes", 45, town.m.posx);
    openBag();
    // mstarttime is backdated 121 s, past two minutes, but posx must stay 45 while the bag is
    // open. Closing the bag with 5 then gives the catch message and status 1.
    town.m.mstarttime = System.currentTimeMillis() - 121000;
    Phone.sleep(500);
    assertEquals("M waits while the bag is open", 45, town.m.posx);
    phone.press(KEY_NUM5);
    waitFor("M", () -> kid.msg.equals("M caught u!"));
    assertEquals(1, kid.status);
  }

  @Test
  public void followingDogKeepsMAway() {
    area.dogFollowsKid = true;
    place(4, 40, 40);
    bringM();
    town.m.mstarttime = System.currentTimeMillis() - 121000;
    waitFor("the dog", () -> kid.msg.equals("The Dog protects u!"));
    Phone.sleep(1000);
    assertEquals(0, kid.status);
  }
}
