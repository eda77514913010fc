/*
 * Script Object constructor. create() makes each instance an empty VariableScope and turns any
 * non-script exception into a thrown script string; JsValue.construct then sets the instance's
 * constructor property and links its parent to the handler's prototype before running the body.
 */
package unnamed;

/**
 * The Object constructor function; creates plain script objects. */
final class ObjectConstructor extends BaseFunction implements Constructable {

    private final JsRuntime owner;

    /**
     * The handler holds a "prototype" object whose constructor points back here.
     */
    public ObjectConstructor(JsRuntime owner) {
        super(owner, owner.scope, null);
        this.owner = owner;

        handler = new VariableScope(owner);
        handler.enter(owner, owner.scope, null);
        ScriptObject objectProto = new VariableScope(owner);
        objectProto.enter(owner, owner.scope, null);
        objectProto.getOrCreate("constructor").setFunction(this);
        handler.getOrCreate("prototype").setObject(objectProto);
    }

    public final ScriptObject create() {
        try {
            return new VariableScope(owner);
        } catch (JsException je) {
            throw je;
        } catch (Exception e) {
            owner.throwValue(new JsValue(owner, e.getMessage()));
        }
        return null;
    }

}
