// Stand-in for Fabric API PacketSender: only what this project calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.*;

public interface PacketSender { void sendPacket(class_2960 channel, class_2540 buf); }
