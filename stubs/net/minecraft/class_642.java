// Stand-in for Minecraft 1.20.1 ServerData (intermediary class_642): only what this project calls.
package net.minecraft;

public class class_642 {
    public class_642(String name, String ip, boolean lan) { }
}
