// Stand-in for the Bukkit API: a shaped recipe, one ingredient for each key of its shape.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		// Any key goes; Bukkit rejects a key absent from the shape.
		ingredients.put(key, new ItemStack(ingredient));
		return this;
	}

	/** One entry for each key, of amount 1, as copies. */
	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> copy = new LinkedHashMap<>();
		ingredients.forEach((key, stack) -> copy.put(key, stack.clone()));
		return copy;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
