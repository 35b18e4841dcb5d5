// Stand-in for AE2 19's GridFlags.
package appeng.api.networking;

public enum GridFlags {
	REQUIRE_CHANNEL
}
