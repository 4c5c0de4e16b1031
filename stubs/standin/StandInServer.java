// Stand-in Minecraft server (see README): loads the plug-in that plugin.yml names, as a server would, and plays the
// players' part from standard input, one line each (the README lists them). It does a server's part and no more:
// events, commands, tab completion, a tick loop of 20 ticks a game second, players, mobs, eggs and damage.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, World, ConsoleCommandSender {
    // the blocks whose menu opens on a right click
    private static final Set<Material> MENU_BLOCKS = EnumSet.of(Material.ANVIL, Material.BARREL, Material.BEACON,
            Material.BREWING_STAND, Material.CHEST, Material.CRAFTING_TABLE, Material.DISPENSER, Material.DROPPER,
            Material.ENDER_CHEST, Material.FURNACE, Material.HOPPER, Material.TRAPPED_CHEST);

    private final PrintStream out;
    private final Location spawn = new Location(this, 0, 64, 0);
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<StandInPlayer> online = new ArrayList<>();
    // the last Player object of each name
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<String, StandInMob> mobs = new LinkedHashMap<>();
    private final Map<EntityType, Integer> mobCounts = new EnumMap<>(EntityType.class);
    private String pluginName;
    private String pluginPackage;
    private JavaPlugin plugin;
    private long tick;

    public StandInServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        new StandInServer(System.out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    // enables the plug-in, carries out each input line, and disables the plug-in at the end of input
    public void run(BufferedReader in) throws IOException, ReflectiveOperationException {
        enable();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                perform(line);
            } catch (RuntimeException e) {
                print("[input] cannot read: " + line + " (" + e + ")");
            }
        }
        run("disabling " + pluginName, Executors.callable(plugin::onDisable));
    }

    /** LOADING **/

    // reads plugin.yml, loads the main class with a class loader of the plug-in's own and enables it
    private void enable() throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        URL description = StandInServer.class.getClassLoader().getResource("plugin.yml");
        String main = null;
        boolean inCommands = false;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(description.openStream(),
                StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String key = line.contains(":") ? line.substring(0, line.indexOf(':')).trim() : "";
                String value = line.substring(line.indexOf(':') + 1).trim();
                if (!line.startsWith(" ")) {
                    inCommands = key.equals("commands");
                    main = key.equals("main") ? value : main;
                    pluginName = key.equals("name") ? value : pluginName;
                } else if (inCommands && line.matches("  \\S.*:\\s*")) {
                    commands.put(key, new PluginCommand());
                }
            }
        }
        pluginPackage = main.substring(0, main.lastIndexOf('.') + 1);
        String root = description.toString();
        ClassLoader loader = new PluginClassLoader(new URL(root.substring(0, root.length() - "plugin.yml".length())),
                pluginPackage);
        plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        run("enabling " + pluginName, Executors.callable(plugin::onEnable));
    }

    // loads the plug-in's own classes itself, so each server has its own copy of them, and the rest from the server
    private static final class PluginClassLoader extends URLClassLoader {
        private final String pluginPackage;

        PluginClassLoader(URL root, String pluginPackage) {
            super(new URL[] {root}, StandInServer.class.getClassLoader());
            this.pluginPackage = pluginPackage;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith(pluginPackage)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }
    }

    // runs plug-in code; what it throws is printed as one [error] line and the server goes on
    private <T> T run(String what, Callable<T> call) {
        try {
            return call.call();
        } catch (Throwable e) {
            Throwable thrown = e instanceof InvocationTargetException ? e.getCause() : e;
            String at = "";
            for (StackTraceElement frame : thrown.getStackTrace()) {
                if (frame.getClassName().startsWith(pluginPackage)) {
                    at = " at " + frame;
                    break;
                }
            }
            print("[error] " + what + ": " + thrown + at);
            return null;
        }
    }

    /** EVENTS **/

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Every handler that has the annotation runs for every matching event, in method-name
        // order. The EventHandler priority and ignoreCancelled settings are not read and the
        // plugin argument is ignored, unlike Bukkit, which orders handlers by priority and skips
        // an ignoreCancelled handler once the event is cancelled.
        Method[] methods = listener.getClass().getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.put(method, listener);
            }
        }
    }

    // runs every handler whose parameter is the event's class or a superclass of it
    private void callEvent(Event event) {
        for (Map.Entry<Method, Listener> handler : new ArrayList<>(handlers.entrySet())) {
            Method method = handler.getKey();
            if (method.getParameterTypes()[0].isInstance(event)) {
                run(event.getClass().getSimpleName() + " in " + method.getDeclaringClass().getSimpleName() + "."
                        + method.getName(), () -> method.invoke(handler.getValue(), event));
            }
        }
    }

    /** SCHEDULER **/

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    // runs the task from the tick after the delay, every period ticks, until it is cancelled
    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, tick + Math.max(1, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    private void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.next <= tick) {
                task.next += task.period;
                run("task " + task.runnable.getClass().getName(), Executors.callable(task.runnable));
            }
        }
        tasks.removeIf(task -> task.cancelled);
        online.forEach(StandInEntity::tick);
    }

    /** THE SERVER'S ANSWERS **/

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void sendMessage(String message) {
        print("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(type, location, SpawnReason.CUSTOM);
    }

    Location getSpawn() {
        return spawn;
    }

    boolean isOnline(StandInPlayer player) {
        return online.contains(player);
    }

    // prints one line of output, colour codes stripped
    void print(String line) {
        out.println(strip(line));
    }

    static String strip(String text) {
        return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    static String format(double number) {
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }

    static String format(Location location) {
        return format(location.getX()) + " " + format(location.getY()) + " " + format(location.getZ());
    }

    /** THE WORLD **/

    String nextName(EntityType type) {
        return type + "#" + mobCounts.merge(type, 1, Integer::sum);
    }

    private StandInMob spawn(EntityType type, Location location, SpawnReason reason) {
        StandInMob mob = new StandInMob(this, type, location, null);
        CreatureSpawnEvent event = new CreatureSpawnEvent(mob, reason);
        callEvent(event);
        if (!event.isCancelled()) {
            addToWorld(mob);
        }
        return mob;
    }

    private void addToWorld(StandInMob mob) {
        mobs.put(mob.getName(), mob);
        print("[world] " + mob.getName() + " spawned at " + format(mob.getLocation()));
    }

    void remove(StandInEntity entity) {
        if (mobs.remove(entity.getName()) != null) {
            print("[world] " + entity.getName() + " removed");
        }
    }

    // an online player by name, or a mob by its id
    private StandInEntity entity(String name) {
        for (StandInPlayer player : online) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        if (!mobs.containsKey(name)) {
            throw new IllegalArgumentException("nobody is called " + name);
        }
        return mobs.get(name);
    }

    private Location location(String[] words, int first) {
        return new Location(this, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]),
                Double.parseDouble(words[first + 2]));
    }

    /** INPUT **/

    private void perform(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                connect(words[1]);
                return;
            case "quit":
                StandInPlayer leaving = (StandInPlayer) entity(words[1]);
                callEvent(new PlayerQuitEvent(leaving));
                online.remove(leaving);
                return;
            case "spawn":
                spawn(EntityType.valueOf(words[1]), location(words, 2), SpawnReason.NATURAL);
                return;
            case "wait":
                for (long ticks = Math.round(Double.parseDouble(words[1]) * 20); ticks > 0; ticks--) {
                    tick();
                }
                return;
            case "look":
                StandInEntity seen = entity(words[1]);
                seen.look().forEach(text -> print("[look] " + seen.getName() + " " + text));
                return;
            default:
        }
        StandInEntity actor = entity(words[0]);
        switch (words[1]) {
            case "target":
                target(actor, entity(words[2]));
                return;
            case "hit":
                damage(new EntityDamageByEntityEvent(actor, entity(words[2]), DamageCause.ENTITY_ATTACK,
                        Double.parseDouble(words[3])));
                return;
            case "hurt":
                damage(new EntityDamageEvent(actor, DamageCause.valueOf(words[2]), Double.parseDouble(words[3])));
                return;
            default:
        }
        StandInPlayer player = (StandInPlayer) actor;
        StandInInventory inventory = (StandInInventory) player.getInventory();
        String command = line.substring(line.indexOf('/') + 1);
        switch (words[1].startsWith("/") ? "/" : words[1]) {
            case "/":
                command(player, command);
                return;
            case "tab":
                tabComplete(player, command);
                return;
            case "rightclick":
                rightClick(player, words);
                return;
            case "sneak":
                if (!words[2].matches("on|off")) {
                    throw new IllegalArgumentException("sneak takes on or off");
                }
                // Sneaking changes with no PlayerToggleSneakEvent, while Bukkit fires that event
                // for handlers when a player starts or stops sneaking.
                player.sneaking = words[2].equals("on");
                return;
            case "hold":
                // The slot changes with no PlayerItemHeldEvent, while Bukkit fires that event when
                // a player switches the held slot.
                inventory.setHeldItemSlot(Integer.parseInt(words[2]));
                return;
            case "drop":
                drop(player, inventory);
                return;
            case "move":
                move(player, location(words, 2));
                return;
            case "hunger":
                FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player, player.getFoodLevel() - 1);
                callEvent(hunger);
                if (!hunger.isCancelled()) {
                    player.setFoodLevel(hunger.getFoodLevel());
                }
                return;
            default:
                throw new IllegalArgumentException("no such action: " + words[1]);
        }
    }

    private void connect(String name) {
        for (StandInPlayer player : online) {
            if (player.getName().equals(name)) {
                throw new IllegalStateException(name + " is online already");
            }
        }
        StandInPlayer player = new StandInPlayer(this, name, players.get(name));
        players.put(name, player);
        online.add(player);
        callEvent(new PlayerJoinEvent(player));
    }

    // the executor gets the words after the label
    private void command(StandInPlayer player, String commandLine) {
        String[] words = commandLine.split(" ");
        // Only the names listed under commands in plugin.yml are found here. Aliases are not read,
        // and no permission is tested before the executor runs, unlike Bukkit, which checks a
        // command's permission first.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        run("command /" + commandLine, () -> command.getExecutor().onCommand(player, command, words[0],
                Arrays.copyOfRange(words, 1, words.length)));
    }

    // prints the completions of the last word; a null answer means the online players' names
    private void tabComplete(StandInPlayer player, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        CommandExecutor executor = command == null ? null : command.getExecutor();
        List<String> completions = null;
        if (executor instanceof TabCompleter) {
            completions = run("tab completion /" + commandLine, () -> ((TabCompleter) executor)
                    .onTabComplete(player, command, words[0], Arrays.copyOfRange(words, 1, words.length)));
        }
        // Bukkit's fallback for a null answer keeps only the player names that start with the last
        // word typed, ignoring case, and that the sender can see. Here every online name is
        // listed.
        if (completions == null) {
            completions = new ArrayList<>();
            for (StandInPlayer each : online) {
                completions.add(each.getName());
            }
        }
        print("[" + player.getName() + " tab] " + String.join(", ", completions));
    }

    // a block by material, the air (looking at a block of a material), or an entity
    private void rightClick(StandInPlayer player, String[] words) {
        if (mobs.containsKey(words[2]) || players.containsKey(words[2])) {
            callEvent(new PlayerInteractEntityEvent(player, entity(words[2])));
            return;
        }
        boolean air = words[2].equalsIgnoreCase("air");
        Material type = Material.valueOf((air ? (words.length > 3 ? words[3] : "AIR") : words[2]).toUpperCase());
        player.lookingAt = type;
        Block block = air ? null : () -> type;
        // Bukkit may fire PlayerInteractEvent once for each hand. Here it fires once per click.
        PlayerInteractEvent event = new PlayerInteractEvent(player, air ? Action.RIGHT_CLICK_AIR
                : Action.RIGHT_CLICK_BLOCK, block);
        callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (!air && MENU_BLOCKS.contains(type)) {
            print("[world] " + player.getName() + " opens the " + type + " menu");
        } else if (player.getInventory().getItemInMainHand().getType() == Material.EGG) {
            throwEgg(player);
        }
    }

    // the egg lands where the player stands
    private void throwEgg(StandInPlayer player) {
        ItemStack item = player.getInventory().getItemInMainHand().clone();
        item.setAmount(1);
        ((StandInInventory) player.getInventory()).takeOneFromHand();
        StandInMob egg = new StandInMob(this, EntityType.EGG, player.getLocation(), item);
        callEvent(new ProjectileHitEvent(egg));
        PlayerEggThrowEvent thrown = new PlayerEggThrowEvent(player, egg);
        callEvent(thrown);
        // Only the hatching flag is read, so at most one chicken spawns whatever hatch count and
        // hatching type the event holds. Bukkit spawns that many creatures of that type.
        if (thrown.isHatching()) {
            spawn(EntityType.CHICKEN, egg.getLocation(), SpawnReason.EGG);
        }
    }

    private void drop(StandInPlayer player, StandInInventory inventory) {
        ItemStack item = inventory.getItemInMainHand().clone();
        if (item.getType() == Material.AIR) {
            throw new IllegalStateException(player.getName() + " holds nothing");
        }
        item.setAmount(1);
        StandInMob dropped = new StandInMob(this, EntityType.DROPPED_ITEM, player.getLocation(), item);
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, dropped);
        callEvent(event);
        if (!event.isCancelled()) {
            inventory.takeOneFromHand();
            addToWorld(dropped);
        }
    }

    // the player is at the new place while the event runs, and goes back if it is cancelled
    private void move(StandInPlayer player, Location to) {
        Location from = player.getLocation();
        player.teleport(to);
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        callEvent(event);
        if (event.isCancelled()) {
            player.teleport(from);
        }
    }

    private void target(StandInEntity mob, StandInEntity target) {
        EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(mob, target);
        callEvent(event);
        if (!event.isCancelled()) {
            ((StandInMob) mob).setTarget(target);
        }
    }

    // health falls by the amount; at 0 the entity dies, a player drops what it carries (the drops the death event
    // leaves) and stands up again with full health, a mob is gone
    private void damage(EntityDamageEvent event) {
        callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        StandInEntity victim = (StandInEntity) event.getEntity();
        // The event's raw damage is subtracted with no armour or other modifiers, where Bukkit
        // applies the event's final damage after its modifiers.
        victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
        if (victim.getHealth() > 0) {
            return;
        }
        List<ItemStack> drops = new ArrayList<>();
        if (victim instanceof StandInPlayer) {
            StandInPlayer player = (StandInPlayer) victim;
            drops.addAll(Arrays.asList(player.getInventory().getContents()));
            drops.addAll(Arrays.asList(player.getInventory().getArmorContents()));
            drops.removeIf(item -> item.getType() == Material.AIR);
        }
        // A dying player gets a plain EntityDeathEvent, so handlers of PlayerDeathEvent, which
        // Bukkit fires for players, never run here.
        callEvent(new EntityDeathEvent(victim, drops));
        if (victim instanceof StandInPlayer) {
            ((StandInPlayer) victim).getInventory().clear();
            // The player stands up again at once with full health. Bukkit has a separate respawn
            // step with its own PlayerRespawnEvent, and that step does not happen here.
            victim.setHealth(20);
        } else {
            victim.remove();
        }
        drops.forEach(item -> addToWorld(new StandInMob(this, EntityType.DROPPED_ITEM, victim.getLocation(), item)));
    }
}
