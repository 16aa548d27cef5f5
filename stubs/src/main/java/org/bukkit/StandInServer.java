// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and reads console lines from standard input until it ends.
// Console lines: join NAME, quit NAME, op NAME, give NAME MATERIAL COUNT, inv NAME, and NAME /COMMAND ARGS... for a command that a player types.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put((String) name, new PluginCommand());
		}
		Bukkit.players.clear();
		plugin.onEnable();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words.length > 1 && words[1].startsWith("/")) dispatch(plugin, player(words[0]), words);
				else switch (words[0]) {
					case "join" -> player(words[1]).online = true;
					case "quit" -> player(words[1]).online = false;
					case "op" -> player(words[1]).op = true;
					case "give" -> player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
					case "inv" -> System.out.println(words[1] + " holds " + player(words[1]).getInventory());
					case "" -> { }
					default -> System.out.println("Unknown console line: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("Console line failed: " + e);
			}
		}
		plugin.onDisable();
	}

	// The one object of this player, online or not
	private static Player player(String name) {
		Player player = new Player(name);
		return Bukkit.players.computeIfAbsent(player.getUniqueId(), uuid -> player);
	}

	private static void dispatch(JavaPlugin plugin, Player player, String[] words) {
		String label = words[1].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (!player.isOnline()) System.out.println(player.getName() + " is not online");
		else if (command == null) player.sendMessage("Unknown command. Type \"/help\" for help.");
		else try {
			// The result is ignored, unlike Bukkit, which on false sends the command's usage from
			// plugin.yml, if one is set.
			command.getExecutor().onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			player.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
