package unnamed;

import com.rennedor.util.Sorter;

/**
 * Order comparator: compares objects by their kind; objects without a kind sort last.
 */
public final class OrderComparator extends Sorter
{
  protected OrderComparator( Browser owner )
  {
  }

  public final int compare( Object p, Object q )
  {
    int depth;

    depth = -1;
    if( p instanceof TabIndexed )
      depth = ((TabIndexed) p).getTabIndex();

    int depth1 = -1;
    if( q instanceof TabIndexed)
      depth1 = ((TabIndexed)q).getTabIndex();

    if( depth == -1) depth = Integer.MAX_VALUE;
    if( depth1 == -1) depth1 = Integer.MAX_VALUE;

    if( depth < depth1) return -1;
    if( depth > depth1) return 1;
    // order is same; return 0
    return 0;
  }
}
