/*
 * Stores objects of each subclass as Java-serialized files at "Server
 * Data/Saved/<dataFolder>/<fileName>.yml" under the plugin's data folder. It also keeps every live
 * instance in a static registry keyed by the runtime class name. Building or loading an instance
 * registers it and calls onCreate, which receives true only for a newly constructed object.
 * saveAll walks the registry, writing each object flagged save and deleting the file of each
 * object flagged delete, and loadAll reads every file in each subfolder back in. enable must set
 * the static plugin before any path is built, because every path starts from its data folder.
 */
package com.MT.triggersUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public abstract class Saveable implements Serializable {

	/**
	 * Holds the concrete subclass name, such as "com.x.Foo" for a subclass Foo, and serves as the
	 * registry key; because it is serialized, a loaded object registers under the same key it had
	 * when it was saved.
	 */
	private String type = this.getClass().getName();
	private String dataFolder;
	private String fileName;
	private boolean save;
	private boolean delete;
	private boolean loadOnStart;

	public Saveable(String dataFolder, String fileName) {
		this.dataFolder = dataFolder;
		if (fileName == null) {
			// A null name gets a random UUID, so each unnamed object writes to its own file.
			this.fileName = UUID.randomUUID().toString();
		} else {
			this.fileName = fileName;
		}
		this.save = true;
		this.delete = false;
		this.setLoadOnStart(true);
		// Registration runs once the fields above are set, so onCreate(true) sees them.
		this.register(true);
	}

	public void save() {
		String fileName = this.getFileName() + ".yml";
		String fileLocation = "Server Data/Saved/" + dataFolder + "/" + fileName;
		File file = new File(plugin.getDataFolder() + File.separator + fileLocation);
		// Creates the data subfolder on the first save; the object is written with
		// ObjectOutputStream, so subclass fields that are not transient must be serializable, and
		// errors are only printed, so callers cannot detect a failed write.
		file.getParentFile().mkdirs();
		try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(file))) {
			os.writeObject(this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void register(boolean isFirstTime) {
		// Creates the list for a type the first time it is seen; because ArrayList accepts
		// duplicates, registering one instance twice lists it twice.
		if (!savedTypes.containsKey(type)) {
			savedTypes.put(type, new ArrayList<Saveable>());
		}
		savedTypes.get(type).add(this);
		onCreate(isFirstTime);
	}

	public void remove() {
		if (!savedTypes.containsKey(type)) {
			savedTypes.put(type, new ArrayList<Saveable>());
		}
		// Removes only the first equal entry and leaves the file on disk.
		savedTypes.get(type).remove(this);
	}

	public boolean isSave() {
		return save;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public File getFile() {
		String fileName = this.getFileName() + ".yml";
		String fileLocation = "Server Data/Saved/" + dataFolder + "/" + fileName;
		return new File(plugin.getDataFolder() + File.separator + fileLocation);
	}

	public boolean isLoadOnStart() {
		return loadOnStart;
	}

	public void setLoadOnStart(boolean loadOnStart) {
		this.loadOnStart = loadOnStart;
	}

	public abstract void onCreate(boolean isFirstTime);

	// Static

	private static HashMap<String, ArrayList<Saveable>> savedTypes = new HashMap<String, ArrayList<Saveable>>();
	private static final long serialVersionUID = -4312014567094463973L;

	/**
	 * Static, so it is not serialized and stays null until enable runs.
	 */
	public static Plugin plugin;

	public static Saveable load(File file, boolean isStartup) {
		Saveable saveable = null;
		try (FileInputStream fis = new FileInputStream(file)) {
			ObjectInputStream is = new ObjectInputStream(fis);
			saveable = (Saveable) is.readObject();
			is.close();
			// At startup, objects whose loadOnStart is false are still read and returned but are
			// not registered, so loadAll counts them as loaded.
			if (isStartup) {
				if (saveable.isLoadOnStart()) {
					saveable.register(false);
				}
			} else {
				saveable.register(false);
			}
		} catch (FileNotFoundException e) {
			// Only a missing file returns null at once; any other read error leaves saveable null,
			// and null is returned.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return saveable;
	}

	public static void loadAll() {
		// Each entry in Saved is treated as a folder, for example Saved/Quests holding a.yml and
		// b.yml reports "2 saved objects from Quests loaded successfully & 0 were skipped!".
		File file = new File(plugin.getDataFolder() + File.separator + "Server Data/Saved");

		File[] files = file.listFiles();
		ArrayList<String> folders = new ArrayList<String>();
		if (files != null) {
			for (File f : files) {
				folders.add(f.getName());
			}
		}
		for (String folderName : new ArrayList<String>(folders)) {
			File folderFile = new File(plugin.getDataFolder() + File.separator + "Server Data/Saved/" + folderName);
			files = folderFile.listFiles();
			int loaded = 0;
			int skipped = 0;
			for (File f : files) {
				if (load(f, true) != null) {
					loaded++;
				} else {
					skipped++;
				}
			}
			TUMaths.dm(ChatColor.GREEN + "[TUMATHS] " + ChatColor.WHITE + loaded + " saved objects from " + folderName
					+ " loaded successfully & " + skipped + " were skipped!");
		}
	}

	public static void saveAll() {
		// Iterates over copies of the key set and of each list, so the registry can change during
		// the loop.
		for (String type : new ArrayList<String>(savedTypes.keySet())) {
			for (Saveable saveable : new ArrayList<Saveable>(savedTypes.get(type))) {
				if (saveable.save) {
					saveable.save();
				}
				// The delete check is separate from the save check, so an object with both flags
				// is written and its file is then removed; the object stays registered.
				if (saveable.isDelete()) {
					TUMaths.dm("Marked for deletion");
					saveable.getFile().delete();
				}
			}
		}
	}

	public static File findFile(String directory, String fileName) {
		// Builds the same layout as getFile, for a folder and a base name given without ".yml".
		return new File(plugin.getDataFolder() + File.separator + "Server Data/Saved/" + directory + "/" + fileName + ".yml");
	}

	public static Plugin getPlugin() {
		return plugin;
	}

	public static void enable(Plugin p) {
		plugin = p;
	}

	public String getFileName() {
		return fileName;
	}
}
