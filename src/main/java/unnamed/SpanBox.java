package unnamed;

import java.util.Vector;

import com.rennedor.util.Predicate;
import javax.microedition.lcdui.Graphics;

/**
 * A span is a sequence of child components enclosed by a parent component if it has one. This widget box
 * element is equivalent to the SPAN html element.
 */
public class SpanBox extends Block
{
  /**
   * Creates an SPAN html element.
   */
  public SpanBox()
  {
    this( (Style) null );
  }

  /**
   * Creates an SPAN html element.
   * @param style style properties.
   */
  public SpanBox( Style style )
  {
    super( style );

    nodeName = "SPAN";
    isBlock = false;
  }

  public final void layoutChildren()
  {
    int sz = children.size();
    // A span with no children has zero size.
    if( sz == 0 )
    {
      this.width = 0;
      this.height = 0;
      return;
    }

    // Minimums start at MAX_VALUE and maximums at MIN_VALUE, so the first child sets all four.
    int a, b, derpa = Integer.MAX_VALUE, derpb = Integer.MAX_VALUE, derpsa = Integer.MIN_VALUE, derpsb = Integer.MIN_VALUE;
    int w, h;
    BoxContext context;
    Block node;

    for( int k = 0; k < sz; ++k )
    {
      Node child;
      child = (Node) children.elementAt( k );

      if( child instanceof Block )
      {
        node = (Block) child;
        context = node.getBoxContext();

        // reset tracer
        context.reset();
      }

      // A Block child's box context is reset before its geometry is read.
      a = child.getLeft();
      b = child.getTop();
      w = child.getWidth();
      h = child.getHeight();

      derpb = Math.min( derpb, b );
      derpsb = Math.max( derpsb, b + h );

      derpa = Math.min( derpa, a );
      derpsa = Math.max( derpsa, a + w );

      // The last call leaves the span at the top-left of the union of all children. Children at
      // (10,5) sized 20x8 and at (4,9) sized 6x3 give left 4, top 5, right 30 and bottom 13.
      setPosition( derpa, derpb );
    }

    Rect bounds = new Rect( derpa, derpb, derpsa, derpsb );

    width = bounds.getWidth();
    height = bounds.getHeight();

    LayoutMetrics metrics = getMetrics();
    metrics.computeBounds();
  }

  /**
   * Returns width of element.
   * @return width of element.
   */
  public final int getWidth()
  {
    int derp = width;
    Length len;

    // The value under 65575 raises the width and the value under 65573 caps it. The cap is applied
    // last, so it wins: a width of 50 with 100 and 80 gives 80.
    len = (Length) getValue( 65575 );
    if( len != null )
      derp = Math.max( derp, toPixels( len ) );

    if( (len = (Length) getValue( 65573 ) ) != null )
      derp = Math.min( derp, toPixels( len ) );

    return derp;
  }

  /**
   * Returns height of element.
   * @return height of element.
   */
  public final int getHeight()
  {
    int dp = height;

    Length p;
    // The same order as getWidth: the value under 65576 raises the height, then the value under
    // 65574 caps it and wins.
    if( (p=(Length) getValue( 65576 ) )!=null )
      dp = Math.max( dp, toPixels( p ));

    if( (p=(Length) getValue( 65574 )) != null )
      dp = Math.min( dp, toPixels( p ));

    return dp;
  }

  /**
   * Returns content rectangular boundary of element.
   * @return content rectangular boundary of element.
   */
  public final Rect getContentBounds()
  {
    return getLayoutContext().getContentBounds();
  }


  /**
   * Paint children elements to screen.
   * @param screen destination screen.
   * @param flags paint flags.
   */
  protected void paintChildren( Graphics screen, int flags )
  {
    Node node = null;
    Node child;
    int sz = children.size(), k;

    // paint visible children
    for( k = 0; k < sz; ++k )
    {
      child = (Node) children.elementAt( k );

      if( child.isVisible() )
        child.paint( screen, flags );
    }
  }

  /**
   * Paint element borders to screen.
   * @param screen destination screen.
   */
  public void paintBorders( Graphics screen )
  {
    // only available if there is a border
    if( style.borderTop != 0 || style.borderRight != 0 || style.borderBottom != 0 || style.borderLeft != 0 )
    {
      // find and merge bounds
      Rect range = new Rect( Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE );

      Node node = null;
      Node child = null;
      int ox, oy;
      int sz = children.size(), k;

      for( k = 0; k < sz; ++k )
      {
        child = (Node) children.elementAt( k );

        if( child.isVisible() )
        {
          ox = child.getOuterX();
          oy = child.getOuterY();

          // paint block when needed
          if( range.right > ox )
          {
            drawBorder( screen, range.left, range.top, range.right, range.bottom );
            range = new Rect( Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE );
          }

          // merge rectangle
          range.left = Math.min( range.left, ox );
          range.right = Math.max( range.right, ox + child.getOuterWidth() );
          range.top = Math.min( range.top, oy );
          range.bottom = Math.max( range.bottom, oy + child.getOuterHeight() );
        }
      }

      // paint final objects
      if( range.left != Integer.MAX_VALUE )
        drawBorder( screen, range.left, range.top, range.right, range.bottom );
    }
  }

  protected final Vector collectChildren( Predicate pred )
  {
    Vector derp = new Vector();
    Vector v = getChildNodes();
    for( int p = 0; p < v.size(); ++p )
    {
      Node q;
      // Null child entries are skipped.
      if( (q = (Node) v.elementAt( p )) != null )
        q.collect( derp, pred );
    }
    return derp;
  }

  /**
   * Paint element background to screen.
   * @param screen destination screen.
   */
  protected final void paintBackground( Graphics screen )
  {
    // draw the background image if one is set
    if( style.backgroundImage != null )
      drawBackgroundImage( screen );
  }


  /**
   * Clone a box element. No children nodes is subscribed.
   * @param box source box element.
   */
  public SpanBox( SpanBox box )
  {
    super( box );
  }


  /**
   * Create a cloned box element.
   * @param deep if true clone all children.
   * @return a cloned box element.
   */
  public Node copy( boolean deep )
  {
    // The copy constructor brings no children; only a deep copy adds them.
    Block clone = new SpanBox( this );
    if( deep )
      clone.copyChildren( this );
    return clone;
  }

}
