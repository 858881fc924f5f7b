package html.parser.dom;

public class HtmlDocument {
}
