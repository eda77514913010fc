package unnamed;

import java.util.Vector;

/**
 * Script run-time: holds the global scope, the shared simple values and the operators used by the interpreter.
 */
public abstract class JsRuntime
{
  // run-time -------------------------------------------------------------------------------

  ScriptObject globalObject = new VariableScope( this );   // global object
  Scope scope = new Scope( this, globalObject );  // most highest scope including global object
  Screen errorReporter;  // used for reporting errors

  // cached objects
  public JsValue objectFactory;

  // common simple values
  public final JsValue
    nullValue, undefinedResult, trueValue, falseValue, nanValue, maxValue, minValue, nullString, undefinedString, trueString, falseString, nanString;
  private JsValue objectTypeName;

  // constructor ---------------------------------------------------------------------------

  public JsRuntime( Screen errorReporter )
  {
    nullValue = new JsValue( this, 0, 1 );
    undefinedResult = new JsValue( this, 0, 2 ); // has a special type
    trueValue = new JsValue( this, true );
    falseValue = new JsValue( this, false );
    nanValue = new JsValue( this, 0L, true );
    maxValue = new JsValue( this, Long.MAX_VALUE );
    minValue = new JsValue( this, Long.MIN_VALUE );
    nullString = new JsValue( this, "null" );
    undefinedString = new JsValue( this, "undefined" );
    trueString = new JsValue( this, "true" );
    falseString = new JsValue( this, "false" );
    nanString = new JsValue( this, "NaN" );
    objectTypeName = new JsValue( this, "object" );

    // typeof names
    JsValue[] typeNames = new JsValue[] {
      objectTypeName,
      new JsValue( this, "undefined" ),
      new JsValue( this, "number" ),
      new JsValue( this, "boolean" ),
      new JsValue( this, "string" ),
      new JsValue( this, "function" ),
      objectTypeName
    };
    this.errorReporter = errorReporter;
  }

  // InstanceOf()
  public final JsValue instanceOf( JsValue A, JsValue Fn )
  {
    boolean result = false;

    // Called for its effect only; the result is discarded.
    Fn.getFunction();

    int type;
    // Other types always give false.
    if( (type = A.type) == 64 || type == 16 ||
        type == 8 || type == 32)
    {
      // Walks A's parent chain and compares each link by identity with Fn's prototype. The last
      // link is checked before the loop stops.
      ScriptObject p = A.toObject().getParent();
      ScriptObject prototype = Fn.toObject().findOrDefault( "prototype").toObject();

      for(;;)
      {
        if( p == prototype )
        {
          result = true;
          break;
        }

        if( p == null || p.getParent() == null )
          break;

        p = p.getParent();
      }
    }
    return result? trueValue : falseValue;
  }

  // OrdinaryAdd()
  final JsValue add( JsValue a, JsValue b )
  {
    // if either operand is a string => add as string
    if( a.type == 16 || b.type == 16 )
    {
      // A string on either side makes both operands strings, so 1 plus "2" gives "12".
      a = a.toStringValue(); // our fast conversion
      b = b.toStringValue();
      StringBuffer sb = new StringBuffer();
      sb.append( a.getString() );
      sb.append( b.getString() );
      return new JsValue( this, sb.toString() );
    }
    else
    {
      a = a.toNumber();  // primitive to number
      b = b.toNumber();  // primitive to number

      if( !(a.isNaN() || b.isNaN()) )
        return new JsValue( this, a.getNumber() + b.getNumber() );
    }

    return nanValue;
  }

  // subtract, multiply, divide and modulus
  final JsValue arithmetic( JsValue a, JsValue b, int op )
  {
    a = a.toNumber();
    b = b.toNumber();

    if( a.isNaN() || b.isNaN() )
      return nanValue;

    long z = 0;
    long anum = a.getNumber();
    long bnum = b.getNumber();

    // no whole number is x / 0 or x % 0: 0 / 0 and x % 0 give NaN, and x / 0 the largest
    // number of x's sign for Infinity
    if( bnum == 0 && (op == 24 || op == 25) )
      return op == 25 || anum == 0 ? nanValue : anum > 0 ? maxValue : minValue;

    // Any op other than 22 to 25 gives 0.
    switch( op )
    {
      case 22:
        z = anum - bnum;
        break;

      case 23:
        z = anum * bnum;
        break;

      case 24:
        // Long division truncates toward zero: 7/2 gives 3 and -7/2 gives -3.
        z = anum / bnum;
        break;

      case 25:
        z = anum % bnum;
        break;
    }
    return new JsValue( this, z );
  }

  final JsValue increment( JsValue j, int op )
  {
    JsValue x = j.toNumber();

    if( x.isNaN() )
      return nanValue;

    long n = x.getNumber();

    // Bit 0 of op selects decrement and bit 1 selects returning the old value. So op 0 is ++n, 1
    // is --n, 2 is n++ and 3 is n--. j itself is updated in every case.
    if( (op & 1) == 0 ) j.setNumber( n + 1 );
    else                j.setNumber( n - 1 );

    // pre- or post-
    if( (op & 2) == 0 ) return new JsValue( this, j.getNumber() );  // pre- ++n or --n, return new value
    return new JsValue( this, n );  // n++ or n--, return old value
  }

