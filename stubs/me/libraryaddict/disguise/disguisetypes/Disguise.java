// Stand-in for LibsDisguises (see README), a plug-in of its own: only what PropHunt and the stand-in server call,
// keeping each entity's disguise as the real one does, without the packets that show it to players.
package me.libraryaddict.disguise.disguisetypes;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.DisguiseConfig;

import org.bukkit.entity.Entity;

public abstract class Disguise {
    private final DisguiseType disguiseType;
    private Entity entity;
    private String disguiseName;
    private DisguiseConfig.NotifyBar notifyBar = DisguiseConfig.NotifyBar.ACTION_BAR;
    protected FlagWatcher watcher;

    public Disguise(DisguiseType disguiseType) {
        this.disguiseType = disguiseType;
    }

    public FlagWatcher getWatcher() {
        return watcher;
    }

    public Disguise setEntity(Entity entity) {
        this.entity = entity;
        return this;
    }

    public boolean startDisguise() {
        if (entity == null) {
            return false;
        }
        DisguiseAPI.disguiseToAll(entity, this);
        return true;
    }

    public void setDisguiseName(String name) {
        disguiseName = name;
    }

    public DisguiseConfig.NotifyBar getNotifyBar() {
        return notifyBar;
    }

    public void setNotifyBar(DisguiseConfig.NotifyBar bar) {
        notifyBar = bar;
    }

    // what the stand-in server shows of it
    @Override
    public String toString() {
        return disguiseType + (watcher == null ? "" : " " + watcher)
                + (disguiseName == null ? "" : " \"" + disguiseName + "\"");
    }
}
