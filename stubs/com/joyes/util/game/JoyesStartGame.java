/*
 * Stand-in for the publisher's base MIDlet, which no registry serves: only what GameMIDlet uses.
 * startApp shows the main screen; destroyApp releases it and ends the MIDlet.
 */
package com.joyes.util.game;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class JoyesStartGame extends MIDlet
{
    public abstract void showMainScreen() throws MIDletStateChangeException;

    public abstract void releaseScreen() throws MIDletStateChangeException;

    protected void startApp() throws MIDletStateChangeException
    {
	showMainScreen();
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
	releaseScreen();
	notifyDestroyed();
    }
}
