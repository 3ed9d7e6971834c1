// Stand-in for Jade (snownee.jade) API IWailaCommonRegistration (a recording class here): only what this project calls.
package snownee.jade.api;

import java.util.*;
import net.minecraft.class_2586;

public class IWailaCommonRegistration {
    public final Map<Class<?>, List<IServerDataProvider<BlockAccessor>>> blockDataProviders = new LinkedHashMap<>();

    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends class_2586> blockEntityClass) {
        blockDataProviders.computeIfAbsent(blockEntityClass, k -> new ArrayList<>()).add(provider);
    }
}
