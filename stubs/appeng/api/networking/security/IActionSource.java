// Stand-in for AE2's IActionSource.
package appeng.api.networking.security;

import java.util.Optional;

public interface IActionSource {
	Optional<IActionHost> machine();
	static IActionSource ofMachine(IActionHost host) { return () -> Optional.of(host); }
	static IActionSource empty() { return Optional::empty; }
}
