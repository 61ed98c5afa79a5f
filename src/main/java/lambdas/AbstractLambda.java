package lambdas;

/**
 * Base of a lambda class; keeps its arity.
 */
public abstract class AbstractLambda {
    private final int arity;

    public AbstractLambda(int arity) {
        this.arity = arity;
    }
}
