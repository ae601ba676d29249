package d2.k.b;

/** Picasso under its shrunk name: only its LoadedFrom (r.d), where a loaded image came from. */
public final class r {
    public enum d {
        MEMORY, DISK, NETWORK
    }
}
