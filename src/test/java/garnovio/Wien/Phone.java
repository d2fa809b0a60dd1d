package garnovio.Wien;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts Wien in MicroEmulator's headless launcher and drives it as the device does: soft keys
 * fire the commands of the screen on show, menu entries are selected, keys are pressed and
 * released on the canvas.
 */
class Phone {
  final Wien midlet;
  final Town town;

  private Phone(Wien midlet) {
    this.midlet = midlet;
    this.town = (Town) current();
  }

  /** A fresh MIDlet, with empty record stores, showing its home screen. */
  static Phone start() {
    // Headless runs in this JVM, so a MIDlet from an earlier test may still be current; the wait
    // needs a new one.
    final MIDlet before = MIDletBridge.getCurrentMIDlet();
    // With the system class loader, Wien and Town are the test's own classes, so the casts and
    // field reads work.
    Headless.main(new String[]{"--usesystemclassloader", "garnovio.Wien.Wien"});
    waitFor("the MIDlet to start", () -> {
      MIDlet now = MIDletBridge.getCurrentMIDlet();
      return now != before && now instanceof Wien
          && Display.getDisplay(now).getCurrent() instanceof Town;
    });
    return new Phone((Wien) MIDletBridge.getCurrentMIDlet());
  }

  /** A fresh MIDlet with a new game on screen. */
  static Phone newGame() {
    Phone phone = start();
    phone.choose("Start Game");
    waitFor("the game screen", () -> phone.town.mode == 1);
    return phone;
  }

  Displayable current() {
    return Display.getDisplay(midlet).getCurrent();
  }

  /** Fires the command with this label on the screen on show, as its soft key does. */
  void command(String label) {
    Displayable screen = current();
    try {
      // Displayable has no public getters for its commands or listener, so they are read by
      // reflection.
      Method commands = Displayable.class.getDeclaredMethod("getCommands");
      Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
      commands.setAccessible(true);
      listener.setAccessible(true);
      for (Object command : (Vector<?>) commands.invoke(screen)) {
        if (((Command) command).getLabel().equals(label)) {
          ((CommandListener) listener.invoke(screen)).commandAction((Command) command, screen);
          return;
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    fail("no command " + label + " on " + screen);
  }

  /** Dismisses an alert, opens the menu unless it is on show, then selects the entry. */
  void choose(String entry) {
    if (current() instanceof Alert) {
      command(Alert.DISMISS_COMMAND.getLabel());
      waitFor("the alert to close", () -> !(current() instanceof Alert));
    }
    if (!(current() instanceof List)) {
      command("Menu");
      waitFor("the menu", () -> current() instanceof List);
    }
    List menu = (List) current();
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getString(i).equals(entry)) {
        // The menu entry is selected first, because the MIDlet's SELECT_COMMAND handler acts on
        // the selected entry.
        menu.setSelectedIndex(i, true);
        midlet.commandAction(List.SELECT_COMMAND, menu);
        return;
      }
    }
    fail("no menu entry " + entry);
  }

  /** A short press, as on the bag and ticket office screens. */
  void press(int keyCode) {
    // With no pause between the two calls, the game loop may never see the key held down.
    town.keyPressed(keyCode);
    town.keyReleased(keyCode);
  }

  /** Holds the key while the game loop runs, until the condition holds. */
  void hold(int keyCode, String what, BooleanSupplier until) {
    town.keyPressed(keyCode);
    try {
      waitFor(what, until);
    } finally {
      town.keyReleased(keyCode);
    }
  }

  /** The game screen as it is painted now. */
  Image screen() {
    Image image = Image.createImage(town.getWidth(), town.getHeight());
    // Paints into an offscreen image of the canvas size, not onto the display.
    town.paint(image.getGraphics());
    return image;
  }

  /** The number of pixels that are not black in the area. */
  static int lit(Image image, int x, int y, int width, int height) {
    int[] pixels = new int[width * height];
    image.getRGB(pixels, 0, width, x, y, width, height);
    int count = 0;
    for (int pixel : pixels) {
      // The mask drops alpha, so only colour counts.
      if ((pixel & 0xFFFFFF) != 0) count++;
    }
    return count;
  }

  static void waitFor(String what, BooleanSupplier condition) {
    // Polls every 10 ms and fails after 15 s.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      sleep(10);
    }
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
