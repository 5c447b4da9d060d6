package fenbenex.application.hidden.entity;

/** The answer of api/getPolicy: the policy page as entity-escaped HTML. */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
