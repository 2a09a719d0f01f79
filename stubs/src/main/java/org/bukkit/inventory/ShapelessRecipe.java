// Stand-in for the Bukkit API: a shapeless recipe, one ingredient for each item it takes.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		// No limit; Bukkit throws past nine ingredients.
		ingredients.add(new ItemStack(ingredient));
		return this;
	}

	/** One entry for each item, of amount 1, as copies. */
	public List<ItemStack> getIngredientList() {
		List<ItemStack> copy = new ArrayList<>();
		ingredients.forEach(stack -> copy.add(stack.clone()));
		return copy;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
