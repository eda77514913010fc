package unnamed;

import com.rennedor.util.Sorter;

/**
 * Order comparator: compares objects by tab index; objects without one sort last.
 */
public final class OrderComparator extends Sorter
{
  protected OrderComparator( Browser owner )
  {
  }

  public final int compare( Object p, Object q )
  {
    int tabIndex1;

    tabIndex1 = -1;
    if( p instanceof TabIndexed )
      tabIndex1 = ((TabIndexed) p).getTabIndex();

    int tabIndex2 = -1;
    if( q instanceof TabIndexed)
      tabIndex2 = ((TabIndexed)q).getTabIndex();

    // -1 means no tab index. Mapping it to MAX_VALUE sorts such objects after all others, and any
    // two of them compare equal.
    if( tabIndex1 == -1) tabIndex1 = Integer.MAX_VALUE;
    if( tabIndex2 == -1) tabIndex2 = Integer.MAX_VALUE;

    if( tabIndex1 < tabIndex2) return -1;
    if( tabIndex1 > tabIndex2) return 1;
    // order is same; return 0
    return 0;
  }
}
