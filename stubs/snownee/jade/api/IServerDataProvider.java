// Stand-in for Jade (snownee.jade) API IServerDataProvider: only what this project calls.
package snownee.jade.api;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

public interface IServerDataProvider<T> {
    class_2960 getUid();

    void appendServerData(class_2487 data, T accessor);
}
