/*
 * JsArray stores a script array as a Vector of JsValue entries, in which null marks a hole. init
 * must run first because it sets both the runtime and that Vector. getProperty answers length and
 * wraps each supported method name in a HostMethod, and callMethod then does the work for that
 * name. Methods that return a fresh array build it with newArray, and concat spreads array
 * arguments through appendElements.
 */
package unnamed;

import java.util.Vector;

/**
 * An array of objects.
 */
public class JsArray implements ArrayLike
{
  private JsRuntime runtime;

  private Vector elements;

  /**
   * Initializes the array from constructor arguments.
   * @param runtime owning run-time.
   * @param args initial elements, or a single length.
   */
  public final void init( JsRuntime runtime, Vector args )
  {
    this.runtime = runtime;

    if( args != null && args.size() > 0 )
    {
      JsValue p = (JsValue) args.elementAt( 0 );
      // When the only argument has type 4, it is read as a length instead of as an element, so a
      // value of 3 gives three null slots.
      if( args.size() == 1 && p.getType() == 4 )
      {
        // throwError throws a JsException, so a NaN or negative length never reaches the resize
        // below.
        if( p.isNaN() || p.getNumber() < 0 )
          runtime.throwError( "RangeError", "Array length must be a finite positive integer" );
        args = new Vector();
        args.setSize( (int) p.getNumber() );
      }
    }
    else
      args = new Vector();

    // The argument Vector is adopted as the element store, not copied.
    elements = args;
  }


  public final JsValue getProperty( String what )
  {
    if( what.equals( "length") )
      return new JsValue( runtime, elements.size() );

    if( what.equals( "toString") || what.equals( "valueOf") || what.equals( "pop") ||
        what.equals( "push") || what.equals( "shift") || what.equals( "splice") ||
        what.equals( "unshift") || what.equals( "concat") || what.equals( "join") ||
        what.equals( "slice"))
      return new JsValue( runtime, new HostMethod( runtime, this, what ) );

    // reverse and sort are wrapped with the extra true flag, unlike the other methods; any name
    // not listed yields null.
    if( what.equals( "reverse") || what.equals( "sort"))
      return new JsValue( runtime, new HostMethod( runtime, this, what ), true );

    return null;
  }


  /**
   * Writes are dropped, so length and named properties cannot be changed through this path.
   */
  public final void setProperty( String what, JsValue q )
  {
    // ignore any
  }


  public final JsValue getItem( int p )
  {
    // Holes and indexes past the end both give null; p must not be negative, because elementAt
    // throws on a negative index.
    return p < elements.size()? (JsValue) elements.elementAt( p ) : null;
  }


  public final void setItem( int p, JsValue q )
  {
    // Writing past the end grows the array: index 5 on a length-2 array gives length 6, with nulls
    // at 2 through 4.
    if( p >= elements.size() )
      elements.setSize( p + 1 );
    elements.setElementAt( q, p );
  }


  public final int getLength()
  {
    return elements.size();
  }


