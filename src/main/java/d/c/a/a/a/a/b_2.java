package d.c.a.a.a.a;

/**
 * UpdateManager holds c_2 through this type and casts it back to c_2.
 */
public interface b_2 {
}
