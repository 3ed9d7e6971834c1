// Stand-in for Fabric API ExtendedScreenHandlerFactory: only what this project calls.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.*;

public interface ExtendedScreenHandlerFactory extends class_3908 {
  void writeScreenOpeningData(class_3222 player, class_2540 buf);
}
