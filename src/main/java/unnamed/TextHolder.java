/*
 * Mutable holder for one string, accessed directly through its public field.
 */
package unnamed;

public class TextHolder {
    public String text;
}
