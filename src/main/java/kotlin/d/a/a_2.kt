package kotlin.d.a

public interface a_2 {
    /**
     * Result is untyped and nullable; callers must null-check and cast it.
     */
    public fun a(): Any?
}
