package owl.coloring.book.color.by.number.paint.by.number;

/**
 * Holds no constants; any reference to a field here would fail to compile.
 */
public final class R$integer {

}
