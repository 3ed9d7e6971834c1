// Stand-in for Minecraft 1.20.1 ServerGamePacketListenerImpl (intermediary class_3244): only what this project calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 implements class_2547 {
  public class_3222 field_14140;

  public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
    this.field_14140 = player;
    connection.method_10763(this);
    player.field_13987 = this;
  }
}
