// Stand-in for the share library's template formatter (package share.template, not served): fills
// the ${name} placeholders of a template from a map; a placeholder with no value in the map is left
// as it is.
package share.template;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TemplateFormatter {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");

    private final String template;

    private TemplateFormatter(String template) {
        this.template = template;
    }

    public static TemplateFormatter from(String template) {
        return new TemplateFormatter(template);
    }

    public String format(Map<String, String> values) {
        if (template == null) return null;
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = values == null ? null : values.get(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group(0) : value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
