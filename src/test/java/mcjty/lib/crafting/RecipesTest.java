/*
 * Checks the copy-NBT recipe type: the registered serializer reads a shaped JSON recipe, survives
 * a buffer round trip, matches only the right grid layout, and builds its result with only the NBT
 * keys that preserving ingredients name. Two test items, one plain and one a block item, both
 * preserve Energy and Info.
 */
package mcjty.lib.crafting;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import io.netty.buffer.Unpooled;
import java.util.*;
import mcjty.lib.Host;
import mcjty.lib.setup.Registration;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class RecipesTest {
    interface Keeps extends INBTPreservingIngredient {
        default Collection<String> getTagsToPreserve() { return List.of("Energy", "Info"); }
    }
    static class KeepItem extends class_1792 implements Keeps { KeepItem() { super(new class_1792.class_1793()); } }
    static class KeepBlock extends class_2248 implements Keeps { KeepBlock() { super(class_4970.class_2251.method_9637()); } }

    static final class_1792 JAR = reg("test_jar", new KeepItem());
    static final class_1792 JAR_BLOCK = reg("test_jar_block", new class_1747(new KeepBlock(), new class_1792.class_1793()));
    /**
     * Pattern ab over space-b: a is either test item, b is paper, and the result is two test block
     * items.
     */
    static final String JSON = "{'group':'g','pattern':['ab',' b'],"
            + "'key':{'a':[{'item':'mcjtylib:test_jar'},{'item':'mcjtylib:test_jar_block'}],'b':{'item':'paper'}},"
            + "'result':{'item':'mcjtylib:test_jar_block','count':2}}";

    static class_1792 reg(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("mcjtylib", id), item);
    }

    static CopyNBTRecipe read() {
        return Registration.COPYNBT_SERIALIZER.get().method_8121(new class_2960("mcjtylib:jar"), JsonParser.parseString(JSON).getAsJsonObject());
    }

    /**
     * A 2 by 2 crafting grid over a plain array, enough for the recipe's matching and assembly.
     */
    record Grid(class_1799... s) implements class_8566 {
        public int method_17398() { return 2; }
        public int method_17397() { return 2; }
        public int method_5439() { return s.length; }
        public class_1799 method_5438(int i) { return s[i]; }
        public void method_5447(int i, class_1799 x) { s[i] = x; }
        public class_1799 method_5434(int i, int n) { return s[i].method_7971(n); }
        public void method_5431() { }
    }

    static class_1799 stack(class_1792 item, String key, int v) {
        class_1799 s = new class_1799(item);
        if (key != null) {
            s.method_7980(new class_2487());
            s.method_7969().method_10569(key, v);
            // Junk is added beside the wanted key so the tests can show that unnamed keys are not
            // copied.
            s.method_7969().method_10569("Junk", 1);
        }
        return s;
    }

    static Grid grid(class_1799 a) {
        // Paper carries Energy 9 as well, but paper preserves nothing, so its value must not reach
        // the output.
        class_1799 paper = stack(class_1802.field_8407, "Energy", 9);
        // Slots in row order are a, paper, empty, paper, which fits the pattern ab over space-b.
        return new Grid(a, paper, class_1799.field_8037, paper);
    }

    @Test
    void registeredSerializerReadsWritesAndAssembles() {
        class_1937 level = Host.SERVER.method_30002();
        class_1865<?> ser = class_7923.field_41189.method_10223(new class_2960("mcjtylib", "copy_nbt"));
        assertSame(Registration.COPYNBT_SERIALIZER.get(), ser);
        CopyNBTRecipe r = read();
        assertSame(ser, r.method_8119());
        class_2540 buf = new class_2540(Unpooled.buffer());
        Registration.COPYNBT_SERIALIZER.get().method_8124(buf, r);
        CopyNBTRecipe back = Registration.COPYNBT_SERIALIZER.get().method_8122(r.method_8114(), buf);
        for (CopyNBTRecipe x : List.of(r, back)) {
            Grid g = grid(stack(JAR, "Energy", 5));
            assertTrue(x.method_8115(g, level));
            // Swapping the first two slots breaks the shape, so the recipe no longer matches.
            assertFalse(x.method_8115(new Grid(g.s()[1], g.s()[0], g.s()[2], g.s()[3]), level));
            class_1799 out = x.method_8116(g, level.method_30349());
            assertSame(JAR_BLOCK, out.method_7909());
            assertEquals(2, out.method_7947());
            class_2487 want = new class_2487();
            want.method_10569("Energy", 5);
            // Only the jar's Energy 5 arrives: Junk and the paper's 9 are dropped.
            assertEquals(want, out.method_7969());
            assertEquals("g", x.method_8112());
        }
    }

    @Test
    void assembleCopiesOnlyFromPreservingIngredients() {
        CopyNBTRecipe r = read();
        class_1799 out = r.method_8116(grid(stack(JAR_BLOCK, "Info", 3)), null);
        class_2487 want = new class_2487();
        want.method_10569("Info", 3);
        assertEquals(want, out.method_7969());
        // A preserving ingredient with no tag leaves the result without one, and method_8110 gives
        // a result without a tag too.
        assertNull(r.method_8116(grid(stack(JAR, null, 0)), null).method_7969());
        assertNull(r.method_8110(null).method_7969());
        // method_8117 is taken from the wrapped recipe, and the shape fits a 2 by 2 grid but not 1
        // by 2.
        assertSame(r.getRecipe().method_8117(), r.method_8117());
        assertTrue(r.method_8113(2, 2));
        assertFalse(r.method_8113(1, 2));
    }
}
