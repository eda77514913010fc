package unnamed;

/**
 * Supplies a kind code for an element.
 */
public interface Kinded {

    public int getKind();

}
