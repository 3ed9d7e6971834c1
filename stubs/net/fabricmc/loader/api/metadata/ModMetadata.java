// Stand-in for Fabric Loader ModMetadata: only what this project calls.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;
import net.fabricmc.loader.api.Version;

public interface ModMetadata {
  String getId();
  Version getVersion();
  Collection<ModDependency> getDependencies();
}
