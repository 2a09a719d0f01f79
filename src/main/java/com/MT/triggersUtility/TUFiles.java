/*
 * Offers small helpers for Bukkit YAML files. They load files, save them with the error logged,
 * and remember which file each loaded configuration came from so it can be saved without passing
 * the file again. They also copy a bundled default resource only when it is missing, and add or
 * remove a string in a list value and save straight away.
 */
package com.MT.triggersUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TUFiles {

    public static void ezSave(FileConfiguration data, File file) {
        try {
            // An IOException is logged and printed but not rethrown.
            data.save(file);
        } catch (IOException e) {
            Bukkit.getServer().getLogger().severe("Could not save Generation data file!");
            e.printStackTrace();
        }
    }
    
    public static FileConfiguration ezData(String directory, String targetFile) {
        File file = new File(directory, targetFile);
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        // Only configurations returned here get an entry, so ezSave(data) finds a file only for
        // them and otherwise gets null.
        storedFiles.put(data, file);
        return data;
    }

    private static HashMap<FileConfiguration, File> storedFiles = new HashMap<FileConfiguration, File>();

    public static void ezSave(FileConfiguration data) {
        ezSave(data, storedFiles.get(data));
    }

    public static FileConfiguration ezPlayerData(String pluginName, String directory, String playerName) {
        // The directory is appended to the data folder without a separator, so it must start with
        // one: a data folder "plugins/X" with "/players" and "Steve" gives
        // plugins/X/players/Steve.yml.
        File playerFile = new File(Bukkit.getServer().getPluginManager().getPlugin(pluginName).getDataFolder() + directory,
                playerName + ".yml");
        return YamlConfiguration.loadConfiguration(playerFile);
    }

    public static void ezResourceFile(String pluginName, String directory, String pluginDirectory, String ymlName) {
        if (!new File(Bukkit.getServer().getPluginManager().getPlugin(pluginName).getDataFolder() + directory, ymlName + ".yml")
                .exists()) {
            // Copies the resource only when the target is missing; the checked path and
            // pluginDirectory must describe the same location for this test to mean anything.
            Bukkit.getServer().getPluginManager().getPlugin(pluginName).saveResource(pluginDirectory + ymlName + ".yml", false);

        }
    }

    public static void ezArrayStringListAdd(File file, FileConfiguration data, String dataLocation, String stringToAdd) {
        // A missing path yields an empty list, and duplicates are kept.
        ArrayList<String> list = new ArrayList<String>(data.getStringList(dataLocation));
        list.add(stringToAdd);
        data.set(dataLocation, list);
        ezSave(data, file);
    }

    public static void ezArrayStringListRemove(File file, FileConfiguration data, String dataLocation,
            String stringToRemove) {
        ArrayList<String> list = new ArrayList<String>(data.getStringList(dataLocation));
        // Removes only the first equal string, and the file is saved even when nothing matched.
        list.remove(stringToRemove);
        data.set(dataLocation, list);
        ezSave(data, file);
    }
}
