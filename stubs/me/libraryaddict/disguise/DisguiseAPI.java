// Stand-in for LibsDisguises (see README), a plug-in of its own: only what PropHunt and the stand-in server call,
// keeping each entity's disguise as the real one does, without the packets that show it to players.
package me.libraryaddict.disguise;

import java.util.HashMap;
import java.util.Map;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
    private static final Map<Entity, Disguise> disguises = new HashMap<>();

    // puts the disguise on the entity, replacing any before it
    public static void disguiseToAll(Entity entity, Disguise disguise) {
        disguises.put(entity, disguise);
    }

    public static Disguise getDisguise(Entity disguised) {
        return disguises.get(disguised);
    }

    public static void undisguiseToAll(Entity entity) {
        disguises.remove(entity);
    }
}
