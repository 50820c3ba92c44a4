/*
 * Parses an SVG coloring page with SAX into fillable regions and draws them into a Picture. The
 * constructor runs PageHandler over the stream: the svg element's viewBox sets a matrix, and each
 * path with a hex fill is parsed by PathParser, moved by that matrix into page units and filed
 * three ways: in document order, under its upper-cased colour, and under a layer key taken from
 * its size. render walks the document-order list, so later regions cover earlier ones. recycle
 * empties all three collections.
 */
package painting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import common.Keys;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A coloring page parsed from SVG. Every path with a fill colour is a region; coordinates are
 * scaled from the viewBox to a page 2500 units wide.
 */
public final class SvgDocument {
    /**
     * The viewBox is scaled by its width alone, so a viewBox "10 20 500 500" translates by (-10,
     * -20) and then scales by 5, and the point (60, 70) lands at (250, 250).
     */
    private static final float PAGE_SIZE = 2500.0f;

    /** Regions in document order. */
    private final List<PathItem> items = new ArrayList<>();
    /** Colour key to its regions, colours in document order. */
    private final Map<String, List<PathItem>> paths = new LinkedHashMap<>();
    /** Label layer "0".."39" to the regions in it. */
    public final HashMap<String, List<PathItem>> itemsByLayer = new HashMap<>();

