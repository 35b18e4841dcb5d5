// Stand-in for AE2's AEKeyType.
package appeng.api.stacks;

public final class AEKeyType {
	private static final AEKeyType ITEMS = new AEKeyType();
	private static final AEKeyType FLUIDS = new AEKeyType();
	public static AEKeyType items() { return ITEMS; }
	public static AEKeyType fluids() { return FLUIDS; }
}
