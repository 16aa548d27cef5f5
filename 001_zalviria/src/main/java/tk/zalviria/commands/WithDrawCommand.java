/*
 * Cancels a stored offer by ID: the offered items go back to the seller's inventory, then the
 * entry is removed and the store saved. Sellers withdraw their own offers; a holder of
 * chattrade.admin can withdraw another's, but only while that seller is online, and the items
 * still go to the seller. Every other case only sends a message.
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

public class WithDrawCommand implements CommandExecutor {
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cs instanceof Player) {
			Player p = (Player) cs;

			if(args.length == 1) {
				// Needs exactly one argument that names a top-level section; any other argument
				// count does nothing.
				if(ChatTrade.tradesConfig.getKeys(false).contains(args[0]) && ChatTrade.tradesConfig.isConfigurationSection(args[0])) {

					ItemStack item_angebot = ChatTrade.tradesConfig.getItemStack(args[0] + ".offer");
					ItemStack item_anforderung = ChatTrade.tradesConfig.getItemStack(args[0] + ".request");
					UUID uuid = UUID.fromString(ChatTrade.tradesConfig.getString(args[0] + ".uuid"));

					// Bukkit.getPlayer gives the online player for the UUID or null, so this
					// matches only when the seller is online and is the sender.
					if(p == Bukkit.getPlayer(uuid)) {
						p.getInventory().addItem(item_angebot);
						// Items are handed out before the entry is cleared, and the save then
						// records the offer as gone.
						ChatTrade.tradesConfig.set(args[0], null);
						ChatTrade.saveTrades();

						p.sendMessage("§2You've succesfully withdrawn §a" + item_angebot.getType().toString() + " §r(§6" + item_angebot.getAmount() + "§r) §r(§2for §4" + item_anforderung.getType().toString() + " §r(§6" + item_anforderung.getAmount() + "§r)§r)§2!");
					} else if(p.hasPermission("chattrade.admin") && Bukkit.getPlayer(uuid) == null) {
						p.sendMessage("§cThe player §d" + Bukkit.getOfflinePlayer(uuid).getName() + " §cis not online!");
					} else if(p.hasPermission("chattrade.admin")) {
						// Items go to the seller, not to the admin who ran the command.
						Bukkit.getPlayer(uuid).getInventory().addItem(item_angebot);
						ChatTrade.tradesConfig.set(args[0], null);
						ChatTrade.saveTrades();
						p.sendMessage("§2You've succesfully withdrawn §a" + item_angebot.getType().toString() + " §r(§6" + item_angebot.getAmount() + "§r) §r(§2for §4" + item_anforderung.getType().toString() + " §r(§6" + item_anforderung.getAmount() + "§r)§r)§2 by §d" + Bukkit.getPlayer(uuid).getName() + "§2!");
					} else p.sendMessage("§cYou're not allowed to withdraw §d" + Bukkit.getOfflinePlayer(uuid).getName() + "'s §coffer!");
				} else p.sendMessage("§cThe offer with ID §6" + args[0] + " §cis not available!");
			}
		}
		return true;
	}
}
