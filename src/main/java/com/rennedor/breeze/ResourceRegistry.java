/*
 * Fills the shared AppContext at startup: it sets the device name and maps each assets path to its
 * bare file name, so resolvePath("assets/bg.png") yields "/bg.png". It also keeps a private table
 * from page file names to small numbers.
 */
package com.rennedor.breeze;

import com.rennedor.util.AppContext;

import java.util.Hashtable;

final class ResourceRegistry {
    private Hashtable contentTypes = new Hashtable();

    public ResourceRegistry() {
        AppContext ctx = AppContext.getInstance();
        ctx.setDeviceName("nokias40v3");
        // A path with no entry here still resolves, to "/" plus the path itself.
        ctx.putProperty("assets/modeselector_focus.png", "modeselector_focus.png");
        ctx.putProperty("assets/shadowdown.png", "shadowdown.png");
        ctx.putProperty("assets/modeselector_bg.png", "modeselector_bg.png");
        ctx.putProperty("assets/bg.png", "bg.png");
        ctx.putProperty("assets/overlaybg.png", "overlaybg.png");
        ctx.putProperty("assets/headerbg.png", "headerbg.png");
        ctx.putProperty("assets/app-badge.png", "app-badge.png");
        ctx.putProperty("assets/badgebg.png", "badgebg.png");
        contentTypes.put("about.html", new Integer(2));
        contentTypes.put("tell-a-friend.html", new Integer(3));
        contentTypes.put("index.html", new Integer(1));
    }
}
