// Stand-in for AE2's GenericStack.
package appeng.api.stacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record GenericStack(AEKey what, long amount) {
	public static final Codec<GenericStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			AEKey.CODEC.fieldOf("what").forGetter(GenericStack::what),
			Codec.LONG.fieldOf("amount").forGetter(GenericStack::amount)
	).apply(instance, GenericStack::new));
}
