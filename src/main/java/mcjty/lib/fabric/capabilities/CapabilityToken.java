package mcjty.lib.fabric.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for {@code net.minecraftforge.common.capabilities.CapabilityToken}.
 *
 * <p>Tokens are written {@code new CapabilityToken<IEnergyStorage>(){}},
 * producing a one-off anonymous subclass so that the type argument
 * survives erasure and can be read back out of the class's generic superclass.
 * We rely on exactly that trick to recover the {@link Class} of the wanted
 * capability.</p>
 */
public abstract class CapabilityToken<T> {

    @SuppressWarnings("unchecked")
    final Class<T> getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType parameterized)) {
            throw new IllegalStateException("CapabilityToken was created without a type argument: "
                    + getClass().getName() + ". It must be written as `new CapabilityToken<>(){}` - with the"
                    + " braces - so that the type is recorded in an anonymous subclass.");
        }
        Type argument = parameterized.getActualTypeArguments()[0];
        if (argument instanceof ParameterizedType generic) {
            argument = generic.getRawType();
        }
        if (argument instanceof Class<?> cls) {
            return (Class<T>) cls;
        }
        throw new IllegalStateException("CapabilityToken type argument is not a class: " + argument
                + " on " + getClass().getName());
    }
}
