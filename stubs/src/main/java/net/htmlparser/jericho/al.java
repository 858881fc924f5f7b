// Stand-in for Jericho's Source under the short name that some callers use (net.htmlparser.jericho.al, not in
// the served jericho-html 3.4): a parsed HTML document (the served Source); a(id) finds the element with that
// id, whose a(name) is the value of its attribute.
package net.htmlparser.jericho;

public class al {

    private final Source source;

    public al(CharSequence text) {
        source = new Source(text);
    }

    public Source getSource() {
        return source;
    }

    /** The element with this id (a missing element gives null attribute values). */
    public Found a(String id) {
        return new Found(source.getElementById(id));
    }

    /** An element found by id. */
    public static final class Found {
        private final Element element;

        Found(Element element) {
            this.element = element;
        }

        public Element getElement() {
            return element;
        }

        /** The value of the attribute, or null when the element or the attribute is missing. */
        public String a(String attributeName) {
            return element == null ? null : element.getAttributeValue(attributeName);
        }
    }
}