  public final JsValue callMethod( String what, Vector args )
  {
    if( what.equals( "toString" ) || what.equals( "valueOf" ) || what.equals( "join" ) )
    {
      String sep = ",";
      // join is the only four-letter name of the three, so only join reads a separator; holes add
      // nothing between separators, so [1, hole, 3] gives "1,,3".
      if( what.length() == 4 && args != null && args.size() > 0 )
        sep = ((JsValue) args.elementAt( 0 )).toStringValue().getString();

      String derp = "";
      for( int n = 0; n < elements.size(); ++n )
      {
        if( n != 0 )
          derp += sep;

        if( elements.elementAt( n ) != null )
          derp += ((JsValue) elements.elementAt( n )).toStringValue().getString();
      }

      return new JsValue(runtime, derp);
    }
    // pop: pop element out of the array
    else if( what.equals( "pop" ) )
    {
      JsValue derp = null;

      int sz = elements.size();
      if( sz > 0 )
      {
        // An empty array, or a hole in the last slot, returns undefinedResult instead.
        derp = (JsValue) elements.elementAt( sz - 1 );
        elements.removeElementAt( sz - 1 );
      }
      return derp != null? derp : runtime.undefinedResult;
    }

    // push: push elements
    else if( what.equals( "push" ) )
    {
      if( args != null )
      {
        for( int n = 0; n < args.size(); ++n )
        {
          // push a copy of the value
          JsValue derp = new JsValue( runtime, (JsValue) args.elementAt( n ) );
          elements.addElement( derp );
        }
      }

      // return the new length
      return new JsValue( runtime, elements.size() );
    }

    // reverse: reverse elements
    else if( what.equals( "reverse" ) )
    {
      // Swaps index i with size-1-i for the first size/2 positions; with size 5 the pairs are
      // (0,4) and (1,3), and the middle stays put.
      int i, e, sz, mid;

      sz = elements.size() / 2;
      mid = elements.size() - 1;
      for( i = 0; i < sz; ++i )
      {
        e = mid - i;
        Object o = elements.elementAt( i );
        elements.setElementAt( elements.elementAt( e ), i );
        elements.setElementAt( o, e );
      }

      // The result is whatever the global scope holds under this object's decimal hashCode.
      return runtime.getProperty( String.valueOf( hashCode() ) ); // found itself
    }

    // sort: sort
    else if( what.equals( "sort" ) )
    {
      int sz = elements.size(), k;
      JsValue p, q;
      // Selection sort: for each i, k tracks the best candidate among later slots, and a negative
      // c makes slot j the new candidate.
      JsValue onSort = args != null && args.size() > 0? (JsValue) args.elementAt( 0 ) : null;

      // selection sort
      for( int i = 0; i < sz - 1; ++i )
      {
        k = i;
        for( int j = i+1; j < sz; ++j )
        {
          p = (JsValue) elements.elementAt( k );
          q = (JsValue) elements.elementAt( j );

          int c;

          // A hole at k gives c = -1, so any value beats it; holes therefore end up last.
          if( p == null && q == null ) c = 0;
          else
          if( p == null ) c = -1;
          else
          if( q == null ) c = 1;
          // callback: onSort(q,p)
          else
          if( onSort != null )
          {
            Vector derp = new Vector();
            derp.addElement( q );
            derp.addElement( p );

            // p is reused to hold the callback result, which is safe because it is reloaded from
            // elements at the start of the next inner pass. The callback receives (elements[j],
            // elements[k]).
            p = onSort.call( derp );
            c = (int) p.getNumber();
          }
          // ..unless default sort as string
          else
            c = q.toStringValue().getString().compareTo( p.toStringValue().getString() );

          if( c < 0 ) k = j; // record in their best
        }

        // found swap element
        if( k != i )
        {
          Object o = elements.elementAt( i );
          elements.setElementAt( elements.elementAt( k ), i );
          elements.setElementAt( o, k );
        }
      }

      return runtime.getProperty( String.valueOf( hashCode() ) ); // found itself
    }

    // splice: remove elements and insert new ones
    else if( what.equals( "splice" ) )
    {
      Vector slices = new Vector();

      if( args != null )
      {
        int insert = 0, count = 0;
        JsValue derp;

        int sz = args.size();

        if( sz > 0 )
        {
          derp = ((JsValue) args.elementAt( 0 )).toNumber();
          if( !derp.isNaN() )
            insert = (int) derp.getNumber();
          // A negative start counts from the end, then is clamped to [0, size]. With size 5, a
          // start of -2 becomes 3.
          if( insert < 0 )
            insert = elements.size() + insert;
          insert = Math.max( insert, 0 );
          insert = Math.min( insert, elements.size() );
        }

        // count of removed elements; negative counts remove nothing, and with only a start all
        // elements from it on are removed
        if( sz == 1 )
          count = elements.size();
        if( sz > 1 )
        {
          derp = ((JsValue) args.elementAt( 1 )).toNumber();
          if( !derp.isNaN() )
          {
            count = (int) derp.getNumber();
            if( count < 0 )
              count = 0;
          }
        }

        // The loop stops at the end of the array, so a count larger than what remains is harmless;
        // copies of the removed items are collected in slices.
        for( int i = 0; i < count && insert < elements.size(); ++i )
        {
          derp = new JsValue(runtime, (JsValue) elements.elementAt( insert ));
          slices.addElement( derp );
          elements.removeElementAt( insert );
        }

        // insert extra objects
        for( int m = 2; m < sz; ++m )
        {
          // Extra arguments are inserted at the same index, last first. For splice(1,0,"x","y"),
          // "y" goes in at 1 and then "x" goes in at 1, which leaves x, y in argument order.
          derp = new JsValue(runtime, (JsValue) args.elementAt( sz - m + 1 ));
          elements.insertElementAt( derp, insert );
        }
      }

      return newArray( slices );
    }

    // shift: remove first element
    else if( what.equals( "shift" ) )
    {
      JsValue derp=null;

      int sz = elements.size();
      if( sz > 0 )
      {
        // As with pop, an empty array or a leading hole returns undefinedResult.
        derp = (JsValue) elements.elementAt( 0 );
        elements.removeElementAt( 0 );
      }
      return derp != null? derp : runtime.undefinedResult;
    }

    // unshift: insert to first element
    else if( what.equals( "unshift" ) )
    {
      if( args != null )
      {
        for( int n = 0; n < args.size(); ++n )
        {
          JsValue derp = new JsValue( runtime, (JsValue) args.elementAt( n ) );
          // The nth argument goes to position n, so the arguments keep their order at the front;
          // the new length is returned.
          elements.insertElementAt( derp, n );
        }
      }
      return new JsValue( runtime, elements.size() );
    }

    // concat: concatenate
    else if(what.equals( "concat" ) )
    {
      // The array's own elements are copied and holes stay null; array arguments are then spread
      // one level by appendElements.
      Vector derp = new Vector( elements.size() );

      // insert current elements
      for( int k = 0; k < elements.size(); ++k )
        derp.addElement( elements.elementAt( k ) == null? null : new JsValue( runtime, new JsValue( runtime, (JsValue) elements.elementAt( k ))) );

      if( args != null )
        appendElements( derp, args, 0, args.size() );

      return newArray( derp );
    }

    // slice: slice (returns a subarray from startargument)
    else if(what.equals( "slice" ) )
    {
      JsValue p, q;
      int start = 0, end = elements.size(), sz = end;

      if( args != null )
      {
        if( args.size() > 0 )
        {
          p = ((JsValue) args.elementAt( 0 )).toNumber();
          if( !p.isNaN() )
            start = (int) p.getNumber();
          // start is clamped exactly as in splice, and a NaN start stays 0.
          if( start < 0 )
            start = sz + start;
          start = Math.max( start, 0 );
          start = Math.min( start, sz );
        }

        if( args.size() > 1 )
        {
          q = ((JsValue) args.elementAt( 1 )).toNumber();
          // A NaN end becomes 0, which gives an empty result; with size 4, slice(1,-1) yields
          // indexes 1 and 2.
          end = !q.isNaN()? (int) q.getNumber() : 0;
          if( end < 0 )
            end = sz + end;
          end = Math.max( end, 0 );
          end = Math.min( end, sz );
        }
      }

      // the elements themselves: an array among them is not spread
      Vector derp = new Vector();
      // When start is not below end, nothing is copied.
      for( int k = start; k < end; ++k )
        derp.addElement( elements.elementAt( k ) == null? null : new JsValue( runtime, (JsValue) elements.elementAt( k ) ) );

      return newArray( derp );
    }

    // function not handled
    return null;
  }


