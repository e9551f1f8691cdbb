package dalrelin.kaishi;

/**
 * The floating view that Kaishi keeps a field for, next to its WindowManager fields. Nothing
 * creates or shows it, so it has no members.
 */
public class MyFloatView {
}
