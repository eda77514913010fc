/*
 * Builds the converter, about and tell-a-friend screens into a fixed three-slot array and
 * registers each with ScreenNavigator under its own name. The converter in slot 0 is what
 * getFirstScreen hands out as the first screen to show.
 */
package com.rennedor.breeze;

import unnamed.ScreenNavigator;
import unnamed.Screen;

final class ScreenManager {
    private Screen[] screens = new Screen[3];

    public ScreenManager() {
        ConverterPage converter = new ConverterPage();
        screens[0] = converter;
        AboutScreen about = new AboutScreen();
        screens[1] = about;
        TellAFriendScreen tellFriend = new TellAFriendScreen();
        screens[2] = tellFriend;
        for(int i = 0; i < 3; ++i) {
            Screen screen = screens[i];
            // Screens are registered under their own names, which CMBUnitsConverter later passes
            // to ScreenNavigator.show.
            ScreenNavigator.register(screen.getName(), screen);
        }
    }

    public final Screen getFirstScreen() { return screens[0]; }
}
