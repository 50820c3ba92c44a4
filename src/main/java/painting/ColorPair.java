/*
 * Holds two colour strings in final fields, as ColorRepository.getPair returns them.
 */
package painting;

public final class ColorPair {
    public final String first;
    public final String second;

    public ColorPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
