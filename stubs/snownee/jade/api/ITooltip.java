// Stand-in for Jade (snownee.jade) API ITooltip (a plain class here): only what this project calls.
package snownee.jade.api;

import java.util.*;
import net.minecraft.class_2561;
import snownee.jade.api.ui.Element;
import snownee.jade.api.ui.IElementHelper;

public class ITooltip {
    public final List<List<Element>> lines = new ArrayList<>();

    public void add(class_2561 text) { add(IElementHelper.get().text(text)); }

    public void add(Element element) { lines.add(new ArrayList<>(List.of(element))); }

    public void append(class_2561 text) { append(IElementHelper.get().text(text)); }

    public void append(Element element) {
        if (lines.isEmpty()) add(element);
        else lines.get(lines.size() - 1).add(element);
    }
}
