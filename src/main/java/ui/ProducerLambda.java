package ui;

/**
 * Index shared by producer lambdas.
 */
public final class ProducerLambda {
    public static int index;
}
