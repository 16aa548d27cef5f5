/*
 * Lists stored trade offers to a player in pages of ten, from a shared store whose top-level keys
 * are numeric offer IDs that may have gaps. onCommand parses the page, checks it against the offer
 * count, asks getOffersTilPage for the ID where that page starts, then walks upward, skipping
 * missing IDs.
 */
package tk.zalviria.commands;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.zalviria.main.ChatTrade;

public class ShopCommand implements CommandExecutor {
	/**
	 * These are instance fields on the one executor, so values persist between commands; only the
	 * resets in each method make a run start fresh.
	 */
	public Integer page, suche, offercount, counter, countOffers, iReturn;

	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		counter = 1;
		page = 1;

		offercount = ChatTrade.tradesConfig.getKeys(false).size();

		if(cs instanceof Player) {
			Player p = (Player) cs;

			// A non-numeric argument is ignored, leaving page at 1.
			if(args.length >= 1) {
				try { 
					page = Integer.parseInt(args[0]);
				} 
				catch(Exception e) {}
			}	

			// Example: with 25 offers, page 3 passes (25 > 20) while page 4 fails (25 > 30 is
			// false), as does any page below 1.
			if(page >= 1 && offercount > (page - 1) * 10) {
				suche = getOffersTilPage(page, offercount);

				// The loop ends through the return below, since counter rises only when an ID
				// exists.
				for(int i = suche; counter <= 10; i++) {
					if(ChatTrade.tradesConfig.contains("" + i)) {	
						String item_angebot = ChatTrade.tradesConfig.getItemStack(i + ".offer").getType().toString();
						Integer anzahl_angebot = ChatTrade.tradesConfig.getItemStack(i + ".offer").getAmount();
						String item_anforderung =  ChatTrade.tradesConfig.getItemStack(i + ".request").getType().toString();
						Integer anzahl_anforderung = ChatTrade.tradesConfig.getItemStack(i + ".request").getAmount();
						UUID uuid = UUID.fromString(ChatTrade.tradesConfig.getString(i + ".uuid"));
						String verkäufer = Bukkit.getOfflinePlayer(uuid).getName();

						if(counter == 1) {
							p.sendMessage("§7Page §6" + page + "§r:");
							p.sendMessage("------------------------------");
						}

						p.sendMessage("ID: §9" + i + "§r, Request: §4" + item_anforderung + "§r (§6" + anzahl_anforderung + "§r), Offer: §a" + item_angebot + "§r (§6" + anzahl_angebot + "§r), Seller: §d" + verkäufer);

						// Ends the page after ten lines or at the last offer; page 3 of 25 stops
						// at counter 5 because 5 + 20 >= 25.
						if(counter >= 10 || counter + (page - 1) * 10 >= offercount) {
							p.sendMessage("------------------------------");
							return true;
						}

						counter++;
					}
				}
			} else p.sendMessage("§cSorry, there are no offers on page §6" + page + "§c!");	
		}
		return true;
	}

	/**
	 * Counts existing IDs from 1 upward and returns the ID of the ((pageNumber - 1) * 10 + 1)th
	 * one; page 2 returns the eleventh stored offer's ID.
	 */
	public int getOffersTilPage(Integer pageNumber, Integer countoffer) {
		countOffers = 0;
		for(int i = 1; countOffers < countoffer; i++){
			if(ChatTrade.tradesConfig.contains("" + i)) countOffers++;

			if(countOffers == (pageNumber - 1) * 10 + 1) {
				iReturn = i;
				break;
			}
		}
		return iReturn;
	}
}
