/*
 * A SAXException type for SVG parsing failures, with a message and an optional cause.
 */
package painting;

import org.xml.sax.SAXException;

public final class SvgParseException extends SAXException {
    public SvgParseException(String message) {
        super(message);
    }

    public SvgParseException(String message, Exception cause) {
        super(message, cause);
    }
}
