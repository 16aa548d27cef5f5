// Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml, with the executor that the plug-in sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		// Null until set; Bukkit falls back to the owning plug-in.
		return executor;
	}
}
