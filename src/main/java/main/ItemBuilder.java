/*
 * Builds an ItemStack through chained setters that each change one wrapped stack and return the
 * builder; build returns that same stack, not a copy.
 */
package main;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	private ItemStack item;
	public ItemBuilder(Material material) {
		this.item = new ItemStack(material);
	}
	public ItemBuilder setName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return this;
	}
	public ItemBuilder setAmount(int amount) {
		item.setAmount(amount);
		return this;
	}
	public ItemStack build() {
		return item;
	}

}
