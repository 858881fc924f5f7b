package share.template;

public class TemplateFormatter {
}
