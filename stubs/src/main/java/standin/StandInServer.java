// Stand-in for a Minecraft server (the host): loads plug-ins as a server does, keeps the world, and plays it for its players.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
	private final File root;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server with the world "world", whose plug-ins keep their data under root/plugins. */
	public StandInServer(File root) {
		this.root = root;
		Bukkit.setServer(this);
		HandlerList.unregisterAll();
		createWorld(new WorldCreator("world"));
		try (InputStream in = StandInServer.class.getResourceAsStream("recipes.txt")) {
			new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().forEach(this::addRecipe);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void addRecipe(String line) {
		String[] words = line.split(" ");
		if (line.isBlank() || line.startsWith("#")) {
			return;
		}
		ItemStack result = new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2]));
		if (words[0].equals("shaped")) {
			ShapedRecipe recipe = new ShapedRecipe(result);
			for (String key : Arrays.copyOfRange(words, 3, words.length)) {
				recipe.setIngredient(key.charAt(0), Material.valueOf(key.substring(2)));
			}
			addRecipe(recipe);
		} else {
			ShapelessRecipe recipe = new ShapelessRecipe(result);
			for (String ingredient : Arrays.copyOfRange(words, 3, words.length)) {
				recipe.addIngredient(Material.valueOf(ingredient));
			}
			addRecipe(recipe);
		}
	}

	/** Reads plugin.yml of a jar or classes folder and makes its main class through a class loader of its own. */
	public Plugin load(File jarOrFolder) throws IOException, ReflectiveOperationException {
		PluginClassLoader loader = new PluginClassLoader(jarOrFolder.toURI().toURL(), StandInServer.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(root, "plugins" + File.separator + description.getName()));
		// Only each command's name and usage are read. A Bukkit server also registers the
		// command's aliases and a plugin:command form, but none of these exist here. A second
		// plug-in that declares the same name replaces the first one's entry.
		description.getCommands().forEach((name, properties) -> commands.put(name,
				new PluginCommand(name, plugin, String.valueOf(properties.getOrDefault("usage", "")))));
		return plugin;
	}

	public void enable(Plugin plugin) {
		logger.info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		pluginManager.enablePlugin(plugin);
	}

	public void disable(Plugin plugin) {
		logger.info("Disabling " + plugin.getName());
		pluginManager.disablePlugin(plugin);
	}

	/** Disables, forgets the entities' metadata, loads the plug-in anew and enables it; blocks, entities and files stay. */
	public Plugin restart(Plugin plugin, File jarOrFolder) throws IOException, ReflectiveOperationException {
		disable(plugin);
		for (World world : worlds.values()) {
			for (Entity entity : world.getEntities()) {
				entity.clearMetadata();
			}
		}
		Plugin fresh = load(jarOrFolder);
		enable(fresh);
		return fresh;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** A survival player at the spawn of "world". */
	public Player addPlayer(String name) {
		return new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5));
	}

	/** Sets the block from the item (a facing block facing the given way); a cancelled BlockPlaceEvent puts the old one back. */
	public void place(Player player, ItemStack inHand, Location loc, BlockFace facing) {
		Block block = loc.getBlock();
		Material oldType = block.getType();
		BlockData oldData = block.getBlockData();
		block.setType(inHand.getType());
		BlockData data = block.getBlockData();
		if (data instanceof Directional) {
			((Directional) data).setFacing(facing);
			block.setBlockData(data);
		}
		BlockPlaceEvent event = new BlockPlaceEvent(block, inHand, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			block.setType(oldType);
			block.setBlockData(oldData);
		}
	}

	/** Fires BlockBreakEvent and, unless it is cancelled, sets AIR. */
	public void breakBlock(Player player, Location loc) {
		BlockBreakEvent event = new BlockBreakEvent(loc.getBlock(), player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			loc.getBlock().setType(Material.AIR);
		}
	}

	/** Fires InventoryClickEvent with the player's open inventory on top (else its own); true if it was cancelled. */
	public boolean click(Player player, Inventory clicked, int slot, ClickType type) {
		Inventory top = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, top, clicked, slot, type);
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// Looks up the name exactly as plugin.yml spells it, with no lowercasing and no aliases.
		// Bukkit's lookup lowercases the name first, so there "Foo" also finds "foo".
		return commands.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Makes the world of that name, or returns it if it is there. */
	@Override
	public World createWorld(WorldCreator creator) {
		return worlds.computeIfAbsent(creator.name(), World::new);
	}

	@Override
	public Iterator<Recipe> recipeIterator() {
		// Iterates over a copy, so the iterator's remove leaves the server's recipes as they are.
		// On a Bukkit server, remove on the recipe iterator takes the recipe off the server.
		return new ArrayList<>(recipes).iterator();
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	/** The start: loads and enables the plug-in jars named, runs 20 ticks a second, and runs console lines until stop. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		List<Plugin> plugins = new ArrayList<>();
		for (String jar : args) {
			plugins.add(server.load(new File(jar)));
		}
		plugins.forEach(server::enable);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("Done: type a command, or stop");
		while (true) {
			long nextTick = System.currentTimeMillis() + 50;
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				if (line.trim().equals("stop")) {
					Collections.reverse(plugins);
					plugins.forEach(server::disable);
					return;
				}
				if (!line.isBlank()) {
					server.dispatchCommand(server.console, line);
				}
			}
			server.tick(1);
			Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
		}
	}
}
