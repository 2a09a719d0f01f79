/*
 * Checks the TUFiles helpers against the enabled plug-in's data folder. A configuration saved and
 * edited through the general helpers is read back through the per-player helper. A resource file
 * is copied into the data folder only when no copy exists, so later edits survive.
 */
package com.MT.triggersUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

import com.MT.ServerTest;

class TUFilesTest extends ServerTest {

	@Test
	void dataIsSavedToItsFileAndReadBackPerPlayer() {
		File players = new File(plugin.getDataFolder(), "players");
		FileConfiguration data = TUFiles.ezData(players.getPath(), "Steve.yml");
		data.set("kills", 3);
		TUFiles.ezSave(data);
		File file = new File(players, "Steve.yml");
		TUFiles.ezArrayStringListAdd(file, data, "homes", "a");
		TUFiles.ezArrayStringListAdd(file, data, "homes", "b");
		// Adding "a" twice and then removing it once leaves b, a. So removal takes only the first
		// match, and duplicates are kept.
		TUFiles.ezArrayStringListAdd(file, data, "homes", "a");
		TUFiles.ezArrayStringListRemove(file, data, "homes", "a");

		// The per-player reader looks in the same players folder, so the Steve.yml written above
		// is the file it reads.
		FileConfiguration read = TUFiles.ezPlayerData("Minetorio", File.separator + "players", "Steve");
		assertEquals(3, read.getInt("kills", 0));
		assertEquals(List.of("b", "a"), read.getStringList("homes"));
	}

	@Test
	void resourceFileIsCopiedOnceAndEditsAreKept() throws Exception {
		File copy = new File(plugin.getDataFolder(), "plugin.yml");
		TUFiles.ezResourceFile("Minetorio", "", "", "plugin");
		assertEquals(Files.readString(new File(PLUGIN, "plugin.yml").toPath()), Files.readString(copy.toPath()));
		Files.writeString(copy.toPath(), "edited: true");
		// The second call finds the copy already there and leaves the edit alone.
		TUFiles.ezResourceFile("Minetorio", "", "", "plugin");
		assertEquals("edited: true", Files.readString(copy.toPath()));
	}
}
