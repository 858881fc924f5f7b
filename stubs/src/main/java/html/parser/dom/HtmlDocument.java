// Stand-in for an HTML DOM helper (html.parser.dom, not served), handing on to the served jericho
// parser: find an element by id and read its attributes.
package html.parser.dom;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class HtmlDocument {
    private final Source source;

    public HtmlDocument(String html) {
        this.source = new Source(html == null ? "" : html);
    }

    /** The element with that id, or null. */
    public HtmlElement getElementById(String id) {
        Element element = source.getElementById(id);
        return element == null ? null : new HtmlElement(element);
    }

    public static class HtmlElement {
        private final Element element;

        HtmlElement(Element element) {
            this.element = element;
        }

        public String getAttribute(String name) {
            return element.getAttributeValue(name);
        }
    }
}
