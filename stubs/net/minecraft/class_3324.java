// Stand-in for Minecraft 1.20.1 PlayerList (intermediary class_3324): only what this project calls.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
  private final MinecraftServer server;
  private final List<class_3222> players = new CopyOnWriteArrayList<>();

  public class_3324(MinecraftServer server) { this.server = server; }

  public List<class_3222> method_14571() { return players; }

  /**
   * Unlike the game, sends no packets and joins no level.
   */
  public void method_14570(class_2535 connection, class_3222 player) {
    new class_3244(server, connection, player);
    players.add(player);
  }
}
