/*
 * Full-screen canvas that fills with a background colour and centres the given image. A key that
 * maps to the FIRE game action reports the stored command to the listener, which lets the user
 * dismiss the splash before its timeout.
 */
package com.rennedor.breeze;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas {
    private Image image = null;
    private int backgroundColor = 0xFFFFFFFF;
    private CommandListener listener = null;
    private Command command  = null;


    public SplashCanvas(CMBUnitsConverter converter, Image image, int backgroundColor,
        CommandListener listener, Command cmd) {
        setFullScreenMode(true);
        this.image = image;
        this.backgroundColor = 0xFFFFFFFF;
        this.listener = listener;
        this.command = cmd;
    }

    public final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, w, h);
        if(image != null) {
            // Anchoring VCENTER|HCENTER at the canvas midpoint centres the image whatever its
            // size.
            g.drawImage(image, w/2, h/2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    protected final void keyPressed(int key) {
        if(listener != null) {
            int ga = getGameAction(key);
            if(ga == Canvas.FIRE && command != null) {
                listener.commandAction(command, this);
                return;
            }
        }
        // Any other key, or a missing listener or command, only triggers a repaint.
        repaint();
    }
}
