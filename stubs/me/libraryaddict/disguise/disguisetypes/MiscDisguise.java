// Stand-in for LibsDisguises (see README), a plug-in of its own: only what PropHunt and the stand-in server call,
// keeping each entity's disguise as the real one does, without the packets that show it to players.
package me.libraryaddict.disguise.disguisetypes;

import me.libraryaddict.disguise.disguisetypes.watchers.FallingBlockWatcher;

import org.bukkit.Material;
import org.bukkit.entity.Entity;

public class MiscDisguise extends Disguise {

    public MiscDisguise(DisguiseType disguiseType, Material material) {
        super(disguiseType);
        FallingBlockWatcher blockWatcher = new FallingBlockWatcher();
        blockWatcher.setBlockData(material.createBlockData());
        watcher = blockWatcher;
    }

    @Override
    public MiscDisguise setEntity(Entity entity) {
        return (MiscDisguise) super.setEntity(entity);
    }
}
