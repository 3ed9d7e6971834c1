// Stand-in for Minecraft 1.20.1 LivingEntity (intermediary class_1309): only what this project calls.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private final class_5819 random = class_5819.method_43047();

    protected class_1309(class_1937 level) { super(level); }

    public class_5819 method_6051() { return random; }

    public abstract class_1799 method_6047();
    public abstract class_1799 method_6079();

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
}
