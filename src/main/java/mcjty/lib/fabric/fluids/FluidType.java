package mcjty.lib.fabric.fluids;

/**
 * Conversion constants and helpers for the droplet/millibucket units.
 */
public final class FluidType {

    public static final int BUCKET_VOLUME = 1000; // mB
    public static final long DROPLETS_PER_BUCKET = 81_000L; // Fabric transfer API unit
    public static final long DROPLETS_PER_MB = DROPLETS_PER_BUCKET / BUCKET_VOLUME;

    private FluidType() {
    }

    public static long mbToDroplets(int millibuckets) {
        return millibuckets * DROPLETS_PER_MB;
    }

    public static int dropletsToMb(long droplets) {
        long mb = droplets / DROPLETS_PER_MB;
        return (int) Math.min(mb, Integer.MAX_VALUE);
    }
}
