/*
 * Lists a new trade. It parses the offered material and count and the requested material and
 * count, then removes the offered items from the seller's inventory. It stores both stacks, with
 * the seller's UUID, under the lowest unused numeric ID in the shared trades configuration. Bad
 * numbers, unknown material names and counts that are not positive all end in the catch, which
 * prints the usage line.
 */
package tk.zalviria.commands;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tk.zalviria.main.ChatTrade;

public class SellCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cs instanceof Player){
			Player p = (Player) cs;
			UUID uuid = p.getUniqueId();
			if (args.length == 4){
				try {
					Integer anzahl_angebot = Integer.parseInt(args[1]);
					// Material names are uppercased, so "stone" matches STONE.
					ItemStack item_angebot = new ItemStack(Material.getMaterial(args[0].toUpperCase()), anzahl_angebot);
					if(p.getInventory().containsAtLeast(item_angebot, anzahl_angebot)){
						// Parse the request before taking the offered items, so bad input costs nothing
						Integer anzahl_anforderung = Integer.parseInt(args[3]);
						ItemStack item_anforderung = new ItemStack(Material.getMaterial(args[2].toUpperCase()), anzahl_anforderung);
						// The throw lands in the catch below, so zero or negative counts show the
						// usage line before any item is removed.
						if(anzahl_angebot <= 0 || anzahl_anforderung <= 0) throw new IllegalArgumentException("Counts must be positive");
						p.getInventory().removeItem(item_angebot);
						// IDs start at 1, and gaps left by bought trades are filled first. For
						// example, with trades 1, 2 and 4 stored, the new trade gets ID 3.
						int i = 1;
						// Use the first free trade ID
						while (true){
							if(!ChatTrade.tradesConfig.contains(i+"")){
								ChatTrade.tradesConfig.set(i+".offer", item_angebot);
								ChatTrade.tradesConfig.set(i+".request", item_anforderung);
								ChatTrade.tradesConfig.set(i+".uuid", uuid.toString());
								ChatTrade.saveTrades();
								p.sendMessage("§2You've succesfully offered §4"+item_angebot.getType().toString()+" §r(§6"+item_angebot.getAmount()+"§r) §2for §a"+item_anforderung.getType().toString()+" §r(§6"+item_anforderung.getAmount()+"§r)§2 with ID §6"+i+"§2!");
								break;
							}
							++i;
						}
					}else{
						p.sendMessage("§cYou don't have enough items!");
					}
				} catch (Throwable e) {
					p.sendMessage("§7Correct usage: §8/sell §r<§4offer§r> <§6count§r> <§arequest§r> <§6count§r>");
				} 
			}else{
				p.sendMessage("§7Correct usage: §8/sell §r<§4offer§r> <§6count§r> <§arequest§r> <§6count§r>");
			}		
		}
		return true;
	}
}
