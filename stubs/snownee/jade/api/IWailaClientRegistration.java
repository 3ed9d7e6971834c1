// Stand-in for Jade (snownee.jade) API IWailaClientRegistration (a recording class here): only what this project calls.
package snownee.jade.api;

import java.util.*;
import net.minecraft.class_2248;

public class IWailaClientRegistration {
    public final Map<Class<?>, List<IBlockComponentProvider>> blockComponents = new LinkedHashMap<>();

    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends class_2248> blockClass) {
        blockComponents.computeIfAbsent(blockClass, k -> new ArrayList<>()).add(provider);
    }
}
