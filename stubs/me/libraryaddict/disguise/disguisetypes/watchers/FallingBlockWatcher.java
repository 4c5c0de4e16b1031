// Stand-in for LibsDisguises (see README), a plug-in of its own: only what PropHunt and the stand-in server call,
// keeping each entity's disguise as the real one does, without the packets that show it to players.
package me.libraryaddict.disguise.disguisetypes.watchers;

import me.libraryaddict.disguise.disguisetypes.FlagWatcher;

import org.bukkit.block.data.BlockData;

public class FallingBlockWatcher extends FlagWatcher {
    private BlockData blockData;

    public void setBlockData(BlockData data) {
        blockData = data;
    }

    @Override
    public String toString() {
        return blockData.getMaterial().name();
    }
}