  /**
   * A new Array holding the given elements; given to the constructor, a single number among them
   * would be taken as a length.
   */
  private JsValue newArray( Vector items )
  {
    // Building with null arguments gives an empty element Vector, which is then replaced directly
    // by items.
    JsValue array = runtime.getProperty( "Array" ).constructValue( null );
    ((JsArray) ((ObjectScope) array.toObject()).getList()).elements = items;
    return array;
  }


  /**
   * Append source elements to destination array.
   * @param dest destination array.
   * @param src source elements.
   * @param start beginning element.
   * @param end end element (element does not included).
   * @return destination vector.
   */
  private Vector appendElements( Vector dest, Vector src, int start, int end )
  {
    for( int k = start; k < end; ++k )
    {
      JsValue p, q;
      ScriptObject p1;
      // copy
      p = (JsValue) src.elementAt( k );
      // An argument of type 64 that is an ObjectScope with a list is spread, and each of its items
      // is copied with holes kept as null. Any other argument, including null, is appended as a
      // single entry, so concat(1,[2,3]) adds 1, 2, 3.
      if( p != null && p.getType() == 64 && (p1=p.toObject()) instanceof ObjectScope &&
          ((ObjectScope) p1).getList() != null )
      {
        // copy a-list element into destination vector
        ArrayLike sub = ((ObjectScope) p1).getList();
        for( int m = 0; m < sub.getLength(); ++m )
        {
          p = sub.getItem( m );
          q = p == null? null : new JsValue( runtime, p );
          dest.addElement( q );
        }
      }
      else
      {
        q = p != null? new JsValue(runtime, p) : null;
        dest.addElement( q );
      }
    }
    return dest;
  }

}