    public SvgDocument(InputStream stream) throws SvgParseException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness makes localName hold "svg" or "path" without any prefix, which
            // the handler's string checks depend on.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(stream, new PageHandler());
        } catch (SvgParseException e) {
            throw e;
        } catch (SAXException | IOException | ParserConfigurationException e) {
            throw new SvgParseException("cannot parse svg", e);
        }
    }

    /**
     * The live map, whose keys are upper-case fill colours in the order they first appear;
     * ColorPalette.load builds its entries from this key order.
     */
    public Map<String, List<PathItem>> getPaths() {
        return paths;
    }

    /**
     * Records the page at width x height: every region in its colour when the options say it is
     * filled, else in its fillColor, then every outline in black.
     */
    public Picture render(int width, int height, RenderOptions options) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        // Maps page units to the requested size; at width 1000, the factor is 0.4, so page x 2500
        // lands at pixel 1000.
        canvas.scale(width / PAGE_SIZE, height / PAGE_SIZE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PathItem item : items) {
            // With null options, no region counts as filled, and the whole page draws white.
            boolean filled = options != null && item.listedIn(options.filledIds);
            paint.setColor(Color.parseColor(filled ? item.color : item.fillColor));
            canvas.drawPath(item.path, paint);
        }
        // Outlines go in a second pass after every fill, so a later region's fill can't cover an
        // earlier region's border.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // The width is in page units because the canvas is already scaled, so at width 1000 it
        // draws 1.2 pixels wide.
        paint.setStrokeWidth(3.0f);
        for (PathItem item : items) {
            canvas.drawPath(item.path, paint);
        }
        picture.endRecording();
        return picture;
    }

    /**
     * Afterwards the document holds no regions, so render records a blank picture and getPaths is
     * empty.
     */
    public void recycle() {
        items.clear();
        paths.clear();
        itemsByLayer.clear();
    }

    public static final class PathItem {
        public final String id;
        public final Path path;
        /** The colour to paint it, "#RRGGBB". */
        public final String color;
        /** How it looks unpainted. */
        public final String fillColor = "#FFFFFF";
        /** Half the shorter side of its bounds. */
        public final float order;
        /** Centre of its bounds, where its number goes. */
        public final PointF position;

        PathItem(String id, Path path, String color) {
            this.id = id;
            this.path = path;
            this.color = color;
            RectF bounds = new RectF();
            // The exact bounds follow curves rather than control points; for bounds 100 by 40,
            // order is 20, and the number sits at the centre.
            path.computeBounds(bounds, true);
            this.order = Math.min(bounds.width(), bounds.height()) / 2.0f;
            this.position = new PointF(bounds.centerX(), bounds.centerY());
        }

        /** Whether ids, each followed by ",", holds this region's whole id. */
        public boolean listedIn(String ids) {
            // Prefixing a comma lets the first id match too; for ids "3,12,", the id "12" matches
            // ",12," but "2" doesn't. The last id must also end in a comma, or it is never found.
            return ids != null && ("," + ids).contains("," + id + ",");
        }
    }

    public static final class ColorEntry {
        public final String key;
        /** Set once every region of this colour is painted. */
        public boolean pending;

        public ColorEntry(String key) {
            this.key = key;
        }
    }

    private final class PageHandler extends DefaultHandler {
        /**
         * Identity until an svg element with a viewBox arrives, so paths then keep raw SVG
         * coordinates.
         */
        private final Matrix pageMatrix = new Matrix();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if ("svg".equals(localName)) {
                String viewBox = attributes.getValue("viewBox");
                if (viewBox != null) {
                    // The four numbers are min-x, min-y, width and height; both axes take
                    // PAGE_SIZE over the width, so aspect ratio is kept.
                    float[] box = new PathParser(viewBox).numbers(4);
                    pageMatrix.setTranslate(-box[0], -box[1]);
                    pageMatrix.postScale(PAGE_SIZE / box[2], PAGE_SIZE / box[2]);
                }
            } else if ("path".equals(localName)) {
                String fill = attributes.getValue("fill");
                String data = attributes.getValue("d");
                // Paths with no d, no fill, or a fill such as "none" or "url(...)" are skipped and
                // never become regions.
                if (fill == null || !fill.startsWith("#") || data == null) {
                    return;
                }
                // Upper-casing lets "#ff0000" and "#FF0000" share one colour key; parseColor
                // accepts #RRGGBB and #AARRGGBB, so a short form like "#FFF" fails the whole
                // parse.
                String color = fill.toUpperCase(Locale.ROOT);
                try {
                    Color.parseColor(color);
                } catch (IllegalArgumentException e) {
                    throw new SvgParseException("bad fill " + fill, e);
                }
                String id = attributes.getValue("id");
                Path path = new PathParser(data).parse();
                path.transform(pageMatrix);
                // A path without an id is named from the count so far, so the third region gets
                // "path2".
                PathItem item = new PathItem(id == null ? "path" + items.size() : id, path, color);
                items.add(item);
                paths.computeIfAbsent(color, k -> new ArrayList<>()).add(item);
                // Regions are grouped under the key that Keys.keyOf gives for their
                // half-short-side size.
                itemsByLayer.computeIfAbsent(Keys.keyOf(item.order), k -> new ArrayList<>()).add(item);
            }
        }
    }

    /** Reads SVG path data: M L H V C Q Z, absolute and relative. */
    private static final class PathParser {
        private final String data;
        private int pos;

        PathParser(String data) {
            this.data = data;
        }

        Path parse() throws SvgParseException {
            Path path = new Path();
            float x = 0, y = 0, startX = 0, startY = 0;
            char command = 0;
            // Runs until only separators remain; each pass reads either a new command letter or
            // another set of numbers for the current command.
            while (skipSeparators()) {
                char c = data.charAt(pos);
                if (Character.isLetter(c)) {
                    command = c;
                    pos++;
                } else if (command == 0 || command == 'Z' || command == 'z') {
                    throw new SvgParseException("path data: number without command at " + pos);
                }
                boolean relative = Character.isLowerCase(command);
                // For relative commands, the offset is the current point from before this segment,
                // which every control point of C and Q also uses.
                float ox = relative ? x : 0, oy = relative ? y : 0;
                switch (Character.toUpperCase(command)) {
                    case 'M':
                        x = ox + number();
                        y = oy + number();
                        path.moveTo(x, y);
                        // The subpath start is kept so Z can return the current point to it.
                        startX = x;
                        startY = y;
                        // Further pairs after a move are lines.
                        command = relative ? 'l' : 'L';
                        break;
                    case 'L':
                        x = ox + number();
                        y = oy + number();
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = ox + number();
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = oy + number();
                        path.lineTo(x, y);
                        break;
                    case 'C': {
                        float[] p = numbers(6);
                        x = ox + p[4];
                        y = oy + p[5];
                        path.cubicTo(ox + p[0], oy + p[1], ox + p[2], oy + p[3], x, y);
                        break;
                    }
                    case 'Q': {
                        float[] p = numbers(4);
                        x = ox + p[2];
                        y = oy + p[3];
                        path.quadTo(ox + p[0], oy + p[1], x, y);
                        break;
                    }
                    case 'Z':
                        path.close();
                        // After Z, the current point moves back to the subpath start, so a
                        // following relative command measures from there.
                        x = startX;
                        y = startY;
                        break;
                    default:
                        throw new SvgParseException("path data: unsupported command " + command);
                }
            }
            return path;
        }

        float[] numbers(int count) throws SvgParseException {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = number();
            }
            return values;
        }

        private float number() throws SvgParseException {
            skipSeparators();
            int start = pos;
            if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
                pos++;
            }
            while (pos < data.length()) {
                char c = data.charAt(pos);
                // A sign only continues a number right after an exponent letter, so "1e-5" stays
                // one value while "10-5" reads as 10 and then -5.
                boolean exponentSign = (c == '-' || c == '+') && (data.charAt(pos - 1) == 'e' || data.charAt(pos - 1) == 'E');
                if (!Character.isDigit(c) && c != '.' && c != 'e' && c != 'E' && !exponentSign) {
                    break;
                }
                pos++;
            }
            try {
                // If no number was found, for example in "M 1" or before a letter, the substring
                // is empty, and parseFloat throws; this becomes SvgParseException.
                return Float.parseFloat(data.substring(start, pos));
            } catch (NumberFormatException e) {
                throw new SvgParseException("path data: bad number at " + start, e);
            }
        }

        /** Skips white space and commas; false at the end of the data. */
        private boolean skipSeparators() {
            // Commas count as white space, so "1,2" and "1 2" read the same.
            while (pos < data.length() && (Character.isWhitespace(data.charAt(pos)) || data.charAt(pos) == ',')) {
                pos++;
            }
            return pos < data.length();
        }
    }
}
