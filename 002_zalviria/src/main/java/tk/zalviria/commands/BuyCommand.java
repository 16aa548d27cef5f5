/*
 * Runs a purchase of a listed trade by its ID. It looks up the trade in the shared trades
 * configuration and checks that the buyer is not the seller and holds the requested items. It then
 * moves the offered items to the buyer and the requested items to the online seller, and deletes
 * the trade. The seller gave up the offered items when the trade was listed, so only the requested
 * stack leaves a player here.
 */
package tk.zalviria.commands;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tk.zalviria.main.ChatTrade;

public class BuyCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cs instanceof Player){
			Player p = (Player) cs;
			if(args.length == 1){
				// Trades are top-level sections keyed by their numeric ID, e.g. "3".
				if(ChatTrade.tradesConfig.contains(args[0])){
					ItemStack item_angebot = ChatTrade.tradesConfig.getItemStack(args[0]+".offer");
					ItemStack item_anforderung = ChatTrade.tradesConfig.getItemStack(args[0]+".request");
					UUID uuid = UUID.fromString(ChatTrade.tradesConfig.getString(args[0]+".uuid"));
					// Compares by reference with the seller's online player; an offline seller
					// gives null here, so this check passes and the online check below handles it.
					if(p!=Bukkit.getPlayer(uuid)){
						// Counts matching items across all slots, so requested items split over
						// several stacks still qualify.
						if(!p.getInventory().containsAtLeast(item_anforderung, item_anforderung.getAmount())){
							p.sendMessage("§cYou don't have enough items!");
						}else if(Bukkit.getPlayer(uuid) != null && Bukkit.getPlayer(uuid).isOnline()){
							p.getInventory().addItem(item_angebot);
							p.getInventory().removeItem(item_anforderung);
							Bukkit.getPlayer(uuid).getInventory().addItem(item_anforderung);
							p.sendMessage("§2You've succesfully bought §a"+item_angebot.getType().toString()+" §r(§6"+item_angebot.getAmount()+"§r) §2for §4"+item_anforderung.getType().toString()+" §r(§6"+item_anforderung.getAmount()+"§r)§2!");
							// Setting the section to null deletes the whole trade; saving then
							// frees its ID for reuse by the sell command.
							ChatTrade.tradesConfig.set(args[0], null);
							ChatTrade.saveTrades();
						}else{
							p.sendMessage("§cThe player §d"+Bukkit.getOfflinePlayer(uuid).getName()+" §cis not online!");
						}
					}else{
						p.sendMessage("§cYou can't buy your own items!");
					}
				}else{
					p.sendMessage("§cThe offer with ID §6"+args[0]+" §cis not available!");
				}
			}
		}
		// Returning true stops Bukkit from printing a usage message, even when the argument count
		// is wrong and nothing happens.
		return true;
	}		
}
