// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.*;

public class RecipeManager {
	private List<RecipeHolder<?>> recipes = List.of();
	public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
	public void replaceRecipes(Iterable<RecipeHolder<?>> newRecipes) {
		List<RecipeHolder<?>> list = new ArrayList<>();
		newRecipes.forEach(list::add);
		recipes = List.copyOf(list);
	}
}