  final JsValue compare( JsValue px, JsValue qx, int op )
  {
    boolean gt = false;

    // Ops 12 and 13 do not require the types to match. Ops 45 and 46 also require the same type.
    if( op == 12 || op == 13 )
    {
      gt = op == 12 ? strictEquals( px, qx ) : !strictEquals( px, qx );
      return gt? trueValue : falseValue;
    }
    else if( op == 45 || op == 46 )
    {
      gt = px.type == qx.type && strictEquals( px, qx );
      if( op == 46 )
        gt = px.type != qx.type || !strictEquals( px, qx );

      return gt? trueValue : falseValue;
    }

    // calculate
    long derp=0, derq=0;
    int tt = px.type | qx.type;

    // Taken only when neither type has a bit other than 0x10. derq stays 0 and derp holds
    // compareTo's sign, so "a" against "b" compares as -1 against 0.
    if( (tt & ~0x10) == 0 )
    {
      // both are strings => compare as string
      derp = px.getString().compareTo( qx.getString() );
    }
    else
    {
      px = px.toNumber();
      qx = qx.toNumber();

      // Any comparison with NaN is false, including <= and >=.
      if( px.isNaN() || qx.isNaN() )
        return falseValue;

      derp = px.getNumber();
      derq = qx.getNumber();
    }

    if( op == 16 ) gt = derp > derq;
    else
    if( op == 17 ) gt = derp >= derq;
    else
    if( op == 14 ) gt = derp < derq;
    else
    if( op == 15 ) gt = derp <= derq;

    return gt? trueValue : falseValue;
  }

  // Strict equal sub routine
  private static boolean strictEquals( JsValue px, JsValue qx )
  {
    int tt = px.type | qx.type;

    // null == undefined
    if( (tt & ~3) == 0 )
      return true;

    // Past the null and undefined case, a type with bit 1 on either side never equals anything.
    if( (tt & 1) != 0 )
      return false;

    // If either side has bit 0x10, both are compared as strings, so 1 and "1" are equal.
    if( (tt & 0x10) != 0 )
    {
      tt = px.toStringValue().getString().compareTo( qx.toStringValue().getString() );
      return tt == 0;
    }

    if( (tt & 0x20) == 32 || (tt & 0x40) == 64 )
    {
      // Objects (bits 0x20 and 0x40) are equal only when they share the same payload.
      return px.payload == qx.payload;    // comparing internal object
    }

    // compare as numbers
    JsValue pn = px.toNumber();
    JsValue qn = qx.toNumber();
    // NaN never equals anything, not even NaN.
    return !(pn.isNaN() || qn.isNaN()) && px.toNumber().getNumber() == qx.toNumber().getNumber();
  }

  // create an object from property names and their values
  final JsValue createObject( String[] names, Vector x )
  {
    ScriptObject p = objectFactory.construct( null );
    if( names != null )
    {
      for( int n = 0; n < names.length; ++n )
      {
        // names and x are parallel; x must hold at least names.length values.
        p.getOrCreate( names[n] ).assign( (JsValue) x.elementAt( n) );
      }
    }

    return new JsValue( this, p );
  }

  // true if the string is a non-empty run of digits
  static boolean isNumeric( String s )
  {
    if( s == null )
      return false;
    // Surrounding whitespace is trimmed, so " 12 " is numeric. "", "-1" and "1.5" are not.
    s = s.trim();
    for( int i = 0; i < s.length(); ++i )
    {
      if( !Character.isDigit( s.charAt( i ) ) )
        return false;
    }

    return s.length() > 0;
  }

  // exception..
  public final void throwValue( JsValue X )
  {
    throw new JsException( this, X );
  }

  // throw error
  public final void throwError( String what, String msg )
  {
    JsValue p = scope.findOrDefault( what );
    // The error constructor is looked up by name in the global scope. A null msg constructs it
    // with no arguments. This method never returns normally.
    p = p.constructValue( msg == null? null : new ArgList( this, 1 ).addArg( new JsValue( this, msg ) ) );
    throwValue( p );
  }

  // runs the page script's section of that name; null builds the globals
  public abstract void runSection( String msg );

  // misc
  public final Scope getScope()
  {
    return scope;
  }

  // look up a variable from java
  public final JsValue getProperty( String what )
  {
    return scope.findOrDefault( what );
  }

  // set a variable or java function
  public final void setProperty( String what, JsValue q )
  {
    scope.put( what, q );
  }

  // delete java property/function
  public final void deleteProperty( String what )
  {
    scope.remove( what );
  }

  // define a java function
  public final void defineJavaFunction( String name, Class clas, Class methods )
  {
    scope.put( name, new JsValue( this, new JavaBridge( this, clas, methods ) ) );
  }

  // scriptable to javascript function
  public final JsValue createFunction( Scriptable s )
  {
    s.init( this, null );
    return new JsValue( this, new ObjectScope( this, s ) );
  }

  // execute a function; arguments is boxed in Vector
  public final JsValue callFunction( String function, Vector v )
  {
    return invoke( scope.findOrDefault( function ), v );
  }

  // invoke a function and report error if any
  public final JsValue invoke( JsValue function, Vector v )
  {
    try
    {
      return function.call( v );  // process external's call
    }
    catch( JsException exception )
    {
      // A script throw shows the thrown value as a string. Errors are reported instead of
      // propagated, and the call then yields undefined.
      errorReporter.showError( 0, exception.value.toStringValue().getString(), exception );
    }
    catch( Exception ee )
    {
      errorReporter.showError( 0, ee.getMessage(), ee );
    }

    return undefinedResult;
  }

}
