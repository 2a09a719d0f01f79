// Stand-in for the Bukkit API: the settings a world is made from (the stand-in's worlds have no terrain, so only the name counts).
package org.bukkit;

public class WorldCreator {
	private final String name;
	private WorldType type = WorldType.NORMAL;
	private boolean generateStructures = true;
	private World.Environment environment = World.Environment.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public WorldCreator generateStructures(boolean generate) {
		this.generateStructures = generate;
		return this;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public World createWorld() {
		return Bukkit.getServer().createWorld(this);
	}
}
