/*
 * Plugin entry point. It holds the trades file and its loaded YAML as static state shared by the
 * sell, buy and shop executors. It binds those three commands on enable, and saveTrades writes the
 * configuration back to disk after each change.
 */
package tk.zalviria.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

import tk.zalviria.commands.BuyCommand;
import tk.zalviria.commands.SellCommand;
import tk.zalviria.commands.ShopCommand;

public class ChatTrade extends JavaPlugin {
	
	public static File trades = new File("plugins/ChatTrade/trades.yml");
	/**
	 * Loaded when the class is initialized, before onEnable runs; a missing file gives an empty
	 * configuration.
	 */
	public static YamlConfiguration tradesConfig = YamlConfiguration.loadConfiguration(trades);
	
	@EventHandler
	public void onEnable(){
		registerCommands();
		// Saving at startup writes the trades file to disk.
		saveTrades();
	}
	
	@EventHandler
	public void onDisable(){
	}
	
	public void registerCommands(){
		getCommand("sell").setExecutor(new SellCommand());
		getCommand("buy").setExecutor(new BuyCommand());
		getCommand("shop").setExecutor(new ShopCommand());
	}
	
	public static void saveTrades(){
		try {
			tradesConfig.save(trades);
		} catch (IOException e) {
			// A failed save only prints the stack trace; the in-memory trades are kept.
			e.printStackTrace();
		}
	}
}
