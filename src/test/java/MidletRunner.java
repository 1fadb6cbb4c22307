/*
 * Starts the headless emulator with GameMIDlet once, on the first test class, and loads every test
 * class through that MIDlet's class loader, so that tests and game share the same Game statics.
 * Its static helpers press keys, check whether the MIDlet is still alive and pause it through the
 * emulator.
 */
import javax.microedition.midlet.MIDlet;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class inside MicroEmulator's MIDlet class loader, beside the GameMIDlet that the
 * headless emulator creates and starts once, so the tests reach the running game as the phone does.
 */
public class MidletRunner extends BlockJUnit4ClassRunner
{
    public static MIDlet midlet;
    private static MIDletAccess access;
    private static MIDletClassLoader loader;

    public MidletRunner(Class<?> parTest) throws Exception
    {
	super(load(parTest.getName()));
    }

    private static synchronized Class<?> load(String parName) throws Exception
    {
	// Together with synchronized, this check means the emulator starts only once, however many
	// test classes are created.
	if (loader == null)
	{
	    // Uses an in-memory record store, so saved high scores last only for this run; the test
	    // classes join the app class path so the MIDlet loader can find them.
	    Headless.main(new String[] { "--rms", "memory", "--appclasspath", "target/classes", "--appclasspath", "target/test-classes", "GameMIDlet" });
	    midlet = MIDletBridge.getCurrentMIDlet();
	    access = MIDletBridge.getMIDletAccess(midlet);
	    loader = (MIDletClassLoader) midlet.getClass().getClassLoader();
	    // Keeps JUnit's annotations and this runner out of the loader's preprocessing, so they
	    // remain the classes JUnit itself looks for.
	    loader.disableClassPreporcessing(org.junit.Test.class);
	    loader.disableClassPreporcessing(org.junit.runner.RunWith.class);
	    loader.disableClassPreporcessing(MidletRunner.class);
	}
	return loader.loadClass(parName);
    }

    /** A key pressed and released on the phone's keypad, through the emulator's display. */
    public static void key(int parKeyCode)
    {
	// Press and release come back to back; the game still sees the press through keyState.
	access.getDisplayAccess().keyPressed(parKeyCode);
	access.getDisplayAccess().keyReleased(parKeyCode);
    }

    /** Whether the emulator still holds the MIDlet: 退出 ends it. */
    public static boolean running()
    {
	return MIDletBridge.getMIDletContext(midlet) != null;
    }

    public static void pauseApp()
    {
	access.pauseApp();
    }
}
